package app.router.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.koin.application
import app.router.action.ActionResults
import kotlin.reflect.KClass

/** An explicit intent for this activity class, to be launched through the router. */
fun KClass<out Activity>.newIntent(): Intent = Intent(application, java)

/** Launches [intent] from this activity through the router (its interceptors run first). */
fun Activity.navigate(intent: Intent): RouterResult = RouterExtensionsKt.startActivityIntent(this, intent)

/** The result an interceptor returns to stop the launch of [intent]. */
fun interceptedResult(intent: Intent): RouterResult = ActionResults.resultFor(intent)

/** Kotlin receiver form of RouterExtensionsKt.startFragmentIntent. */
fun Fragment.startFragmentIntent(intent: Intent): RouterResult = RouterExtensionsKt.startFragmentIntent(this, intent)

/** Kotlin receiver form of RouterExtensionsKt.startContextPath. */
fun Context.startContextPath(path: String): RouterResult = RouterExtensionsKt.startContextPath(this, path)

/** Kotlin receiver form of RouterExtensionsKt.startFragmentPath. */
fun Fragment.startFragmentPath(path: String): RouterResult = RouterExtensionsKt.startFragmentPath(this, path)

/** Kotlin receiver form of RouterExtensionsKt.startContextIntent. */
fun Context.startContextIntent(intent: Intent): RouterResult = RouterExtensionsKt.startContextIntent(this, intent)

/** Kotlin receiver form of RouterExtensionsKt.getRouterIntent: the intent this dialog was routed with. */
fun DialogFragment.getRouterIntent(): Intent? = RouterExtensionsKt.getRouterIntent(this)

/** The generated table's form of writing routes: paths under the default base URI. */
fun RouteBuilder.defaultBaseUri(block: RouteBuilder.() -> Unit) = defaultBaseUri(null) { it.block() }

/** The generated table's form of writing a route: [path] resolves to [resolver]. */
fun RouteBuilder.route(path: String, resolver: Navigator, block: RouteBuilder.() -> Unit) =
    invoke(path, resolver, null) { it.block() }
