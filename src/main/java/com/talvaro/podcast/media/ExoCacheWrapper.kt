/*
 * Keeps one on-disk media cache and builds CacheDataSource factories that read through it. Missing
 * ranges are fetched with OkHttp and written back into the same cache. A transfer listener totals
 * bytes per network source and posts whole-percent progress to registered Listeners on the main
 * dispatcher, and an OkHttp interceptor posts download speed the same way. Other members check per
 * cache key how much is stored or whether it is complete, and export a key's spans, in position
 * order, to a file in the download folder.
 */
package com.talvaro.podcast.media

import android.annotation.SuppressLint
import android.net.Uri
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSink
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.CacheDataSink
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.CacheSpan
import androidx.media3.datasource.cache.ContentMetadata
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.datasource.okhttp.OkHttpDataSource
import app.koin.application
import app.koin.contentResolver
import app.cache.CacheUtil
import com.talvaro.podcast.net.HttpClientProvider
import app.files.MediaStoreKt.scanMediaFile
import interceptor.CacheBypassInterceptor
import interceptor.SpeedInterceptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.log.Logger
import okhttp3.OkHttpClient
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

@SuppressLint("UnsafeOptInUsageError")
internal object ExoCacheWrapper : CoroutineScope {
    /**
     * Each read makes a fresh SupervisorJob, so launches here share no parent job; they run on
     * Dispatchers.Main.
     */
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + Dispatchers.Main
    /**
     * With NoOpCacheEvictor nothing is removed automatically, and SimpleCache allows only one
     * instance per folder, which this object holds.
     */
    private val cache: SimpleCache = SimpleCache(
        CacheUtil.getMusicDir(),
        NoOpCacheEvictor(),
        StandaloneDatabaseProvider(application)
    )
    /**
     * The lists are only walked inside launched blocks on the main dispatcher.
     */
    private val listeners = mutableListOf<Listener>()
    private val eventListener = object : CacheDataSource.EventListener {
        override fun onCacheIgnored(reason: Int) {
        }

        override fun onCachedBytesRead(cacheSizeBytes: Long, cachedBytesRead: Long) {
            Logger.i("onCachedBytesRead cacheSizeBytes:" + cacheSizeBytes + ", cachedBytesRead:" + cachedBytesRead)
        }

        // This is not part of CacheDataSource.EventListener; only transferListener calls it, and
        // percent is a fraction from 0 to 1.
        fun onCachedProgress(
            cacheKey: String?,
            cachedBytes: Long,
            contentLength: Long,
            percent: Float
        ) {
            Logger.i("onCachedProgress cacheKey:" + cacheKey + ", percent:" + percent)
            launch {
                listeners.forEach {
                    it.onCachedProgress(
                        cacheKey,
                        cachedBytes,
                        contentLength,
                        percent
                    )
                }
            }
        }

    }

