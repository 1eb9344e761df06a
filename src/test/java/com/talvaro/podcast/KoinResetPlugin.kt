package com.talvaro.podcast

import org.koin.core.context.GlobalContext
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Robolectric makes a new App for every test in one process, and App.attachBaseContext starts
 * Koin, which may be started only once: this stops the previous test's Koin first.
 */
class KoinResetPlugin : TestEnvironmentLifecyclePlugin {
    /**
     * This runs before each test's App is set up, ahead of attachBaseContext starting Koin again.
     */
    override fun onSetupApplicationState() {
        GlobalContext.stopKoin()
        resetAppLazies()
    }

    /**
     * app.koin's accessors (application, resources, ...) are resolved once; a later test's App
     * would otherwise get the first test's Application, whose starts and broadcasts go nowhere.
     */
    private fun resetAppLazies() {
        // The static fields of KoinExtensionKt hold the delegates of app.koin's top-level lazy
        // properties.
        val facade = Class.forName("app.koin.KoinExtensionKt", true, javaClass.classLoader)
        // Kotlin's synchronized lazy marks a value that is not yet computed with this object.
        val uninitialized = Class.forName("kotlin.UNINITIALIZED_VALUE", true, javaClass.classLoader)
            .getField("INSTANCE").get(null)
        for (field in facade.declaredFields) {
            if (!Lazy::class.java.isAssignableFrom(field.type)) continue
            field.isAccessible = true
            val lazy = field.get(null) ?: continue
            val initializer = lazy.javaClass.getDeclaredField("initializer").apply { isAccessible = true }
            val value = lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }
            // The lazy drops its initializer once computed, so the first one seen is kept by field
            // name and put back on later resets.
            val init = initializer.get(lazy) ?: initializers[field.name] ?: continue
            initializers[field.name] = init
            initializer.set(lazy, init)
            // With the marker back in place, the next access runs the initializer against the
            // current test's App.
            value.set(lazy, uninitialized)
        }
    }

    private companion object {
        val initializers = HashMap<String, Any>()
    }
}
