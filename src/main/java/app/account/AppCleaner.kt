package app.account

import app.model.InviteResult
import com.google.gson.Gson
import mmkv.CacheInitializer

/**
 * The signed-in account: its token and user id, the membership data the server last sent for it,
 * and clearing what a signed-out session left behind. Kept in the app's store.
 */
object AppCleaner {
    private const val KEY_TOKEN = "account_token"
    private const val KEY_USER_ID = "account_user_id"
    private const val KEY_INVITE_RESULT = "account_invite_result"

    private val gson = Gson()

    @Volatile
    private var inviteResult: InviteResult? = null

    /**
     * The session token sent with every request; empty when nobody is signed in.
     */
    @JvmStatic
    fun getToken(): String = CacheInitializer.store().getString(KEY_TOKEN, "") ?: ""

    /**
     * The signed-in user's id; empty when nobody is signed in.
     */
    @JvmStatic
    fun getUserId(): String = CacheInitializer.store().getString(KEY_USER_ID, "") ?: ""

    @JvmStatic
    fun isLoggedIn(): Boolean = getToken().isNotEmpty()

    /**
     * Run at start: without a token, user id and membership data are removed; with one, the stored
     * membership data is loaded.
     */
    @JvmStatic
    fun clean() {
        val store = CacheInitializer.store()
        if (!isLoggedIn()) {
            store.remove(KEY_USER_ID)
            store.remove(KEY_INVITE_RESULT)
            inviteResult = null
            return
        }
        inviteResult = store.getString(KEY_INVITE_RESULT, null)?.let { gson.fromJson(it, InviteResult::class.java) }
    }

    // The membership/points data last kept for the signed-in user; null when none
    @JvmStatic
    fun getUserInfo(): InviteResult? = inviteResult

    /**
     * Keeps the membership/points data the server sent (for instance after an upload of TTS usage).
     */
    @JvmStatic
    fun handleInviteResult(result: InviteResult) {
        inviteResult = result
        CacheInitializer.store().putString(KEY_INVITE_RESULT, gson.toJson(result))
    }
}
