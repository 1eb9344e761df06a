package app.files;

import Yd.SourceDebugExtension;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Size;

import app.koin.KoinExtensionKt;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

import Jg.NotNull;
import Jg.Nullable;

import Nh.b_2;

import Rd.ByteStreamsKt;
import Rd.CloseableKt;

import he.RangesKt;

import me.StringsKt;

import zd.Pair;
import zd.TuplesKt;
import zd.Unit;

@SourceDebugExtension("SMAP\nFileUri.kt\nKotlin\n*S Kotlin\n*F\n+ 1 FileUri.kt\ncom/talvaro/podcast/ext/FileUriKt\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,105:1\n1#2:106\n*E\n")
public final class FileUriKt {

    public static final int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Pair holds height first, then width.
        Pair<Integer, Integer> dimensions = TuplesKt.a(options.outHeight, options.outWidth);

        var inSampleSize = 1;

        int ch = (Integer) dimensions.a();
        int cw = (Integer) dimensions.b();
        if (ch > reqHeight || cw > reqWidth) {
            // The larger ratio decides, so both sides fit the request; e.g. 4000x3000 into
            // 1000x1000 gives max(3.0, 4.0) = 4.
            inSampleSize = Math.round(Math.max((float) ch / (float) reqHeight,
                    (float) cw / (float) reqWidth));
        }

        // The sample size is kept a power of two and at least 1
        inSampleSize = RangesKt.u(inSampleSize, 1);
        // highestOneBit rounds down to a power of two, e.g. 6 becomes 4; clamping keeps the result
        // at least 1.
        inSampleSize = RangesKt.u(Integer.highestOneBit(inSampleSize), 1);
        return inSampleSize;
    }

    public static final String getDataColumn(Uri uri, String selection, String[] selectionArgs) {
        String data = null;
        Cursor cursor = KoinExtensionKt.getContentResolver2().query(uri, new String[]{"_data"}, selection, selectionArgs, null);

        if (cursor != null) {
            Throwable failure = null;

            try {
                if (cursor.moveToFirst()) {
                    // Only the first row is read; an empty result leaves data null.
                    data = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                }
                Unit unit = Unit.a;
            } catch (Throwable cursorThrowable) {
                failure = cursorThrowable;
                throw cursorThrowable;
            } finally {
                // The cursor is closed whether the read succeeds or throws, with the failure
                // passed along.
                CloseableKt.a(cursor, failure);
            }
        }
        return data;
    }

    public static String getDataColumn$default(Uri uri, String str, String[] strArr, int i, Object obj) {
        // Bit 1 clears the selection and bit 2 clears the selection arguments.
        if ((i & 1) != 0) {
            str = null;
        }
        if ((i & 2) != 0) {
            strArr = null;
        }
        return getDataColumn(uri, str, strArr);
    }

    @Nullable
    public static final Uri resolveFileUri(@NotNull Uri uri) {
        Uri uriFile = null;
        if (isContentUri(uri)) {
            String path;
            try {
                // A provider without a "_data" column makes getColumnIndexOrThrow throw; that case
                // yields null.
                path = getDataColumn$default(uri, null, null, 3, null);
            } catch (IllegalArgumentException e) {
                path = null;
            }
            uriFile = (path != null) ? Uri.fromFile(new File(path)) : null;
        } else if (isFileUri(uri)) {
            // File URIs are returned unchanged; other schemes give null.
            uriFile = uri;
        }
        return uriFile;
    }

    public static final boolean isContentUri(@NotNull Uri uri) {
        return StringsKt.O1("content", uri.getScheme(), true);
    }

    public static final boolean isFileUri(@NotNull Uri uri) {
        return StringsKt.O1("file", uri.getScheme(), true);
    }

    @Nullable
    public static final Bitmap decodeSampledBitmap(@NotNull Uri uri, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;
        try (InputStream stream = KoinExtensionKt.getContentResolver2().openInputStream(uri)) {
            if (stream == null) return null;

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The first pass reads only the dimensions needed to choose the sample size.
            BitmapFactory.decodeStream(stream, null, options);

            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;

            // The second decode reads from the same stream the bounds pass already consumed; any
            // exception is logged and null is returned.
            bitmap = BitmapFactory.decodeStream(stream, null, options);
        } catch (Exception e) {
            b_2.f(e);
        }
        return bitmap;
    }

    @Nullable
    public static final Size decodeSize(@NotNull Uri uri) {
        Size size = null;

        try (InputStream stream = KoinExtensionKt.getContentResolver2().openInputStream(uri)) {

            if (stream == null) return null;

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(stream, null, options);

            // Width and height stay at their default when the stream cannot be decoded.
            size = new Size(options.outWidth, options.outHeight);

        } catch (Exception e) {
            b_2.f(e);
        }

        return size;
    }


    public static final void copyUri(@NotNull Uri uri, @NotNull Uri output) {
        try (InputStream stream = KoinExtensionKt.getContentResolver2().openInputStream(uri)) {

            if (stream == null) return;

            try (OutputStream outputStream = KoinExtensionKt.getContentResolver2().openOutputStream(output)) {

                // A null stream on either side makes the copy silently do nothing; errors are only
                // printed.
                if (outputStream == null) return;
                ByteStreamsKt.l(stream, outputStream, 0, 2, null);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
