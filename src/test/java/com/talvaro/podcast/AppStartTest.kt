/*
 * Checks what App's start-up leaves behind under Robolectric with a StubServer running. It covers
 * the Koin definitions and properties, the store's flag, the tracker URLs built on the server's
 * base URL and the RxJava error handler. The second test sets privacy_agreed in the store, runs
 * ComponentInitializer.init again and expects the Umeng wrapper to be initialized with agreement
 * URLs on the server. It clears the flag in finally, so tests run after it see the unagreed
 * default again.
 */
package com.talvaro.podcast

import android.content.Context
import app.koin.AppRepository
import app.koin.AppRepositoryImpl
import app.koin.PushApi
import app.koin.PushApiImpl
import app.koin.appsFlyerKey
import app.koin.privacyAgreed
import app.koin.uid
import app.koin.umAppKey
import app.koin.umAppSecret
import app.koin.umMessageSecret
import app.koin.versionCode
import app.koin.versionName
import app.koin.voiceEngineAppId
import app.koin.voiceEngineToken
import app.koin.wechatAppId
import app.koin.wechatAppSecret
import app.tracker.EventTracker
import app.tracker.TtsTracker
import app.um.UMWrapper
import component.ComponentInitializer
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import mmkv.CacheInitializer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stub.server.StubServer
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer.startForApp()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }

    @Test
    fun appComesUpAndKoinResolvesEveryDefinition() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is App)
        val koin = GlobalContext.get()
        // assertSame: the definitions give back the very App and object instances, not new ones.
        assertSame(app, koin.get<Context>())
        assertSame(PushApiImpl, koin.get<PushApi>())
        assertSame(AppRepositoryImpl, koin.get<AppRepository>())
        assertEquals("1.5.1", koin.versionName)
        // The same 5022 that UpdateManager.versionCode derives from "1.5.1".
        assertEquals(5022, koin.versionCode)
        assertFalse(koin.privacyAgreed)
        // the uid made for this installation is kept, so every lookup gives the same one
        assertEquals(36, koin.uid!!.length)
        assertEquals(koin.uid, koin.uid)
        // Only presence is checked; the values themselves are not compared.
        listOf(
            koin.voiceEngineAppId, koin.voiceEngineToken, koin.wechatAppId, koin.wechatAppSecret,
            koin.umAppKey, koin.umAppSecret, koin.umMessageSecret, koin.appsFlyerKey
        ).forEach { assertNotNull(it) }

        // what onCreate's initializers left behind
        assertTrue(Timber.treeCount > 0)
        // Agrees with koin.privacyAgreed being false above.
        assertFalse(CacheInitializer.store().getBoolean("privacy_agreed", false))
        // Each tracker appends its path to server.baseUrl(), e.g. baseUrl + "v1/user_event", so
        // the base URL must end with a slash.
        assertEquals(server.baseUrl() + "v1/user_event", EventTracker.reportUrl)
        assertEquals(server.baseUrl() + "v1/user_mum/adv_voice_time", TtsTracker.reportUrl)
        // Only its presence is checked here; AppErrorHandlerTest covers what it drops and passes
        // on.
        assertNotNull(RxJavaPlugins.getErrorHandler())
        // without the privacy agreement only Umeng's pre-init has run
        assertFalse(UMWrapper.INSTANCE.isInitialized)
    }

    @Test
    fun afterThePrivacyAgreementTheUmengComponentsStart() {
        // Set before init runs, because without the flag only the pre-init runs, as the first test
        // shows.
        CacheInitializer.store().putBoolean("privacy_agreed", true)
        try {
            // A second init on the same application is expected to take effect now that the flag
            // is set.
            ComponentInitializer.init(RuntimeEnvironment.getApplication())
            assertTrue(UMWrapper.INSTANCE.isInitialized)
            assertEquals(server.baseUrl() + "agreement/user", UMWrapper.privacyOneUrl)
            assertEquals(server.baseUrl() + "agreement/privacy", UMWrapper.privacyTwoUrl)
        } finally {
            CacheInitializer.store().putBoolean("privacy_agreed", false)
        }
    }
}
