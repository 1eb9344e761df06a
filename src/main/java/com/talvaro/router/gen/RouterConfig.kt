package com.talvaro.router.gen

/**
 * The base URI that route paths resolve against (stands in for the router plugin's output).
 */
object RouterConfig {
    /**
     * Every route path resolves against this, so a change here affects all routes.
     */
    const val baseUri = "talvaropodcast://app"
}
