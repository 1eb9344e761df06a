package app.interceptor

/**
 * The sign-in check of the route table under the name Home's callers import (for
 * [interceptor.LoginCheckInterceptor.LOGIN_KEY]); one object, in interceptor/.
 */
typealias LoginCheckInterceptor = interceptor.LoginCheckInterceptor
