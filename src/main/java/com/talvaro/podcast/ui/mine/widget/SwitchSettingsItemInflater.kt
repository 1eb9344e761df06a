/*
 * Creates the SwitchSettingsItem binding by inflating its layout with the row's context and the
 * row itself as parent.
 */
package com.talvaro.podcast.ui.mine.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.binding.SwitchItemBinding as SettingsItemSwitchBinding

class SwitchSettingsItemInflater(private val group: ViewGroup) : () -> ViewBinding {

    override fun invoke(): ViewBinding {
        val inflater = LayoutInflater.from(group.context)
        return SettingsItemSwitchBinding.inflate(inflater, group)
    }

}
