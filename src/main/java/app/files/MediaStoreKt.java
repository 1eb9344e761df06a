/*
 * Creates entries for audio files in shared storage and writes to them. Below API 29,
 * insertMediaUri makes a real file under a public directory and returns a file URI. From API 29 it
 * inserts a row into the external audio collection and returns the resolver's content URI.
 * useOutputStream writes through the resolver and then broadcasts a media scan request, after
 * converting the URI to a file URI with resolveFileUri.
 */
package app.files;

import kotlin.jvm.internal.SourceDebugExtension;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import app.koin.KoinExtensionKt;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

import kotlin.jvm.functions.Function1;

@SourceDebugExtension("SMAP\nMediaStoreExtension.kt\nKotlin\n*S Kotlin\n*F\n+ 1 MediaStoreExtension.kt\ncom/talvaro/podcast/ext/MediaStoreExtensionKt\n+ 2 Uri.kt\nandroidx/core/net/UriKt\n*L\n1#1,76:1\n36#2:77\n*S KotlinDebug\n*F\n+ 1 MediaStoreExtension.kt\ncom/talvaro/podcast/ext/MediaStoreExtensionKt\n*L\n49#1:77\n*E\n")
public final class MediaStoreKt {
    /**
     * The subfolder createMusicUri passes as path; the API 29 branch writes the same name as a
     * literal instead.
     */
    @NotNull
    public static final String folderName = "Tingban";

    public static final Uri insertMediaUri(String displayName, String primary, String path, String mimeType) {
        // Before Android Q the file is created directly in the public directory
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // primary names a standard public directory such as Environment.DIRECTORY_MUSIC, and
            // path is a subfolder inside it.
            String publicDirPath = String.valueOf(Environment.getExternalStoragePublicDirectory(primary).getAbsolutePath());
            String targetDirPath = publicDirPath + "/" + path;
            File targetDir = new File(targetDirPath);
            if (!targetDir.exists()) {
                try {
                    // If the directories cannot be created, or creating them throws, null is
                    // returned instead of a URI.
                    if (!targetDir.mkdirs()) {
                        return null;
                    }
                } catch (Exception e) {
                    return null;
                }
            }
            File file = new File(targetDir, displayName);
            // An existing file is reused and is not truncated here.
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (Exception e2) {
                    Timber.e(e2, "fail to create file: " + file.getAbsolutePath());
                    return null;
                }
            }
            return Uri.fromFile(file);
        }
        ContentValues values = new ContentValues();
        values.put("_display_name", displayName);
        values.put("mime_type", mimeType);
        // Here path is not used: the relative path is always primary plus the fixed folder name,
        // and the row goes into the audio collection whatever mimeType says.
        values.put("relative_path", primary + "/" + "Tingban" + "/");
        return KoinExtensionKt.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Mask bit 4 replaces the MIME type with audio/mpeg.
     */
    public static Uri insertMediaUri$default(String str, String str2, String str3, String str4, int i, Object obj) {
        if ((i & 4) != 0) {
            str4 = "audio/mpeg";
        }
        return insertMediaUri(str, str2, str3, str4);
    }

    @Nullable
    public static final Uri createMusicUri(@NotNull String fileName) {
        String str = Environment.DIRECTORY_MUSIC;
        return insertMediaUri$default(fileName, str, folderName, null, 4, null);
    }

    /**
     * When resolveFileUri gives null, the broadcast is still sent with no data.
     */
    public static final void scanMediaFile(@NotNull Uri uri) {
        Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        Uri toFile = FileUriKt.resolveFileUri(uri);
        mediaScanIntent.setData(toFile);
        KoinExtensionKt.getApplication().sendBroadcast(mediaScanIntent);
    }

    /**
     * The stream given to block may be null if the resolver returns none. Try-with-resources
     * closes it before the finally block runs, so the scan sees the finished file, and the scan
     * runs even when opening the stream or block throws.
     */
    public static final <T> T useOutputStream(@NotNull Uri uri, @NotNull Function1<? super OutputStream, ? extends T> block)
            throws IOException {
        try (OutputStream outputStream = KoinExtensionKt.getContentResolver().openOutputStream(uri)) {
            return block.invoke(outputStream);

        } finally {
            scanMediaFile(uri);
        }
    }



}
