/*
 * A layout that shows a text view or a loading view and disables itself while loading. Setting
 * loading toggles enabled state and which child is visible. The overridden setEnabled forwards
 * that state to the text view. Text and text color come from XML attributes at construction, and
 * text can be changed later.
 */
package com.talvaro.podcast.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.koin.application
import com.talvaro.podcast.R
import com.talvaro.podcast.databinding.LoadingButtonBinding
import com.talvaro.viewbinding.ViewBindingProperty

class LoadingButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ConstraintLayout(context, attrs, defStyle) {
    private val binding: LoadingButtonBinding by
        ViewBindingProperty<LoadingButton, LoadingButtonBinding>(false) {
            LoadingButtonBinding.inflate(LayoutInflater.from(context), this)
        }

    /**
     * The setter does not run for the initial value, so the children keep the visibility set by
     * the inflated layout until loading is first assigned.
     */
    var loading = false
        set(value) {
            field = value
            // This goes through the overridden setEnabled below, so the text view is disabled as
            // well.
            isEnabled = !value
            binding.loading.visibility = if (value) View.VISIBLE else View.GONE
            binding.content.visibility = if (value) View.GONE else View.VISIBLE
        }

    var text: String? = ""
        set(value) {
            field = value
            binding.content.text = value
        }

    init {
        applyAttributes(attrs = attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        if (attrs == null) return

        context.obtainStyledAttributes(attrs, R.styleable.LoadingButton).apply {
            val color =
                getResourceId(R.styleable.LoadingButton_textColor, R.color.loading_button_text)
            // A missing attribute becomes an empty string rather than null.
            text = getString(R.styleable.LoadingButton_text) ?: ""
            binding.content.setTextColor(
                ContextCompat.getColorStateList(
                    application, color,
                ),
            )
        }.recycle()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.content.isEnabled = enabled
    }
}
