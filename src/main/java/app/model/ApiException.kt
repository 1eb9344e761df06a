package app.model

import java.io.IOException

/**
 * A request the server answered with an error status: errorCode is the HTTP status (404, 521, ...)
 * and errorMessage the body's err_msg, if any. An IOException, so OkHttp and Retrofit pass it on
 * as the call's failure.
 */
class ApiException(val errorCode: Int, val errorMessage: String?) : IOException("HTTP $errorCode: $errorMessage") {
    /**
     * Same value as errorCode, for callers that call code(). Without err_msg the message reads
     * "HTTP 404: null".
     */
    fun code(): Int = errorCode
}
