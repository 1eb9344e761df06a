package app.account

import app.feed.User
import app.model.Account
import app.model.InviteResult
import app.repo.UserRepo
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
    private const val KEY_USER = "account_user"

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
     * No signed-out session is to be cleaned up: somebody is signed in (the task lists are theirs).
     */
    @JvmStatic
    fun isIdle(): Boolean = isLoggedIn()

    /** Nothing of a signed-out session is left to clean up: somebody is signed in. */
    @JvmStatic
    fun isCleanupDone(): Boolean = isIdle()

    /**
     * Run at start: without a token, user id and membership data are removed; with one, the stored
     * membership data is loaded.
     */
    @JvmStatic
    fun clean() {
        val store = CacheInitializer.store()
        // Without a token, nothing of the old session is kept, neither on disk nor in memory.
        if (!isLoggedIn()) {
            store.remove(KEY_USER_ID)
            store.remove(KEY_USER)
            store.remove(KEY_INVITE_RESULT)
            inviteResult = null
            return
        }
        inviteResult = store.getString(KEY_INVITE_RESULT, null)?.let { gson.fromJson(it, InviteResult::class.java) }
    }

    /**
     * Signs out: the token, user id, profile (also the one UserRepo's watchers see) and membership
     * data are removed.
     */
    @JvmStatic
    fun clearAll() {
        // The token goes first, so clean() sees a signed-out state and removes the rest.
        CacheInitializer.store().remove(KEY_TOKEN)
        clean()
        UserRepo.instance.deleteUser(UserRepo.instance.getUser())
    }

    // The membership/points data last kept for the signed-in user; null when none
    @JvmStatic
    fun getUserInfo(): InviteResult? = inviteResult

    /**
     * Keeps the membership/points data the server sent (for instance after an upload of TTS usage),
     * also in the signed-in user's profile.
     */
    @JvmStatic
    fun handleInviteResult(result: InviteResult) {
        // Held in memory first, then stored. The profile copy is rewritten only when a profile is
        // stored.
        inviteResult = result
        CacheInitializer.store().putString(KEY_INVITE_RESULT, gson.toJson(result))
        // The stored profile gets the new data as its inviteInfo JSON, so getUser() reflects it.
        getUser()?.copy(inviteInfo = gson.toJson(result))?.let {
            CacheInitializer.store().putString(KEY_USER, gson.toJson(it))
            UserRepo.instance.insertUser(it)
        }
    }

    /**
     * Keeps a signed-in account: its token and user id (sent with every request from now on), the
     * user's profile (also in UserRepo, whose watchers then see it), and the membership data the
     * server sent with it.
     */
    @JvmStatic
    fun signIn(account: Account) {
        val user = account.userValue
        // A null token is stored as empty, so isLoggedIn() stays false.
        CacheInitializer.store().putString(KEY_TOKEN, account.tokenValue ?: "")
            .putString(KEY_USER_ID, user?.userId ?: "")
            .putString(KEY_USER, gson.toJson(user))
        user?.let { UserRepo.instance.insertUser(it) }
        // Runs after the profile is stored, because handleInviteResult rewrites that stored
        // profile.
        user?.parseInviteInfo()?.let { handleInviteResult(it) }
    }

    /**
     * The signed-in user's profile as last sent by the server; null when nobody is signed in.
     */
    @JvmStatic
    fun getUser(): User? = CacheInitializer.store().getString(KEY_USER, null)?.let { gson.fromJson(it, User::class.java) }

    /**
     * The signed-in user's nickname; empty when there is none.
     */
    val nickname: String
        get() = getUser()?.nickName ?: ""

    /**
     * The account the user signed in with: the phone number, else the user id.
     */
    val account: String
        get() = getUser()?.phone?.takeIf { it.isNotEmpty() } ?: getUserId()

    @JvmStatic
    fun nickName(): String = nickname

    @JvmStatic
    fun avatarUrl(): String = getUser()?.userAvatar ?: ""

    /**
     * The name shown for the account: the nickname, else the account itself.
     */
    @JvmStatic
    fun getDisplayName(): String = nickname.ifEmpty { account }
}
