package com.talvaro.podcast.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.config2.HintPolicy
import app.protocol.PrivacyProtocolDialogFragment
import app.router.core.RouterExtensionsKt
import com.talvaro.podcast.R
import com.talvaro.podcast.databinding.ActivityTouristBinding
import com.talvaro.podcast.ui.widget.BottomNavigationLayout
import router.createIntent

/**
 * INTERIM tourist screen, built until com/talvaro/podcast/ui/TouristActivity.kt compiles (its
 * community list comes with chunk C13). Same class name and layout as the real one: the user who
 * refused the privacy agreement stays on the Community tab; any other tab asks for the agreement
 * again, and agreeing opens the main screen.
 */
class TouristActivity : AppCompatActivity() {
    lateinit var binding: ActivityTouristBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tourist)
        binding = ActivityTouristBinding.bind(findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0))
        binding.bottomNavigationLayout.selectPosition(TAB_TOURIST)
        binding.bottomNavigationLayout.callback = object : BottomNavigationLayout.Callback {
            override fun onItemSelected(position: Int) {}
            override fun onItemReselected(position: Int) {}
            override fun onItemDoubleTapped(position: Int) {}
            override fun onTapIntercepted(position: Int): Boolean {
                if (position == TAB_TOURIST) return false
                showStyleDialog()
                return true
            }
        }
    }

    fun showStyleDialog() {
        PrivacyProtocolDialogFragment.show(supportFragmentManager, "style_tourist") { ok ->
            if (ok) {
                HintPolicy.setAccepted(true)
                RouterExtensionsKt.startActivityIntent(this, createIntent(MainActivity::class))
                finish()
            }
        }
    }

    companion object {
        private const val TAB_TOURIST = 1
    }
}
