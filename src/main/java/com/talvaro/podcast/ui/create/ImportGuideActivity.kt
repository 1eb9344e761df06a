/*
 * Shows the import-steps guide screen: it tints the status bar, inflates the setup_steps layout,
 * applies window insets to its root view and closes itself when the back button is tapped.
 */
package com.talvaro.podcast.ui.create

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.files.applyWindowInsets
import app.files.applyStatusBar
import app.ui.widget.setClickAction
import com.talvaro.podcast.R
import app.binding.SetupStepsBinding
import com.talvaro.viewbinding.viewBinding

/**
 * 导入步骤指导页面
 */
class ImportGuideActivity : AppCompatActivity() {
    private val binding: SetupStepsBinding by viewBinding(SetupStepsBinding::bind)


    override fun onCreate(savedInstanceState: Bundle?) {
        applyStatusBar(statusBarColor = ContextCompat.getColor(app.koin.getApplication(), R.color.status_bar))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.setup_steps)
        // The binding is first read here, after setContentView, so the setup_steps views it binds
        // to already exist.
        applyWindowInsets(binding.root)
        binding.backButton.setClickAction { finish() }
    }
}
