/*
 * Opens PaymentActivity against the stub server and checks it through its view binding and the
 * LiveData of its PaymentViewModel. The first test goes through a purchase. Selecting a product
 * changes the price, the submit button asks for the agreement sheet first, and an order is placed
 * only after a package with the payment app's name is installed. Points are read from the server
 * before and after the order is marked paid. The second test sets InviteResult values directly
 * into membershipResult and checks that exactly one of three panels shows.
 */
package com.talvaro.podcast.pay

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.binding.WebDialogBinding
import app.model.InviteResult
import app.pay.vm.PaymentViewModel
import com.google.gson.Gson
import com.talvaro.podcast.databinding.ActivityPaymentBinding
import com.talvaro.podcast.net.api.UserMumApi
import login.Accounts
import mmkv.CacheInitializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.server.StubServer
import stub.server.TestServer

/** P1: the membership page: products, the agreement, and a WeChat order that stays unpaid. */
@RunWith(RobolectricTestRunner::class)
class PaymentActivityTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = TestServer.start()
        }
    }

    /**
     * setup takes the activity through resume. The binding is attached to the root the activity
     * inflated, which is the first child of android.R.id.content.
     */
    private fun open(intent: Intent? = null): Pair<PaymentActivity, ActivityPaymentBinding> {
        val controller = if (intent == null) Robolectric.buildActivity(PaymentActivity::class.java)
        else Robolectric.buildActivity(PaymentActivity::class.java, intent)
        val activity = controller.setup().get()
        return activity to ActivityPaymentBinding.bind(activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0))
    }

    @Test
    fun showsProductsAndMakesAWechatOrderThatStaysUnpaid() {
        Accounts.signIn(server, "13600136000")
        CacheInitializer.store().putBoolean("first_show_pay_protocol_dialog_20250515", false)
        // The points are read before any order, so the later checks can compare against this
        // number.
        val points = UserMumApi.INSTANCE.getUserMum().blockingGet().getPointsOrZero()
        // The newest order id is saved here so that a missing order can be shown as an id that did
        // not change.
        val lastOrder = server.lastOrderId()
        val (activity, binding) = open()
        // The products come from the server asynchronously, so the test waits until all three are
        // bound.
        Accounts.waitUntil { binding.rvProduct.adapter?.itemCount == 3 }
        assertTrue(binding.payContainer.isShown)
        assertEquals("50 points", binding.tvPrice.text.toString())
        Accounts.click(binding.rvProduct.findViewHolderForAdapterPosition(1)!!.itemView)
        // Selecting position 1 changes the price from 50 to 200 points. That 200 is the amount
        // credited at the end.
        assertEquals("200 points", binding.tvPrice.text.toString())

        // Agreement not ticked: the agreement sheet comes first; agreeing ticks it and pays.
        Accounts.click(binding.paySubmitButton)
        // Idling the main looper runs the pending fragment transaction, so the sheet can be found
        // by its tag.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("pay_protocol_dialog") as PayProtocolDialogFragment
        val web = WebDialogBinding.bind(sheet.requireView())
        // Calling onPageFinished directly acts as the agreement page finishing its load, which
        // enables the confirm button.
        shadowOf(web.webView).webViewClient.onPageFinished(web.webView, "https://web.sample-site.example/membership-agreement.html")
        assertTrue(web.confirmButton.isEnabled)
        Accounts.click(web.confirmButton)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(binding.tvProtocol.isChecked)
        // Without WeChat nothing is ordered.
        assertEquals(activity.getString(com.talvaro.podcast.R.string.T2), ShadowToast.getTextOfLatestToast())
        // The order id has not changed, so no order reached the server.
        assertEquals(lastOrder, server.lastOrderId())

        // A WeChat app is on the phone (not the real one: its signature does not match, so it is never opened).
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            // PackageInfo.signatures is deprecated in favour of signingInfo, but it is still the
            // field set here.
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature(ByteArray(16)))
        })
        Accounts.click(binding.paySubmitButton)
        // This LiveData receives the order parameters once the server answers the order request.
        val order = ViewModelProvider(activity)[PaymentViewModel::class.java].payParamsResult
        Accounts.waitUntil { order.value != null }
        shadowOf(Looper.getMainLooper()).idle()
        // The prepay id matches the newest order on the server, so the page really created that
        // order.
        assertEquals(server.lastOrderId(), order.value?.getPrepayIdOrEmpty())
        assertTrue(binding.paySubmitButton.loading)
        // WeChat never reports back here, so the server keeps the order unpaid.
        assertTrue(UserMumApi.INSTANCE.getUserMum().blockingGet().isNonFlag())
        assertEquals(points, UserMumApi.INSTANCE.getUserMum().blockingGet().getPointsOrZero())
        // Once paid, the order gives the pack chosen: 200 points.
        server.markOrderPaid(server.lastOrderId())
        // After the server marks the order paid, the points grow by exactly the 200 of the
        // selected pack.
        assertEquals(points + 200, UserMumApi.INSTANCE.getUserMum().blockingGet().getPointsOrZero())
    }

    @Test
    fun panelFollowsTheMembership() {
        Accounts.signIn(server, "13600136001")
        val (activity, binding) = open()
        Accounts.waitUntil { binding.rvProduct.adapter?.itemCount == 3 }
        val result = membership(activity)
        // Sets a membership value and returns the name of the one visible panel. single fails if
        // no panel or more than one panel is shown.
        fun panel(flag: String): String {
            result.value = invite(flag)
            return listOf("pay" to binding.payContainer, "trial" to binding.trialContainer, "membership" to binding.membershipContainer)
                .single { it.second.isShown }.first
        }
        // Both the non and exp flags lead to the pay panel.
        assertEquals("pay", panel("non"))
        assertEquals("pay", panel("exp"))
        assertEquals("trial", panel("trial"))
        assertEquals("membership", panel("member"))
        // invite sets a total of 600 and a used amount of 100, so the panel shows 600 - 100 = 500
        // s.
        assertEquals("500 s", binding.currentUsage2.text.toString())

        // A null membership value shows the error layout instead of a panel.
        result.value = null
        assertTrue(binding.errorLayout.isShown)

        // Opened from voice cloning, the pay panel shows even for a trial.
        val (cloneActivity, fromClone) = open(Intent(Intent.ACTION_VIEW, Uri.parse("/payment?from=from_clone_voice")))
        Accounts.waitUntil { fromClone.rvProduct.adapter?.itemCount == 3 }
        membership(cloneActivity).value = invite("trial")
        // The from_clone_voice query parameter makes the pay panel appear for a trial, where the
        // trial panel showed before.
        assertTrue(fromClone.payContainer.isShown)
    }

    /**
     * The cast gives the test a writable MutableLiveData, so it can push membership values without
     * the server.
     */
    @Suppress("UNCHECKED_CAST")
    private fun membership(activity: PaymentActivity) =
        ViewModelProvider(activity)[PaymentViewModel::class.java].membershipResult as MutableLiveData<InviteResult?>

    /**
     * Gson builds an InviteResult from only the flag and the two time fields, so each test
     * controls exactly those values.
     */
    private fun invite(flag: String): InviteResult = Gson().fromJson(
        """{"membership_uni_flag":"$flag","adv_voice_total_time":600,"adv_voice_time":100}""", InviteResult::class.java
    )
}
