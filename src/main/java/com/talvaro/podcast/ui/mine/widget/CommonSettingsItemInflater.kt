/*
 * Creates the CommonSettingsItem binding by inflating its layout with the row's own context and
 * the row as parent, for the row's binding delegate.
 */
package com.talvaro.podcast.ui.mine.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.binding.ItemSummaryBinding as ViewCommonSettingsItemBinding

class CommonSettingsItemInflater(private val group: ViewGroup) : () -> ViewBinding {

    override fun invoke(): ViewBinding {
        val inflater = LayoutInflater.from(group.context)
        return ViewCommonSettingsItemBinding.inflate(inflater, group)
    }

}
