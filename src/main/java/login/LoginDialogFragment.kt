/*
 * Builds one of two sign-in layouts, chosen once in onCreateView by PageRoutes.isOverseas(), and
 * sends every way of signing in through the shared signIn step. The SMS code, WeChat, the carrier
 * page and Google each end in an AuthApi Single<Account>. signIn runs it off the main thread while
 * the loading state shows, and success goes to onSignedIn, which stores the account, posts a
 * LoginEvent, opens the redirect route and closes the dialog. Only one of phoneBinding and
 * googleBinding is set while the view exists, so shared helpers act on whichever is present.
 * Requests live in disposables and the SMS timer in countdown; onDestroyView stops both.
 */
package login

import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.AppCleaner
import app.banner.LoginBanner
import app.binding.LoginBinding
import app.binding.LoginBinding2
import app.clipboard.GoogleSignInHelper
import app.config2.PageRoutes
import app.files.setWindow
import app.model.Account
import app.model.CountryCodeResult
import app.router.core.RouterExtensionsKt
import app.toast.ToastUtils
import app.ui.widget.setClickAction
import app.um.UMWrapper
import app.widget2.ProtocolClickableSpan
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.JsonParser
import com.talvaro.podcast.R
import com.talvaro.podcast.net.ErrorHandler
import com.talvaro.podcast.net.ServiceErrorHandler
import com.talvaro.podcast.net.api.AuthApi
import com.talvaro.um.login.ProtocolAgreeDialogActivity
import com.umeng.umverify.UMVerifyHelper
import com.umeng.umverify.listener.UMPreLoginResultListener
import com.umeng.umverify.listener.UMTokenResultListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import login.adapter.CountryCodeAdapter
import login.adapter.LoginBannerAdapter
import oauth.OAuthLogin

/**
 * The sign-in screen (route /login). The Chinese edition signs in with a phone number and the code
 * the server sends by SMS (or the carrier's one-key login, or WeChat); the international edition
 * with Google. An invite code may go with a new account. "Walk in" goes on without an account.
 * After signing in, the route in the "redirect" parameter (if any) is opened.
 */
class LoginDialogFragment : DialogFragment() {
    /**
     * Set by onCreateView only for the phone layout; both bindings are nulled in onDestroyView, so
     * callbacks arriving later that go through them with ?. do nothing.
     */
    private var phoneBinding: LoginBinding? = null
    private var googleBinding: LoginBinding2? = null
    private val disposables = CompositeDisposable()
    private var countdown: CountDownTimer? = null
    /**
     * The code sent with sendSmsCode; it stays +86 until a row in the country sheet is picked, and
     * it selects the rule isValidPhone applies.
     */
    private var areaCode = DEFAULT_AREA_CODE
    /**
     * Flat list for CountryCodeAdapter: each group returned by getPhoneCode followed by its
     * countries. It is empty until that request succeeds, which keeps showCountryCodes from
     * opening.
     */
    private var countries: List<Any> = emptyList()

