/*
 * Application subclass that sets up the dependency container in attachBaseContext, then runs a
 * fixed series of initializers in onCreate and installs a global RxJava error handler. The handler
 * sorts errors by type: it drops some and passes others on to the current thread's
 * uncaught-exception handler.
 */
package com.talvaro.podcast

import android.app.Application
import android.content.Context
import app.cache.FixSpAnrUtil
import app.account.AppCleaner
import component.ComponentInitializer
import app.di.KoinConfig
import io.reactivex.rxjava3.exceptions.UndeliverableException
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.io.IOException
import java.net.SocketException
import loader.DataInitializer
import mmkv.CacheInitializer
import model.ModelException
import router.ActivityTracker
import speech.SpeechService
import startup.AppInitializer
import app.tracker2.TrackerWrapper
import app.tracker2.TtsTrackerWrapper
import app.um.UMWrapper

class App : Application() {
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // attachBaseContext runs before onCreate, so this setup is finished before any of the
        // initializers below start.
        KoinConfig.INSTANCE.init(this)
    }

    override fun onCreate() {
        super.onCreate()
        FixSpAnrUtil.hookHandler()
        AppInitializer.init()
        CacheInitializer.init()
        registerActivityLifecycleCallbacks(ActivityTracker)
        AppCleaner.clean()
        UMWrapper.INSTANCE.preInit(this)
        SpeechService.init(this)
        TrackerWrapper.sendUserEvent()
        TtsTrackerWrapper.sendVoiceTime()
        // This is installed after the initializers above. Undeliverable Rx errors raised before
        // this point get RxJava's default handling instead.
        setupErrorHandler()
        ComponentInitializer.init(this)
        DataInitializer.init()
    }

    fun setupErrorHandler() {
        val handleThrowable: (Throwable) -> Unit = handler@{ e ->
            var error = e
            // RxJava wraps undeliverable errors, so the checks below look at the real cause; a
            // wrapped SocketException, for example, is dropped.
            if (e is UndeliverableException) {
                error = e.cause!!
            }
            if (error is IOException || error is SocketException) {
                return@handler
            }
            if (error is ModelException) {
                return@handler
            }
            if (error is InterruptedException) {
                return@handler
            }
            // These types go to the thread's uncaught-exception handler so they are not swallowed.
            // Any type not matched by these checks is ignored.
            if (error is NullPointerException || error is IllegalArgumentException) {
                val currentThread = Thread.currentThread()
                currentThread.uncaughtExceptionHandler?.uncaughtException(currentThread, error)
            }
            if (error is IllegalStateException) {
                val currentThread = Thread.currentThread()
                currentThread.uncaughtExceptionHandler?.uncaughtException(currentThread, error)
            }
        }
        RxJavaPlugins.setErrorHandler(handleThrowable)
    }
}
