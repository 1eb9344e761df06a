/*
 * Helpers that act on URIs through the content resolver from KoinExtensionKt: mapping content or
 * file URIs to file URIs, copying one URI's bytes to another, and reading image bounds or a
 * downscaled bitmap. decodeSampledBitmap makes two decode passes. The first, bounds-only pass
 * fills the options, calculateInSampleSize turns them into a power-of-two sample size, and the
 * second pass decodes pixels from a reopened stream. resolveFileUri reads a content URI's path
 * through getDataColumn. Most failures are logged or swallowed and come back as null.
 */
package app.files;

import kotlin.jvm.internal.SourceDebugExtension;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Size;

import app.koin.KoinExtensionKt;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;

import kotlin.ranges.RangesKt;

import kotlin.text.StringsKt;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;

@SourceDebugExtension("SMAP\nFileUri.kt\nKotlin\n*S Kotlin\n*F\n+ 1 FileUri.kt\ncom/talvaro/podcast/ext/FileUriKt\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,105:1\n1#2:106\n*E\n")
public final class FileUriKt {

    /**
     * Reads the bounds that an earlier bounds-only decode stored in options, and returns 1 when
     * the image already fits the requested size.
     */
    public static final int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        Pair<Integer, Integer> dimensions = TuplesKt.to(options.outHeight, options.outWidth);

        var inSampleSize = 1;

        int ch = (Integer) dimensions.getFirst();
        int cw = (Integer) dimensions.getSecond();
        // Takes the larger of the height and width ratios, rounds it, then rounds down to a power
        // of two. A 4000x3000 image for 1000x1000 gives ratios 3 and 4, so 4; a 3000x3000 image
        // gives 3, which becomes 2.
        if (ch > reqHeight || cw > reqWidth) {
            inSampleSize = Math.round(Math.max((float) ch / (float) reqHeight,
                    (float) cw / (float) reqWidth));
        }

        // The sample size is kept a power of two and at least 1
        inSampleSize = RangesKt.coerceAtLeast(inSampleSize, 1);
        inSampleSize = RangesKt.coerceAtLeast(Integer.highestOneBit(inSampleSize), 1);
        return inSampleSize;
    }

    /**
     * Queries only the _data column and returns the first row's value, or null when there is no
     * cursor or no row. closeFinally closes the cursor on every path and attaches a close failure
     * to any exception already thrown. getColumnIndexOrThrow throws IllegalArgumentException when
     * the provider lacks the column.
     */
    public static final String getDataColumn(Uri uri, String selection, String[] selectionArgs) {
        String data = null;
        Cursor cursor = KoinExtensionKt.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null);

        if (cursor != null) {
            Throwable failure = null;

            try {
                if (cursor.moveToFirst()) {
                    data = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                }
                Unit unit = Unit.INSTANCE;
            } catch (Throwable cursorThrowable) {
                failure = cursorThrowable;
                throw cursorThrowable;
            } finally {
                CloseableKt.closeFinally(cursor, failure);
            }
        }
        return data;
    }

    /**
     * Mask bit 1 sets selection to null and bit 2 sets selectionArgs to null, so mask 3 queries
     * with neither.
     */
    public static String getDataColumn$default(Uri uri, String str, String[] strArr, int i, Object obj) {
        if ((i & 1) != 0) {
            str = null;
        }
        if ((i & 2) != 0) {
            strArr = null;
        }
        return getDataColumn(uri, str, strArr);
    }

    /**
     * A content URI is mapped through its _data path, and an IllegalArgumentException from the
     * query counts as having no path. A file URI is returned unchanged. Any other scheme, or a
     * content URI without a path, gives null.
     */
    @Nullable
    public static final Uri resolveFileUri(@NotNull Uri uri) {
        Uri uriFile = null;
        if (isContentUri(uri)) {
            String path;
            try {
                path = getDataColumn$default(uri, null, null, 3, null);
            } catch (IllegalArgumentException e) {
                path = null;
            }
            uriFile = (path != null) ? Uri.fromFile(new File(path)) : null;
        } else if (isFileUri(uri)) {
            uriFile = uri;
        }
        return uriFile;
    }

    /**
     * The scheme is compared ignoring case, so "CONTENT" also counts, and a URI with no scheme
     * gives false; isFileUri below follows the same rule.
     */
    public static final boolean isContentUri(@NotNull Uri uri) {
        return StringsKt.equals("content", uri.getScheme(), true);
    }

    public static final boolean isFileUri(@NotNull Uri uri) {
        return StringsKt.equals("file", uri.getScheme(), true);
    }

    @Nullable
    public static final Bitmap decodeSampledBitmap(@NotNull Uri uri, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;
        try (InputStream stream = KoinExtensionKt.getContentResolver().openInputStream(uri)) {
            // When the resolver provides no stream, null is returned without logging.
            if (stream == null) return null;

            BitmapFactory.Options options = new BitmapFactory.Options();
            // The bounds-only pass fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(stream, null, options);

            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            // This must be reset, or the second pass would again decode only bounds and return no
            // bitmap.
            options.inJustDecodeBounds = false;

            // The bounds pass consumed the stream, so the second decode opens it again; any
            // exception is logged and null is returned.
            try (InputStream again = KoinExtensionKt.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(again, null, options);
            }
        } catch (Exception e) {
            Timber.e(e);
        }
        return bitmap;
    }

    @Nullable
    public static final Size decodeSize(@NotNull Uri uri) {
        Size size = null;

        try (InputStream stream = KoinExtensionKt.getContentResolver().openInputStream(uri)) {

            if (stream == null) return null;

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(stream, null, options);

            size = new Size(options.outWidth, options.outHeight);

        } catch (Exception e) {
            Timber.e(e);
        }

        return size;
    }


    /**
     * Copies every byte from uri to output in 8 KiB chunks. If either stream cannot be opened,
     * nothing is copied. Any failure is printed, not rethrown, so the method always returns
     * normally.
     */
    public static final void copyUri(@NotNull Uri uri, @NotNull Uri output) {
        try (InputStream stream = KoinExtensionKt.getContentResolver().openInputStream(uri)) {

            if (stream == null) return;

            try (OutputStream outputStream = KoinExtensionKt.getContentResolver().openOutputStream(output)) {

                if (outputStream == null) return;
                ByteStreamsKt.copyTo(stream, outputStream, 8 * 1024);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
