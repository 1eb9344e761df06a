package app.koin

/**
 * Qualifier names of the app's configuration values in Koin (see app.di.KoinConfig); several
 * values share one type, so each lookup names its key.
 */
object ConfigKey {
    /**
     * These are only qualifier names. Renaming one breaks every lookup made under the old name.
     */
    const val UID = "uid"
    const val PRIVACY_AGREED = "privacy_agreed"
    const val VERSION_NAME = "version_name"
    const val VERSION_CODE = "version_code"
    const val VOICE_ENGINE_APP_ID = "voice_engine_app_id"
    const val VOICE_ENGINE_TOKEN = "voice_engine_token"
    const val WECHAT_APP_ID = "wechat_app_id"
    const val WECHAT_APP_SECRET = "wechat_app_secret"
    const val UM_APP_KEY = "um_app_key"
    const val UM_APP_SECRET = "um_app_secret"
    const val UM_MESSAGE_SECRET = "um_message_secret"
    const val APPS_FLYER_KEY = "apps_flyer_key"
}
