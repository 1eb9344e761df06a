package analytics

import android.content.Context

/**
 * Switches for the legal-document links of the analytics library, set before UMConfigure.init and
 * kept in the app's preferences under their names.
 */
private const val PREFS = "data_analytics"

fun setPrivateProtocolUrl(context: Context, enabled: Boolean) = save(context, "private_protocol_url", enabled)

fun setUserAgreementUrl(context: Context, enabled: Boolean) = save(context, "user_agreement_url", enabled)

fun setPrivateAuthorityUrl(context: Context, enabled: Boolean) = save(context, "private_authority_url", enabled)

fun setThirdProtocolUrl(context: Context, enabled: Boolean) = save(context, "third_protocol_url", enabled)

fun setTermsOfServiceUrl(context: Context, enabled: Boolean) = save(context, "terms_of_service_url", enabled)

private fun save(context: Context, key: String, enabled: Boolean) {
    // apply() updates the in-memory preferences at once and writes to disk in the background.
    context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, enabled).apply()
}
