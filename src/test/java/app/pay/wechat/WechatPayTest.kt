/*
 * Checks that pay outcomes sent by the pay return screen as broadcasts reach a registered
 * PayCallback, and that they stop once the pay object is unregistered. A stub server runs once for
 * the whole class. The callback appends one tagged string per call to events, so each assertion
 * compares the whole sequence of calls at once. The sequence of steps is: register, then pay, then
 * deliver responses through WXPayEntryActivity, and idle the main looper before checking.
 */
package app.pay.wechat

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.talvaro.podcast.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import stub.server.StubServer
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** A5/P1: with no WeChat app here, the pay result broadcast still reaches the pay callback. */
@RunWith(RobolectricTestRunner::class)
class WechatPayTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Started once before any test and stopped in stopServer, so every test in the class
            // shares it.
            server = StubServer.startForApp()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    private val events = mutableListOf<String>()
    /**
     * A null message is written as the text "null", so a cancel with no errStr records
     * "cancel:null".
     */
    private val callback = object : PayCallback {
        override fun onPayStart() { events.add("start") }
        override fun onPayError(message: String?) { events.add("error:$message") }
        override fun onPaySuccess(message: String?) { events.add("success:$message") }
        override fun onPayCancel(message: String?) { events.add("cancel:$message") }
    }

    @Test
    fun payResultsReachTheCallbackUntilUnregistered() {
        val app = RuntimeEnvironment.getApplication()
        val pay = WechatPay()
        pay.register(app)
        pay.pay("wx-app", "partner", "prepay-1", "Sign=WXPay", "nonce", "1700000000", "sign", callback)
        // pay() reports onPayStart at once; no result has arrived yet.
        assertEquals(listOf("start"), events)

        // What WeChat's return screen broadcasts for each outcome.
        val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java).get()
        // Each PayResp becomes a broadcast: ERR_OK maps to success with errStr, ERR_USER_CANCEL
        // maps to cancel, and ERR_COMM maps to error with its errStr.
        entry.onResp(PayResp().apply { errCode = BaseResp.ErrCode.ERR_OK; errStr = "paid" })
        entry.onResp(PayResp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
        entry.onResp(PayResp().apply { errCode = BaseResp.ErrCode.ERR_COMM; errStr = "declined" })
        // Broadcasts are only dispatched when the main looper runs, so the callback sees nothing
        // until this idle.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("start", "success:paid", "cancel:null", "error:declined"), events)

        // Broadcasts with another action are not pay results.
        app.sendBroadcast(android.content.Intent("other").putExtra(WechatPayResultHelper.EXTRA_PAY_RESULT, WechatPayResultHelper.RESULT_SUCCESS))
        // The late success below is sent after unregister, and the "other" broadcast above has the
        // wrong action, so the count must stay at 4.
        pay.unregister()
        app.sendBroadcast(WechatPayResultHelper.INSTANCE.successIntent("late"))
        ShadowLooper.idleMainLooper()
        assertEquals(4, events.size)
    }
}
