/*
 * Provides a settings row whose icon, title, description and link come from XML attributes, with
 * the layout inflated into the row itself through CommonSettingsItemInflater. When the row is
 * tapped it opens its url with an ACTION_VIEW intent, swapping the web host for its test
 * counterpart in the test environment; setTitle and setDescription let code change the texts
 * later.
 */
package com.talvaro.podcast.ui.mine.widget

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.widget.setClickAction
import com.talvaro.podcast.R
import app.binding.ItemSummaryBinding as ViewCommonSettingsItemBinding
import app.config.AppConfig
import app.router.core.RouterExtensionsKt.startContextIntent
import com.talvaro.viewbinding.ViewGroupViewBindingDelegate

class CommonSettingsItem @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    private val binding: ViewCommonSettingsItemBinding by
        ViewGroupViewBindingDelegate<ViewCommonSettingsItemBinding>(
            false,
            CommonSettingsItemInflater(
                this
            )
        )

    /**
     * Read at click time, so assigning it after inflation changes where a tap goes; null makes the
     * tap do nothing.
     */
    var url: String? = null

    init {
        // Attributes, the click handler and the arrow are only set up when the row is inflated
        // from XML; a row built in code with no attributes gets none of them.
        if (attributeSet != null) {
            val array = context.obtainStyledAttributes(
                attributeSet,
                R.styleable.CommonSettingsItem
            )
            val binding =
                this.binding
            val icon = array.getResourceId(R.styleable.CommonSettingsItem_settingsIcon, -1)
            if (icon != -1) {
                binding.icon.visibility = View.VISIBLE
                binding.icon.setImageResource(icon)
            } else {
                binding.icon.visibility = View.GONE
            }
            val title = array.getResourceId(R.styleable.CommonSettingsItem_settingsTitleStyle, -1)
            binding.title.text = array.getString(R.styleable.CommonSettingsItem_settingsTitle)
            binding.description.text = array.getString(R.styleable.CommonSettingsItem_settingsDescription)
            // getString returns null for a missing attribute, which the TextView shows as empty
            // text, so an absent description hides the line.
            binding.description.visibility =
                if (binding.description.text.isNotEmpty()) View.VISIBLE else View.GONE
            url = array.getString(R.styleable.CommonSettingsItem_settingsUrl)
            binding.more.visibility = View.VISIBLE
            setClickAction {
                if (null == url) {
                    return@setClickAction
                }
                // A local copy, so the test-host swap never changes the stored url.
                var url = url
                // In the test environment the web host is swapped for its test counterpart
                if (AppConfig.isTestEnv()) {
                    if (url?.contains("web.service.example") == true) {
                        url = url!!.replace("web.service.example", "web-test.service.example")
                    }
                }
                url?.let {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(it)
                    startContextIntent(context, intent)
                }
            }
            array.recycle()
        }
    }

    fun setTitle(text: String){
        binding.title.text = text
    }

    fun setDescription(text:String?){
        binding.description.text = text
        binding.description.visibility =
            if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

}
