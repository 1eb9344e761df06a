/*
 * Exposes app-wide objects and configuration from the global Koin container as top-level
 * properties. The Application is fetched once from Koin and cached, and the package manager,
 * resources, assets and content resolver are lazily taken from it on first use. Koin extension
 * properties read named config values. Required keys use get and optional keys use getOrNull,
 * which returns null when a key is absent. Every accessor requires Koin to be started before its
 * first call.
 */
package app.koin

import android.app.Application
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.AssetManager
import android.content.res.Resources
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named

/**
 * Each Lazy runs its loader once on first access, using the default synchronized mode, and then
 * returns the cached object.
 */
val applicationLazy: Lazy<Application> = lazy {
    loadApplication()
}

val packageManagerLazy: Lazy<PackageManager> = lazy {
    loadPackageManager()
}

val assetsLazy: Lazy<AssetManager> = lazy {
    loadAssets()
}

val resourcesLazy: Lazy<Resources> = lazy {
    loadResources()
}

val contentResolverLazy: Lazy<ContentResolver> = lazy {
    loadContentResolver()
}

/**
 * This fails if the named value is not registered, unlike the nullable keys below.
 */
val Koin.versionCode: Int
    get() = this.get<Int>(named(ConfigKey.VERSION_CODE))

val Koin.versionName: String
    get() = this.get<String>(named(ConfigKey.VERSION_NAME))

val application: Application
    get() = applicationLazy.value

val Koin.appsFlyerKey: String?
    get() = this.getOrNull<String>(named(ConfigKey.APPS_FLYER_KEY))

val assetManager: AssetManager
    get() = assetsLazy.value

val contentResolver: ContentResolver
    get() = contentResolverLazy.value

val koin: Koin
    get() = GlobalContext.get()

val packageManager: PackageManager
    get() = packageManagerLazy.value

val Koin.privacyAgreed: Boolean
    get() = this.get<Boolean>(named(ConfigKey.PRIVACY_AGREED))

val resources: Resources
    get() = resourcesLazy.value

// The names Java callers use for the accessors above (getAppContext, getAppConfig, ...).
val appContext: Application get() = application
val appConfig: Koin get() = koin
val appResources: Resources get() = resources
fun getResources2(): Resources = resources
/**
 * The property application already compiles to getApplication() on the JVM, so this function needs
 * a different JVM name to avoid a signature clash.
 */
@JvmName("getApplication2")
fun getApplication(): Application = application

val Koin.uid: String?
    get() = this.getOrNull<String>(named(ConfigKey.UID))

val Koin.umAppKey: String?
    get() = this.getOrNull<String>(named(ConfigKey.UM_APP_KEY))

val Koin.umAppSecret: String?
    get() = this.getOrNull<String>(named(ConfigKey.UM_APP_SECRET))

val Koin.umMessageSecret: String?
    get() = this.getOrNull<String>(named(ConfigKey.UM_MESSAGE_SECRET))

val Koin.voiceEngineAppId: String?
    get() = this.getOrNull<String>(named(ConfigKey.VOICE_ENGINE_APP_ID))

val Koin.voiceEngineToken: String?
    get() = this.getOrNull<String>(named(ConfigKey.VOICE_ENGINE_TOKEN))

val Koin.wechatAppId: String?
    get() = this.getOrNull<String>(named(ConfigKey.WECHAT_APP_ID))

val Koin.wechatAppSecret: String?
    get() = this.getOrNull<String>(named(ConfigKey.WECHAT_APP_SECRET))

private fun loadPackageManager(): PackageManager {
    return application.getPackageManager()
}

private fun loadResources(): Resources {
    return application.getResources()
}

// The Context registered in Koin is the Application itself
private fun loadApplication(): Application {
    // The cast throws ClassCastException if the registered Context is not an Application.
    return koin.get<Context>() as Application
}

private fun loadAssets(): AssetManager {
    return application.getAssets()
}

private fun loadContentResolver(): ContentResolver {
    return application.getContentResolver()
}
