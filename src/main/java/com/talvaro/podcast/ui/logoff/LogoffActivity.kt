/*
 * Runs a two-page account-removal screen: the first page shows warning text, and its next button
 * slides in the second page, first asking LogoffViewModel to load account info when infoState
 * holds none. The infoState observer fills the second page's points text and can open that page
 * itself, while the requestState observer drives the second button's spinner and routes to
 * "/logout" on success. onCreate registers the observers, then sets up the views, then makes the
 * first loadInfo call. One shared animator moves both containers together, keeping them one screen
 * width apart.
 */
package com.talvaro.podcast.ui.logoff

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import com.talvaro.podcast.R
import app.binding.GuidePagesBinding as ActivityLogoffBinding
import com.talvaro.podcast.net.PayloadState.PayloadError
import com.talvaro.podcast.net.PayloadState.PayloadStart
import com.talvaro.podcast.net.PayloadState.PayloadSuccess
import com.talvaro.viewbinding.viewBinding
import app.koin.appContext
import app.koin.getResources2
import app.logoff.LogoffConfirmDialogFragment
import app.logoff.LogoffViewModel
import app.router.core.RouterExtensionsKt.startActivityPath
import app.ui.window.applySystemBarInsets
import app.ui.window.setSystemBarColors
import app.ui.widget.setClickAction
import app.account.AppCleaner

class LogoffActivity : AppCompatActivity() {

    val binding by viewBinding(ActivityLogoffBinding::bind)

    val viewModel by viewModels<LogoffViewModel>()

    private fun observeViewModel() {
        viewModel.infoState.observe(this) {
            // infoState carries a pair: the nullable info object and a flag; when the flag is
            // true, the second page is shown at once.
            val info = it.first
            val hasInvited = it.second
            // This is cleared before the null check, so page one's spinner stops even when no info
            // arrived.
            binding.page1NextButton.loading = false
            info ?: return@observe
            val spannedString = buildSpannedString {
                bold {
                    // An empty nickname falls back to the account cut to nine characters; for
                    // example, a 12-character account keeps only its first 9.
                    append(getString(R.string.A2,AppCleaner.nickname.ifEmpty {
                        if (AppCleaner.account.length > 9) {
                            AppCleaner.account.substring(0,9)
                        } else {
                            AppCleaner.account
                        }
                    }))
                    append(getResources2().getString(R.string.B2))
                    append(getString(R.string.C2,info.getPointsOrZero().toString()))
                }
            }
            binding.page2Tips.text = spannedString
            if (hasInvited) {
                showLogoffContainer()
            }
        }
        viewModel.requestState.observe(this) {
            when (it) {
                is PayloadStart -> {
                    // The spinner runs from PayloadStart until PayloadError clears it; on
                    // PayloadSuccess it is left running while the logout route opens.
                    binding.page2NextButton.loading = true
                }
                is PayloadSuccess -> {
                    // 退出登录
                    startActivityPath(this,"/logout")
                }
                is PayloadError -> {
                    binding.page2NextButton.loading = false
                }
            }
        }
    }

    fun setupViews(): Boolean {
        binding.backButton.setClickAction {
            onBackPressed()
        }
        val spannedString = buildSpannedString {
            bold {
                append(getResources2().getString(R.string.t2))
            }
            append(getString(R.string.u2,AppCleaner.nickname.ifEmpty {
                if (AppCleaner.account.length > 9) {
                    AppCleaner.account.substring(0,9)
                } else {
                    AppCleaner.account
                }
            }))
            bold {
                append(getResources2().getString(R.string.v2))
            }
            append(getResources2().getString(R.string.w2))
            bold {
                append(getResources2().getString(R.string.x2))
            }
            append(getResources2().getString(R.string.w2))
        }
        binding.page1Tips.text = spannedString
        binding.page1NextButton.setClickAction {
            val info = viewModel.infoState.value
            // If info is already loaded, the slide starts directly; otherwise the infoState
            // observer stops the spinner once loading ends and slides only when its flag is set.
            if (info?.first != null) {
                showLogoffContainer()
            } else {
                // 先加载信息，加载完成后再切换到第二页
                binding.page1NextButton.loading = true
                viewModel.loadInfo(true)
            }
        }
        binding.page2NextButton.setClickAction {
            val confirmDialog = LogoffConfirmDialogFragment()
            confirmDialog.show(supportFragmentManager,"logoff_confirm_dialog")
        }
        // This is posted so it runs after layout, when the root width is known, parking
        // logoffContainer one width to the right, off screen. The method returns post's result.
        return binding.root.post {
            binding.logoffContainer.translationX = binding.root.width.toFloat()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setSystemBarColors(navigationBarColor = ContextCompat.getColor(appContext, R.color.z1))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.m)
        applySystemBarInsets(view = binding.root)
        observeViewModel()
        setupViews()
        viewModel.loadInfo()
    }

    /**
     * The animator is built with the activity, but its listener only reads binding while running,
     * which happens after setContentView.
     */
    private val animator = ValueAnimator.ofFloat(0F,1F).apply {
        duration = 300
        interpolator = AccelerateDecelerateInterpolator()
        addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Float
            val width = binding.root.width
            // With a width of 1080 at value 0.5, tipsContainer sits at -540 and logoffContainer at
            // 540; at 1 the tips are fully off to the left and the logoff page is at 0.
            val offsetX = -width * value
            binding.tipsContainer.translationX = offsetX
            binding.logoffContainer.translationX = width * (1 - value)
        }
    }

    fun showLogoffContainer() {
        // Disabling the page-one button stops further taps from restarting the slide.
        binding.page1NextButton.isEnabled = false
        binding.logoffContainer.let {
            // The container is made visible before animating so the slide is drawn.
            it.visibility = View.VISIBLE
        }
        animator.start()
    }
}
