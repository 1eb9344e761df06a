/*
 * Shows the account settings screen: it colors and fits the status bar, inflates the layout, then
 * wires a back button, a display-name label, a logout button that opens a router path read from
 * resources, and an underlined logoff entry that routes to LogoffActivity. The view binding is
 * resolved lazily from the content view, so every binding access must come after setContentView().
 */
package com.talvaro.podcast.ui.mine.settings

import app.account.AppCleaner
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.UnderlineSpan
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.ui.widget.setClickAction
import com.talvaro.podcast.R
import app.binding.AccountBinding as ActivityAccountSettingBinding
import com.talvaro.podcast.ui.logoff.LogoffActivity
import app.koin.getResources2
import app.router.core.RouterExtensionsKt.startActivityPath
import app.navigation.startActivityRoute
import app.navigation.routeOf
import app.ui.window.fitStatusBar
import app.ui.window.setupStatusBar
import com.talvaro.viewbinding.ActivityViewBindingDelegate

class AccountSettingActivity : AppCompatActivity() {

    companion object {

        const val PATH = "/account-setting"

    }

    private val binding: ActivityAccountSettingBinding by
        ActivityViewBindingDelegate<ActivityAccountSettingBinding>(AccountSettingActivityBindingProvider(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        // Qualified so that the application-wide context is used rather than Activity.getApplication()
        setupStatusBar(color = ContextCompat.getColor(app.koin.application, R.color.z1))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a)
        // First binding access; it resolves through AccountSettingActivityBindingProvider, which
        // throws if setContentView() above had not run.
        fitStatusBar(title_text_view = binding.logoffButton)
        setupViews()
    }

    private fun setupViews(){
        val binding = this.binding
        binding.backButton.setClickAction { onBackPressed() }
        binding.nameText.text = AppCleaner.getDisplayName()

        binding.logoutButton.setClickAction {
            startActivityPath(this, getResources2().getString(R.string.Y7))
        }

        // The builder starts empty, so start is 0 and the underline covers the whole label, e.g. 0
        // to 6 for a six-character string; the SpannedString copy is immutable.
        binding.logoffButton.text = SpannedString(SpannableStringBuilder().apply {
            val span = UnderlineSpan()
            val start = length
            append(getResources2().getString(R.string.q2))
            setSpan(span, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        })

        binding.logoffButton.setClickAction {
            startActivityRoute(routeOf(LogoffActivity::class))
        }

    }

}