    /**
     * Reports a key's progress as its bytes come from the network: the transfer's start position
     * plus what it has read, against the length the cache keeps for the key, each time that
     * crosses a whole percent.
     */
    private val transferListener = object : TransferListener {
        // Keyed by data source, each value is the absolute byte position the current transfer has
        // reached, starting from dataSpec.position.
        private val read = ConcurrentHashMap<DataSource, Long>()
        override fun onTransferInitializing(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {}
        override fun onTransferStart(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
            read[source] = dataSpec.position
        }

        override fun onBytesTransferred(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean, bytesTransferred: Int) {
            val key = dataSpec.key ?: return
            val cached = read.merge(source, bytesTransferred.toLong(), Long::plus)!!
            val length = ContentMetadata.getContentLength(cache.getContentMetadata(key))
            // Example: length 1000 and a running total going from 95 to 105 give 9 and then 10
            // percent, so progress 0.105 is reported. An unknown length, stored as a non-positive
            // value, reports nothing.
            if (length > 0 && cached * 100 / length != (cached - bytesTransferred) * 100 / length) {
                eventListener.onCachedProgress(key, cached, length, cached * 1f / length)
            }
        }

        override fun onTransferEnd(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
            // Removing the entry keeps finished sources out of the map, and a reused source starts
            // again from its new position.
            read.remove(source)
        }
    }

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    interface Listener {
        fun onCachedProgress(
            cacheKey: String?,
            cachedBytes: Long,
            contentLength: Long,
            percent: Float
        )

        /**
         * The default no-op means listeners only have to handle progress.
         */
        fun onSpeedChanged(speed: Float) {}
    }

    /**
     * FLAG_IGNORE_CACHE_ON_ERROR makes reads skip the cache after a cache error. DefaultDataSource
     * serves local and content URIs itself and sends http(s) to OkHttp, which carries
     * transferListener.
     */
    fun createCacheFactory(maxCacheBytes: Long = Int.MAX_VALUE.toLong()): CacheDataSource.Factory {
        val okhttpDataSourceFactory = OkHttpDataSource.Factory(
            HttpClientProvider.createClientBuilder().apply {
                configureClient(maxCacheBytes, this)
            }.build()
        ).setTransferListener(transferListener)
        val upstreamFactory =
            DefaultDataSource.Factory(application, okhttpDataSourceFactory)
        return CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(upstreamFactory)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
            .setCacheWriteDataSinkFactory { createUpstreamFactory() }
            .setEventListener(eventListener)
    }

    private fun createUpstreamFactory(): DataSink {
        return CacheDataSink.Factory()
            .setCache(cache)
            // unset size: cache files are not split into fragments
            .setFragmentSize(-1L)
            .createDataSink()
    }

    /**
     * maxCacheBytes is passed through as the seconds for the read, write and connect timeouts. The
     * speed interceptor feeds onSpeedChanged.
     */
    private fun configureClient(maxCacheBytes: Long, it: OkHttpClient.Builder) {
        val timeout = maxCacheBytes
        with(it) {
            val timeUnit = TimeUnit.SECONDS
            readTimeout(timeout, timeUnit)
            writeTimeout(timeout, timeUnit)
            connectTimeout(timeout, timeUnit)
            addInterceptor(CacheBypassInterceptor())
            addInterceptor(SpeedInterceptor(onSpeedChanged = {
                onSpeedChanged(it.toFloat())
            }))
        }
    }

    /**
     * Sums the lengths of the key's cached spans against its stored length, so spans of 300 and
     * 200 of 1000 give 0.5. A null key or no stored length gives 0.
     */
    fun getCachedBytesRatio(key: String?): Float {
        if (key == null) return 0f
        val length64 = ContentMetadata.getContentLength(cache.getContentMetadata(key))
        if (length64 <= 0) return 0f
        val cachedSpans = cache.getCachedSpans(key)
        var cached: Long = 0
        for (span64 in cachedSpans) {
            cached += span64.length
        }
        return cached * 1f / length64
    }

    /**
     * True only when spans exist, every span is cached, and together they reach the stored length.
     */
    fun isFullyCached(key: String?): Boolean {
        if (key == null) return false
        val length64 = ContentMetadata.getContentLength(cache.getContentMetadata(key))
        val cachedSpans = cache.getCachedSpans(key)
        if (cachedSpans.isEmpty()) return false
        var cached: Long = 0
        for (span64 in cachedSpans) {
            if (!span64.isCached) return false
            cached += span64.length
        }
        return cached >= length64
    }

    fun exportToFile(key: String, fileName: String): Uri {
        val file = File(CacheUtil.getMusicDownloadDir(), fileName)
        val output = Uri.fromFile(
            file
        )
        val spans = cache.getCachedSpans(key)
        // Spans are written back to back in position order, so missing ranges are not filled and
        // make the file shorter. A span without a file is skipped.
        val sorted = spans.sortedWith(PositionComparator())
        try {
            val openOutputStream = contentResolver.openOutputStream(output)!!
            openOutputStream.use {
                sorted.forEach {
                    val inputStream = FileInputStream(it.file ?: return@forEach)
                    inputStream.use {
                        it.copyTo(openOutputStream)
                    }
                }
            }
        } finally {
            // Runs even if copying throws, so a partial file is still scanned.
            scanMediaFile(output)
        }
        return output
    }

    private class PositionComparator : Comparator<CacheSpan> {
        override fun compare(l: CacheSpan, r: CacheSpan): Int {
            return compareValues(l.position, r.position)
        }
    }

    private fun onSpeedChanged(speed: Float) {
        // Logs the speed divided by 1024, while listeners get the raw value on the main
        // dispatcher.
        Logger.i("onSpeedChanged speed:" + speed / 1024)
        launch {
            listeners.forEach {
                it.onSpeedChanged(speed)
            }
        }
    }
}
