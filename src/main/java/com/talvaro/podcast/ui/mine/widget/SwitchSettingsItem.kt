/*
 * Provides a settings row with a toggle whose state is kept in a named MMKV store under the key
 * given by the url attribute. On inflation it reads its texts, colors, track, icon, key and
 * default from XML, sets the toggle from storage, and only then registers the listener that saves
 * each change and calls onToggled. refresh, setChecked and getValue go through the same store.
 */
package com.talvaro.podcast.ui.mine.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.talvaro.podcast.R
import app.binding.SwitchItemBinding as SettingsItemSwitchBinding
import com.tencent.mmkv.MMKV
import mmkv.Mmkv
import com.talvaro.viewbinding.ViewGroupViewBindingDelegate

class SwitchSettingsItem(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet) {

    private val binding: SettingsItemSwitchBinding by ViewGroupViewBindingDelegate<SettingsItemSwitchBinding>(
        false,
        SwitchSettingsItemInflater(
            this
        )
    )

    /**
     * Holds the storage key; when null, loadValue returns defaultChecked.
     */
    var url: String? = null
    var onToggled: ((Boolean) -> Unit)? = null
    var defaultChecked: Boolean = false

    init {
        // With a null attributeSet no change listener is attached, so toggling such a row is
        // neither saved nor reported.
        if (attributeSet != null) {
            val binding = this.binding
            val array = context.obtainStyledAttributes(attributeSet, R.styleable.SwitchSettingsItem)
            binding.title.text = array.getString(R.styleable.SwitchSettingsItem_switchTitle)
            setDescription(array.getString(R.styleable.SwitchSettingsItem_switchDescription), false)
            // 0 means the attribute was absent, so a fully transparent color cannot be applied
            // this way.
            val descriptionColor = array.getColor(R.styleable.SwitchSettingsItem_switchDescriptionColor, 0)
            if (descriptionColor != 0) {
                binding.description.setTextColor(descriptionColor)
            }
            val trackRes = array.getResourceId(R.styleable.SwitchSettingsItem_switchTrack, 0)
            if (trackRes != 0) {
                binding.toggleButton.setTrackResource(trackRes)
            }
            val icon = array.getResourceId(R.styleable.SwitchSettingsItem_switchIcon, 0)
            if (icon != 0) {
                binding.icon.setImageResource(icon)
            }
            url = array.getString(R.styleable.SwitchSettingsItem_switchKey)
            defaultChecked = array.getBoolean(R.styleable.SwitchSettingsItem_switchDefaultChecked, false)
            array.recycle()

            // Set before the listener below is attached, so the initial load neither writes back
            // nor calls onToggled; defaultChecked must already be read above.
            binding.toggleButton.isChecked = loadValue()
            binding.toggleButton.setOnCheckedChangeListener { _, isChecked ->
                saveValue(isChecked)
                onToggled?.invoke(isChecked)
            }
        }
    }

    /**
     * Setting the stored value through the toggle fires the change listener only when it differs
     * from what is shown, which saves it again and calls onToggled.
     */
    fun refresh(){
        binding.toggleButton.isChecked = loadValue()
    }

    fun clear(){
        Mmkv.remove(url)
    }

    fun loadValue(): Boolean {
        return url?.let {
            val mmkv = MMKV.mmkvWithID("talvaro_podcast_mmkv_2024")
            mmkv.getBoolean(it, defaultChecked)
        } ?: defaultChecked
    }

    fun saveValue(checked: Boolean) {
        val mmkv = MMKV.mmkvWithID("talvaro_podcast_mmkv_2024")
        mmkv.putBoolean(url, checked)
    }

    fun setDescription(text: String?, underline: Boolean) {
        if (underline) {
            binding.description.text =
                SpannedString(SpannableStringBuilder().apply {
                    val span = UnderlineSpan()
                    val start = length
                    append(text ?: "")
                    setSpan(span, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                })
        } else {
            binding.description.text = text
        }
        // Blank text, including whitespace only or the empty underlined result for null, hides the
        // description.
        binding.description.visibility = if (binding.description.text.isNullOrBlank()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    fun setChecked(value: Boolean) {
        binding.toggleButton.isChecked = value
    }

    /**
     * Reads the stored value, not the toggle's current state.
     */
    fun getValue(): Boolean{
        return loadValue()
    }

}
