package component

import android.app.Application
import app.channel.ChannelHelper
import app.config2.HintPolicy
import app.config2.PageRoutes
import app.um.UMWrapper

/**
 * Last-but-one step of App.onCreate: once the user has accepted the privacy agreement, starts the
 * Umeng components (analytics, push, one-key login, WeChat). Before that only the pre-init runs.
 */
object ComponentInitializer {
    fun init(application: Application) {
        // Nothing starts before the privacy agreement is accepted. Once the components are
        // initialised, any further call returns without starting them again.
        if (!HintPolicy.isPrivacyAgreed() || UMWrapper.INSTANCE.isInitialized()) return
        UMWrapper.INSTANCE.init(
            application,
            ChannelHelper.getChannelOrDefault(),
            PageRoutes.userAgreementUrl(),
            PageRoutes.privacyPolicyUrl(),
            true
        )
    }
}
