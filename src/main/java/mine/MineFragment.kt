/*
 * Shows the user's account and settings screen and keeps it in step with login state, user info
 * and the system notification setting. onLazyLoad attaches a LiveData observer, sets up the views
 * and click actions once, then asks the view model to load user info, and each non-null result
 * redraws the account section through updateAccountView. refresh and onResume redraw parts of the
 * screen again from current state. Every view method reads the nullable binding and returns early
 * when there is no view. Notification permission requests go through a helper that relies on
 * onRequestPermissionsResult passing each result on to it.
 */
package mine

import android.net.Uri
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import app.account.AppCleaner
import app.binding.MineSettingsBinding
import app.channel.ChannelHelper
import app.config2.PageRoutes
import app.debug.DebugConfig
import app.files.load
import app.koin.application
import app.koin.getResources2
import app.model.InviteResult
import app.resources.DimensionKt.dpToPx
import app.resources.DimensionKt.dpToPxInt
import app.router.core.RouterExtensionsKt.startFragmentPath
import app.ui.widget.LazyLoadFragment
import app.ui.widget.ShadowShapeBuilder
import app.ui.widget.ShadowShapeDrawable
import app.ui.widget.setClickAction
import com.talvaro.viewbinding.ViewBindingProperty
import com.talvaro.podcast.R
import com.talvaro.podcast.ui.Refreshable
import permission.NotificationPermissionDelegate as PermissionRequestHelper
import push.PushWrapper

class MineFragment : LazyLoadFragment(), Refreshable {

    /**
     * Builds the binding from the current view, giving null when there is no view yet or when bind
     * throws, so every caller must handle null.
     */
    private val bindingDelegate = ViewBindingProperty<MineFragment, MineSettingsBinding?> {
        try {
            view?.let { MineSettingsBinding.bind(it) }
        } catch (e: Exception) {
            null
        }
    }
    val binding by bindingDelegate

    override val layoutId: Int = R.layout.n0

    override val isPrepared: Boolean = true

    val viewModel: MineViewModel by viewModels()

    /**
     * Despite their names, updatePushSwitch picks between these heights by notification state: 64
     * dp when notifications are on, and 82 dp when they are off so the description fits.
     */
    private val loggedInHeight = dpToPxInt(64.0f)
    private val loggedOutHeight = dpToPxInt(82.0f)

    /**
     * The observer is attached before loadUserInfo is called, so the loaded info reaches
     * onUserChanged and redraws the account section.
     */
    override fun onLazyLoad() {
        observeUserState()
        setupViews()
        viewModel.loadUserInfo(false)
    }

    /**
     * The account section is always redrawn from the state AppCleaner already holds; only when
     * focusClear is true is a new load also requested, and its result arrives later through the
     * observer.
     */
    override fun refresh(focusClear: Boolean) {
        updateAccountView()
        if (focusClear) {
            viewModel.loadUserInfo(false)
        }
    }

    private fun setupViews() {
        val binding = binding ?: return
        val versionInfo = StringBuilder()
        // The version line comes from a format resource; each debug line below starts with a
        // newline, so every detail shows on its own line.
        versionInfo.append(getString(R.string.n6, "1.5.1"))
        // Build details are only shown when the debug flag is on
        if (DebugConfig.isEnabled()) {
            versionInfo.append("\nBuildType: release")
            versionInfo.append("\nBuildNumber: 5094")
            versionInfo.append("\nCommitHash: fe92c089a7e59e3c525e1a17ac42d8e02409dd39")
            versionInfo.append("\nChannel: " + ChannelHelper.getChannelOrDefault())
        }
        binding.appVersionName.text = versionInfo.toString()

        // An empty avatar URL falls back to the drawable resource B, so load receives either a URL
        // string or a resource id.
        binding.avatar.load(AppCleaner.avatarUrl().ifEmpty { R.drawable.B })

        // The two regional groups are mutually exclusive: each button is shown or hidden together
        // with its divider line.
        if (PageRoutes.isOverseas()) {
            binding.twitterButton.isVisible = true
            binding.lineTwitter.isVisible = true
            binding.redBookButton.isVisible = false
            binding.lineRedBook.isVisible = false
            binding.inviteButton.isVisible = false
            binding.lineInvite.isVisible = false
        } else {
            binding.twitterButton.isVisible = false
            binding.lineTwitter.isVisible = false
            binding.redBookButton.isVisible = true
            binding.lineRedBook.isVisible = true
            binding.inviteButton.isVisible = true
            binding.lineInvite.isVisible = true
        }

        binding.loginButton.setClickAction {
            startFragmentPath(this, getResources2().getString(R.string.X7))
        }

        // A tap asks for notification permission, while onToggled passes the switch state to
        // PushWrapper, so the two actions stay separate.
        binding.pushSwitch.setClickAction {
            requestHelper.requestNotificationPermission(true)
        }

        binding.pushSwitch.onToggled = PushWrapper.instance::setPushEnabled

        // This visibility is set again by updateAccountView at the end of setup, which also runs
        // after every login change.
        binding.pushSwitch.isVisible = AppCleaner.isLoggedIn()
        binding.linePushSwitch.isVisible = AppCleaner.isLoggedIn()

        // Taps are ignored while logged out, so the account info page opens only for a logged-in
        // user.
        binding.accountInfoButton.setClickAction {
            if (!AppCleaner.isLoggedIn()) {
                return@setClickAction
            }
            startFragmentPath(this, getResources2().getString(R.string.U7))
        }

        binding.membershipButton.setClickAction {
            startFragmentPath(this, getResources2().getString(R.string.Z7))
        }

        // The server's agreement pages open in the in-app web page, as the sign-in screen links them.
        binding.privacyButton.url = "/web?url=" + Uri.encode(PageRoutes.privacyPolicyUrl())
        // Uri.encode escapes the whole address, so characters such as ? and & stay inside the url
        // parameter and do not split the route's own query.
        binding.userPrivacyButton.url = "/web?url=" + Uri.encode(PageRoutes.userAgreementUrl())

        // Runs last so the login-dependent visibility overrides the initial values set above.
        updateAccountView()
    }

