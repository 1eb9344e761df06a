package com.talvaro.router.transform

import com.talvaro.router.gen.RouterManager

/**
 * Hands RouterHolder the route table (stands in for the router plugin's output): the generated
 * table com.talvaro.router.gen.RouterManager, with its paths, priorities and interceptors.
 */
object ActualRouterManager {
    /**
     * Typed as Any, so callers must cast it back to RouterManager.
     */
    @JvmStatic
    fun getRouterManager(): Any = RouterManager
}
