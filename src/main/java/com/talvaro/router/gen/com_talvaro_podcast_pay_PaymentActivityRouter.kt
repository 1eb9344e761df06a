/*
 * ActivityRouter for PaymentActivity, used by the "payment" path and the class map.
 */
package com.talvaro.router.gen

import app.router.core.ActivityRouter
import com.talvaro.podcast.pay.PaymentActivity

object com_talvaro_podcast_pay_PaymentActivityRouter: ActivityRouter(PaymentActivity::class)