    /**
     * Reads login state and user info directly from AppCleaner rather than from the LiveData
     * value, so refresh and the observer give the same result.
     */
    fun updateAccountView() {
        val binding = binding ?: return
        // The invite link comes with the user's membership data.
        binding.inviteButton.url = PageRoutes.invitePage()
        if (AppCleaner.isLoggedIn()) {
            binding.nameText.text = AppCleaner.nickName()
            binding.avatar.load(AppCleaner.avatarUrl().ifEmpty { R.drawable.B })

            binding.categoryPreference.isVisible = true
            binding.pushSwitch.isVisible = true

            binding.loginButton.isVisible = false

            binding.membershipButton.isVisible = true
            binding.accountManager.isVisible = true
            binding.accountManagerContainer.isVisible = true

            val inviteResult = AppCleaner.getUserInfo()
            // Points default to 0 when there is no user info, so the text format below always gets
            // a number.
            val points = inviteResult?.getPointsOrZero() ?: 0

            // Branches in order: an effective member gets the R1/J1 colours and W0 with voice
            // time; otherwise an exp-flag user with points gets u1/b0 and F0, and one with 0
            // points gets M1/I1 and V0; anyone else gets u1/b0 and F0 even at 0 points, for
            // example showing F0 with 0.
            val (bgColor, textColor, pointsStr) = if (inviteResult?.isEffectiveMember() == true) {
                val advVoice = inviteResult.getAdvVoiceTimeOrZero()
                Triple(
                    ContextCompat.getColor(application, R.color.R1),
                    ContextCompat.getColor(application, R.color.J1),
                    getString(R.string.W0, advVoice)
                )
            } else if (inviteResult?.isExpFlag() == true) {
                if (points > 0) {
                    Triple(
                        ContextCompat.getColor(application, R.color.u1),
                        ContextCompat.getColor(application, R.color.b0),
                        getString(R.string.F0, points)
                    )
                } else {
                    Triple(
                        ContextCompat.getColor(application, R.color.M1),
                        ContextCompat.getColor(application, R.color.I1),
                        getResources2().getString(R.string.V0)
                    )
                }
            } else {
                Triple(
                    ContextCompat.getColor(application, R.color.u1),
                    ContextCompat.getColor(application, R.color.b0),
                    getString(R.string.F0, points)
                )
            }

            // A new drawable with 8 dp corners is built on every redraw, so the fill colour always
            // matches the branch chosen above.
            val shapeBuilder = ShadowShapeBuilder().apply {
                cornerRadius = dpToPx(8.0f)
                fillColor = bgColor
            }
            val shadowDrawable = ShadowShapeDrawable(shapeBuilder)
            binding.membershipButton.background = shadowDrawable
            binding.membershipButton.setTextColor(textColor)
            binding.membershipButton.text = pointsStr
        } else {
            // The logged-out path sets the default avatar directly rather than loading it, and
            // hides every account-only view.
            binding.avatar.setImageResource(R.drawable.B)
            binding.categoryPreference.isVisible = false
            binding.pushSwitch.isVisible = false
            binding.membershipButton.isVisible = false
            binding.loginButton.isVisible = true
            binding.accountManager.isVisible = false
            binding.accountManagerContainer.isVisible = false
        }
    }

    // When notifications are off the switch grows to show a hint text
    fun updatePushSwitch() {
        val binding = binding ?: return
        // Reads the system setting on each call, so a change the user made outside the app shows
        // on the next onResume.
        val enabled = NotificationManagerCompat.from(binding.root.context).areNotificationsEnabled()
        val (height, description) = if (enabled) {
            loggedInHeight to null
        } else {
            loggedOutHeight to getResources2().getString(R.string.U6)
        }
        binding.pushSwitch.updateLayoutParams<ViewGroup.LayoutParams> {
            this.height = height
        }
        // The description is null when notifications are on; the second argument is true only when
        // they are off.
        binding.pushSwitch.setDescription(description, !enabled)
    }

    private fun observeUserState() {
        // The observer is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed.
        viewModel.userInfo().observe(viewLifecycleOwner) {
            onUserChanged(it)
        }
    }

    private fun onUserChanged(inviteResult: InviteResult?) {
        // Null results are ignored, so a failed or empty load leaves the current account view as
        // it is.
        if (inviteResult != null) {
            updateAccountView()
        }
    }

    /**
     * The helper is created together with the fragment and is only used from the click action,
     * which runs after setup.
     */
    private val requestHelper = PermissionRequestHelper(this)

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The result is passed on after super, and only the request code goes to the helper.
        requestHelper.onRequestPermissionsResult(requestCode)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the switch height and description follow the current
        // notification setting.
        updatePushSwitch()
    }
}
