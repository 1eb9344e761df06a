/*
 * Streams a file as an OkHttp request body while reporting upload progress. The content length and
 * media type come from the file and the given MIME string. writeTo copies the file to the sink in
 * reads of up to 2048 bytes and calls the listener after each chunk with the running total and the
 * file's length.
 */
package com.talvaro.podcast.net;

import java.io.File;
import java.io.IOException;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ProgressRequestBody extends RequestBody {

    @NotNull
    public final File file;

    @NotNull
    public final String mimeType;

    @NotNull
    public final Function2<Long, Long, Unit> progressListener;

    /**
     * @param progressListener 上传进度回调（已上传字节数，总字节数）
     */
    public ProgressRequestBody(@NotNull File file, @NotNull String mimeType,
                               @NotNull Function2<? super Long, ? super Long, Unit> progressListener) {
        Intrinsics.checkNotNullParameter(file, "file");
        Intrinsics.checkNotNullParameter(mimeType, "mimeType");
        Intrinsics.checkNotNullParameter(progressListener, "progressListener");
        this.file = file;
        this.mimeType = mimeType;
        // The cast narrows the wildcard type; writeTo only ever passes Long values to the
        // listener.
        this.progressListener = (Function2<Long, Long, Unit>) progressListener;
    }

    @Override
    public long contentLength() {
        // Read from the file on each call, so it reflects the file's size at that moment.
        return file.length();
    }

    @Override
    public @Nullable MediaType contentType() {
       // parse returns null for a string that is not a valid media type, and the body then has no
       // content type.
       return MediaType.Companion.parse(mimeType);
    }

    @Override
    public void writeTo(@NotNull BufferedSink sink) throws IOException {
        Intrinsics.checkNotNullParameter(sink, "sink");
        Source source = Okio.source(file);
        Buffer buffer = new Buffer();
        // total is read once, before copying begins, and the listener receives this same value
        // with every chunk.
        long total = file.length();
        long uploadedBytes = 0;

        try {
            long bytesRead;
            // read returns -1 at end of file, and each pass moves at most 2048 bytes into the
            // buffer, which write then drains. For example, a 5000-byte file read in full chunks
            // reports 2048, 4096 and 5000.
            while ((bytesRead = source.read(buffer, 2048L)) != -1L) {
                uploadedBytes += bytesRead;
                sink.write(buffer, bytesRead);
                // Runs on the thread that writes the body, after each chunk has been handed to the
                // sink.
                progressListener.invoke(uploadedBytes, total);
            }
        } catch (Throwable e) {
            // 关闭文件，关闭时的异常附加到原异常上
            CloseableKt.closeFinally(source, e);
            throw e;
        }
        // The normal path closes the file with no primary exception to attach a close failure to.
        CloseableKt.closeFinally(source, null);
    }
}
