/*
 * A compound item view that inflates its layout into itself, fills its icon and label from XML
 * attributes, and passes its selected state on to both children so their own selectors react.
 */
package com.talvaro.podcast.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.talvaro.podcast.R
import app.binding.ItemNameBinding
import com.talvaro.viewbinding.ViewBindingDelegate

class BottomNavigationItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding by ViewBindingDelegate(false) {
        ItemNameBinding.inflate(LayoutInflater.from(context), this)
    }

    init {
        if (attrs != null) {
            val typeArray = context.obtainStyledAttributes(attrs, R.styleable.BottomNavigationItem)
            val icon = typeArray.getResourceId(R.styleable.BottomNavigationItem_icon, -1)
            // getResourceId returns the -1 default when the icon attribute is absent, so the
            // layout's own image is kept.
            if (icon != -1) {
                binding.icon.setImageResource(icon)
            }
            val name = typeArray.getString(R.styleable.BottomNavigationItem_name)
            // A missing name attribute gives null, which leaves the label empty.
            binding.name.text = name
            typeArray.recycle()
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // Only this view gets selected by the parent, so the children are set by hand.
        binding.name.isSelected = selected
        binding.icon.isSelected = selected
    }

}
