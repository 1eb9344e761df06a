/*
 * Writes an Android Bitmap to a file, picking the compression format from the file's extension.
 * saveBitmap gets the format from compressFormatOf, then calls writeBitmap at quality 100 and
 * swallows any error. writeBitmap creates the parent directories, replaces any existing file and
 * compresses into a new output stream.
 */
package app.files;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class BitmapFileKt {
    public static final Bitmap.CompressFormat compressFormatOf(File file) {
        String extension = kotlin.io.FilesKt.getExtension(file);
        // The match ignores case, so "photo.PNG" gives PNG. Any other extension, or none, falls
        // back to JPEG.
        return "png".equalsIgnoreCase(extension) ? Bitmap.CompressFormat.PNG
                : "webp".equalsIgnoreCase(extension) ? Bitmap.CompressFormat.WEBP
                : Bitmap.CompressFormat.JPEG;
    }

    public static final void saveBitmap(Bitmap bitmap, File file) {
        // Failures while writing are ignored.
        try {
            writeBitmap(bitmap, file, compressFormatOf(file), 100);
        } catch (Throwable e) {}
    }

    public static final void writeBitmap(
            Bitmap bitmap,
            File file,
            Bitmap.CompressFormat format,
            int quality) throws IOException {
        File parentFile = file.getParentFile();
        if (parentFile != null) {
            parentFile.mkdirs();
        }
        // An existing file is deleted and created again, so the compressed bytes start from an
        // empty file.
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        try (OutputStream outputStream = new FileOutputStream(file)) {
            bitmap.compress(format, quality, outputStream);
            outputStream.flush();
        }
    }
}