    /**
     * Lazy, since requireContext() works only once the fragment is attached.
     */
    private val googleHelper by lazy { GoogleSignInHelper(requireContext()) }
    /**
     * Registered as a field so it exists before the fragment is created, as launchers must be.
     * With no result data only the loading state is cleared; otherwise googleHelper finishes and
     * reports through its callback.
     */
    private val googleLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
        val data = result.data
        if (data != null) googleHelper.handleSignInResult(data) else showLoading(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.LoginDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This single check decides which binding exists, and so which setup onViewCreated runs.
        return if (PageRoutes.isOverseas()) {
            LoginBinding2.inflate(inflater, container, false).also { googleBinding = it }.root
        } else {
            LoginBinding.inflate(inflater, container, false).also { phoneBinding = it }.root
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setWindow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        phoneBinding?.let { setupPhoneViews(it) }
        googleBinding?.let { setupGoogleViews(it) }
    }

    private fun setupPhoneViews(binding: LoginBinding) {
        binding.backButton.setClickAction { dismiss() }
        binding.tips.setClickAction { walkIn() }
        binding.areaCodeButton.text = areaCode
        binding.areaCodeButton.setClickAction { showCountryCodes() }
        binding.fetchVerifyCodeButton.setClickAction { fetchVerifyCode(binding) }
        binding.submitButton.setClickAction { submitPhone(binding) }
        binding.imageWeixin.setClickAction { loginWithWechat(binding) }
        binding.protocolText.text = protocolText()
        binding.protocolText.movementMethod = LinkMovementMethod.getInstance()
        // Fetched each time the phone form is set up; on failure countries stays empty.
        disposables.add(
            AuthApi.INSTANCE.getPhoneCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ groups ->
                    countries = groups.flatMap { listOf(it) + it.countryCodeList.orEmpty() }
                }, { /* the default area code stays usable */ })
        )
        // Runs last, after the phone form is fully wired, since that form stays as the fallback.
        tryOneKeyLogin()
    }

    private fun setupGoogleViews(binding: LoginBinding2) {
        val adapter = LoginBannerAdapter()
        binding.loginBanner.setAdapter(adapter)
        adapter.setData(BANNERS.map {
            LoginBanner(R.color.login_banner_background, BANNERS.size > 1, it.first, getString(it.second), getString(it.third))
        })
        binding.loginIndicator.bindViewPager(binding.loginBanner)
        binding.textHint.setClickAction { walkIn() }
        // Set before the Google button is wired, so any sign-in it starts has a callback.
        // onSuccess passes the token and the invite code, blank becoming null, to signIn.
        googleHelper.callback = object : GoogleSignInHelper.SignInCallback {
            override fun onStart() = showLoading(true)

            override fun onError(str: String, exc: Exception?) {
                showLoading(false)
                ToastUtils.showToast(R.string.login_failed)
            }

            override fun onSuccess(str: String) {
                signIn(AuthApi.INSTANCE.loginWithGoogle(str, binding.inviteCode.text?.toString()?.trim()?.ifEmpty { null }))
            }
        }
        binding.googleLayout.setClickAction { googleHelper.startSignIn(googleLauncher) }
    }

    private fun protocolText(): CharSequence = SpannableStringBuilder().apply {
        append(getString(R.string.login_protocol_prefix))
        appendLink(getString(R.string.app_privacy_one), PageRoutes.userAgreementUrl())
        append(getString(R.string.protocol_link_separator))
        appendLink(getString(R.string.app_privacy_two), PageRoutes.privacyPolicyUrl())
    }

    private fun SpannableStringBuilder.appendLink(text: String, url: String) {
        // start is taken before appending, so the span covers exactly the new text;
        // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge out of the link.
        val start = length
        append(text)
        setSpan(ProtocolClickableSpan { openWeb(url) }, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun openWeb(url: String) {
        val activity = activity ?: return
        // Encoding keeps any ? or & of the URL inside the url parameter of the /web route.
        RouterExtensionsKt.startActivityPath(activity, "/web?url=" + android.net.Uri.encode(url))
    }

    private fun showCountryCodes() {
        if (countries.isEmpty()) return
        val sheet = BottomSheetDialog(requireContext())
        val list = RecyclerView(requireContext())
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = CountryCodeAdapter(object : CountryCodeAdapter.CountryClickCallback {
            override fun onCountryClick(bean: CountryCodeResult) {
                // A country without a code falls back to +86.
                areaCode = bean.phoneCountryCode ?: DEFAULT_AREA_CODE
                phoneBinding?.areaCodeButton?.text = areaCode
                sheet.dismiss()
            }
        }).apply { setItems(countries, false) }
        sheet.setContentView(list)
        sheet.show()
    }

    private fun fetchVerifyCode(binding: LoginBinding) {
        val phone = binding.phoneNumberInput.text?.toString().orEmpty()
        if (!isValidPhone(areaCode, phone)) {
            ToastUtils.showToast(R.string.login_phone_invalid)
            return
        }
        // Disabled before the request so repeated taps send one SMS; it is enabled again here on
        // failure, or by the countdown's onFinish after success.
        binding.fetchVerifyCodeButton.isEnabled = false
        disposables.add(
            AuthApi.INSTANCE.sendSmsCode(areaCode, normalizePhone(phone))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    ToastUtils.showToast(R.string.login_code_sent)
                    startCountdown(binding)
                }, {
                    binding.fetchVerifyCodeButton.isEnabled = true
                    toastError(it)
                })
        )
    }

    /**
     * The code can be asked for again after a minute.
     */
    private fun startCountdown(binding: LoginBinding) {
        // Cancels a running timer first so two timers never write the button text.
        countdown?.cancel()
        countdown = object : CountDownTimer(CODE_INTERVAL_MS, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Remaining time is rounded up to whole seconds: a tick at 59,001 ms shows 60, one
                // at 1 ms shows 1.
                binding.fetchVerifyCodeButton.text = getString(R.string.login_code_wait, (millisUntilFinished + 999) / 1000)
            }

            override fun onFinish() {
                binding.fetchVerifyCodeButton.isEnabled = true
                binding.fetchVerifyCodeButton.setText(R.string.login_fetch_code)
            }
        }.start()
    }

    private fun submitPhone(binding: LoginBinding) {
        // The agreement is checked before the fields, so an unticked box brings up the agreement
        // even while the form is incomplete.
        if (!checkProtocol(binding)) return
        val phone = binding.phoneNumberInput.text?.toString().orEmpty()
        val code = binding.verifyInput.text?.toString()?.trim().orEmpty()
        if (!isValidPhone(areaCode, phone)) {
            ToastUtils.showToast(R.string.login_phone_invalid)
            return
        }
        if (!isValidCode(code)) {
            ToastUtils.showToast(R.string.login_code_invalid)
            return
        }
        // A blank invite code becomes null; the phone is sent with spaces and dashes removed.
        val invite = binding.inviteInput.text?.toString()?.trim()?.ifEmpty { null }
        signIn(AuthApi.INSTANCE.loginWithSms(normalizePhone(phone), code, invite))
    }

    /**
     * Unticked, the agreement is shown instead; agreeing ticks the box, and the user taps again.
     */
    private fun checkProtocol(binding: LoginBinding): Boolean {
        if (binding.protocolText.isChecked) return true
        // The callback writes through phoneBinding rather than binding, so it does nothing if the
        // view is gone by the time the user agrees.
        ProtocolAgreeDialogActivity.show(requireContext()) { phoneBinding?.protocolText?.isChecked = true }
        return false
    }

    private fun loginWithWechat(binding: LoginBinding) {
        if (!checkProtocol(binding)) return
        // Both accessToken and openid must be non-empty; a null result or either value missing
        // shows the failure toast and sends nothing.
        OAuthLogin.INSTANCE.login(requireActivity()) { _, result ->
            val token = result?.get("accessToken")
            val openId = result?.get("openid")
            if (token.isNullOrEmpty() || openId.isNullOrEmpty()) {
                ToastUtils.showToast(R.string.login_failed)
            } else {
                signIn(AuthApi.INSTANCE.loginWithWechat(token, openId))
            }
        }
    }

    /**
     * The carrier's one-key page, when the carrier can give this phone's number; otherwise the phone
     * form stays.
     */
    private fun tryOneKeyLogin() {
        if (!UMWrapper.INSTANCE.isInitialized()) return
        val activity = requireActivity()
        val helper = UMVerifyHelper.getInstance(activity, null)
        val tokenListener = object : UMTokenResultListener {
            override fun onTokenSuccess(token: String) {
                // The token string is parsed as JSON; text that does not parse, or a code other
                // than ONE_KEY_TOKEN_OK, leads to nothing, not even quitLoginPage.
                val ret = runCatching { JsonParser.parseString(token).asJsonObject }.getOrNull()
                if (ret?.get("code")?.asString == ONE_KEY_TOKEN_OK) {
                    helper.quitLoginPage()
                    signIn(AuthApi.INSTANCE.loginWithOneKey(ret.get("token").asString))
                }
            }

            override fun onTokenFailed(message: String) {
                helper.quitLoginPage()
            }
        }
        // The pre-login call must succeed first; only then are the listener, page look and extra
        // views set and getLoginToken called to open the page, each within UMWrapper.TIMEOUT_MS.
        helper.accelerateLoginPage(UMWrapper.TIMEOUT_MS, object : UMPreLoginResultListener {
            override fun onTokenSuccess(token: String) {
                helper.setAuthListener(tokenListener)
                helper.setAuthUIConfig(UMWrapper.INSTANCE.createAuthUIConfig(activity))
                helper.addAuthRegisterXmlConfig(UMWrapper.INSTANCE.createAuthRegisterXmlConfig(activity, object : UMWrapper.LoginCallback {
                    // Cancelling on the carrier page closes the whole sign-in dialog as well.
                    override fun onCancel() {
                        helper.quitLoginPage()
                        dismissAllowingStateLoss()
                    }

                    // WeChat chosen on the carrier page takes the same signIn path as the WeChat
                    // button.
                    override fun onLoginSuccess(token: String, openId: String) {
                        helper.quitLoginPage()
                        signIn(AuthApi.INSTANCE.loginWithWechat(token, openId))
                    }

                    // Switching account leaves the dialog, with its phone form, open.
                    override fun onSwitchAccount() {
                        helper.quitLoginPage()
                    }
                }, token))
                helper.getLoginToken(activity, UMWrapper.TIMEOUT_MS)
            }

            override fun onTokenFailed(message: String, reason: String) {
                // no carrier number: the phone form stays
            }
        })
    }

    private fun signIn(request: Single<Account>) {
        showLoading(true)
        disposables.add(
            request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSignedIn(it) }, {
                    showLoading(false)
                    toastError(it)
                })
        )
    }

    /**
     * The account is stored before the redirect opens, since a route behind LoginCheckInterceptor
     * is let through only when AppCleaner.isLoggedIn().
     */
    private fun onSignedIn(account: Account) {
        AppCleaner.signIn(account)
        UMWrapper.INSTANCE.signIn(account.userValue?.userId)
        // the main screen's tabs load again for the account
        event.EventBus.post(event.LoginEvent())
        ToastUtils.showToast(R.string.login_success)
        // The redirect parameter is the one LoginIntents.createLoginIntent put on the route intent
        // that opened this dialog; from LoginCheckInterceptor it is the blocked route's path and
        // query, e.g. "/payment?id=3".
        val redirect = RouterExtensionsKt.getRouterIntent(this)?.data?.getQueryParameter(LoginIntents.REDIRECT)
        val activity = activity
        // With no redirect, or the fragment already detached, only the dialog closes.
        if (!redirect.isNullOrEmpty() && activity != null) {
            RouterExtensionsKt.startActivityPath(activity, redirect)
        }
        // Results can arrive after the activity's state is saved, when plain dismiss() would
        // throw; this variant does not.
        dismissAllowingStateLoss()
    }

    /**
     * The server's message (e.g. a wrong code), else a message for the kind of failure.
     */
    private fun toastError(error: Throwable) {
        // Only what the handler passes to showErrorMessage is shown; errors it sends to
        // onUnhandledError show nothing.
        ServiceErrorHandler.INSTANCE.handle(error, object : ErrorHandler {
            override fun showErrorMessage(msg: String?, code: Int) = ToastUtils.showToastText(msg)

            override fun onUnhandledError(e: Throwable?) {}
        })
    }

    private fun walkIn() {
        val activity = activity ?: return
        // /walk-in is handled by WalkInAction, which starts /main.
        RouterExtensionsKt.startActivityPath(activity, WalkInAction.PATH)
        dismissAllowingStateLoss()
    }

    private fun showLoading(loading: Boolean) {
        // The phone layout shows its overlay and the submit button's loading state; the Google
        // layout shows its spinner and disables the Google button so a second sign-in can't start.
        phoneBinding?.let {
            it.loadingContainer.isVisible = loading
            it.submitButton.loading = loading
        }
        googleBinding?.let {
            it.loading.isVisible = loading
            it.googleLayout.isEnabled = !loading
        }
    }

    override fun onDestroyView() {
        // clear() rather than dispose(), so the same CompositeDisposable accepts new requests if
        // the view is created again.
        countdown?.cancel()
        disposables.clear()
        phoneBinding = null
        googleBinding = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Both the starting area code and the one that selects the mainland rule in isValidPhone.
         */
        const val DEFAULT_AREA_CODE = "+86"
        private const val CODE_INTERVAL_MS = 60_000L
        /**
         * Only a one-key token whose code field equals this is sent to loginWithOneKey.
         */
        private const val ONE_KEY_TOKEN_OK = "600000"

        /**
         * Drawable, title and description of each banner page, in page order.
         */
        private val BANNERS = listOf(
            Triple(R.drawable.login_banner_create, R.string.login_banner_create_title, R.string.login_banner_create_description),
            Triple(R.drawable.login_banner_listen, R.string.login_banner_listen_title, R.string.login_banner_listen_description),
            Triple(R.drawable.login_banner_voice, R.string.login_banner_voice_title, R.string.login_banner_voice_description),
        )

        /**
         * Spaces and dashes are dropped: "138 0013-8000" is sent as "13800138000".
         */
        @JvmStatic
        fun normalizePhone(phone: String): String = phone.replace(Regex("[\\s-]"), "")

        /**
         * A mainland number (+86) has 11 digits starting with 1; other numbers 5 to 15 digits.
         */
        @JvmStatic
        fun isValidPhone(areaCode: String, phone: String): Boolean {
            // Normalized first: "138 0013-8000" with +86 becomes 13800138000, a 1 and ten digits,
            // and passes; with another code, "12-34" becomes 1234, four digits, and fails.
            val number = normalizePhone(phone)
            return if (areaCode == DEFAULT_AREA_CODE) number.matches(Regex("1\\d{10}")) else number.matches(Regex("\\d{5,15}"))
        }

        /**
         * The SMS code: 4 to 6 digits.
         */
        @JvmStatic
        fun isValidCode(code: String): Boolean = code.trim().matches(Regex("\\d{4,6}"))
    }
}
