/*
 * Wraps each response body so that reading it reports throughput. The response from the rest of
 * the chain is rebuilt around a source that counts the bytes each read returns. Once a read finds
 * at least a second has passed since the window began, it reports bytes × 1000 / elapsed ms and
 * starts a new window. Reports come only from reads, on the thread reading the body.
 */
package interceptor

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.asResponseBody
import okio.Buffer
import okio.ForwardingSource
import okio.buffer

/**
 * Measures how fast a response body is read and reports it, in bytes per second, about once a
 * second while reading.
 */
class SpeedInterceptor(private val onSpeedChanged: (Long) -> Unit) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val body = response.body ?: return response
        val source = object : ForwardingSource(body.source()) {
            private var start = System.currentTimeMillis()
            private var bytes = 0L

            override fun read(sink: Buffer, byteCount: Long): Long {
                val read = super.read(sink, byteCount)
                if (read > 0) bytes += read
                val elapsed = System.currentTimeMillis() - start
                if (elapsed >= 1000) {
                    // E.g. 2,500,000 bytes over 1,250 ms gives 2,000,000 bytes per second; the
                    // end-of-stream value -1 is never added to the count.
                    onSpeedChanged(bytes * 1000 / elapsed)
                    start += elapsed
                    bytes = 0
                }
                return read
            }
        }
        return response.newBuilder().body(source.buffer().asResponseBody(body.contentType(), body.contentLength())).build()
    }
}
