/*
 * Helpers for files on local storage: creating, emptying, deleting, sizing and moving them,
 * classifying them by header bytes or by name, and handing them to another app through a content
 * URI. detectFileType reads the file's first bytes and tests each FileType signature in
 * declaration order through startsWithBytes, and the first match wins. getMimeType checks the
 * static mimeTypes map before asking the platform. The static initializer sets separator,
 * parentDirPattern and mimeTypes once; isPathTraversal and getMimeType read them.
 */
package app.files;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.io.FilesKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import app.koin.KoinExtensionKt;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.Map;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

import kotlin.TuplesKt;
import kotlin.Unit;

@SourceDebugExtension("SMAP\nFile.kt\nKotlin\n*S Kotlin\n*F\n+ 1 File.kt\ncom/talvaro/podcast/ext/FileKt\n+ 2 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n*L\n1#1,150:1\n1310#2,2:151\n13441#2,3:153\n*S KotlinDebug\n*F\n+ 1 File.kt\ncom/talvaro/podcast/ext/FileKt\n*L\n112#1:151,2\n118#1:153,3\n*E\n")
public final class FileKt {

    public static final String separator;
    @NotNull
    public static final Regex parentDirPattern;
    @NotNull
    public static final Map<String, String> mimeTypes;

    // Checks whether the data begins with the given unsigned byte values
    public static final boolean startsWithBytes(byte[] data, int[] bytes) {
        // Each expected value is compared with the next data byte masked to 0..255, so an entry
        // such as 0xFF matches a signed byte of -1. Data shorter than the signature gives false,
        // and an empty signature gives true.
        int index = 0;
        for (int i : bytes) {
            Byte be = ArraysKt.getOrNull(data, index++);
            if (be == null) {
                return false;
            }
            byte b = be.byteValue();
            if ((b & 0xFF) != i) {
                return false;
            }
        }
        return true;
    }

    /**
     * Makes sure the parent directory exists, then replaces any existing file with a new empty one
     * and returns the same File object; an IOException from createNewFile propagates to the
     * caller.
     */
    @NotNull
    public static final File recreateFile(@NotNull File file) throws IOException {
        var parentFile = file.getParentFile();
        if (parentFile != null) {
            ensureDirectory(parentFile);
        }
        file.delete();
        file.createNewFile();
        return file;
    }


    /**
     * A plain file at this path is deleted first so that mkdirs can create a directory in its
     * place; an existing directory is left untouched.
     */
    @NotNull
    public static final File ensureDirectory(@NotNull File file) {
        if (!file.exists() || !file.isDirectory()) {
            file.delete();
            file.mkdirs();
        }
        return file;
    }

    /**
     * A null file does nothing. A null relativePath targets the file itself, otherwise the named
     * child under it, and the target is deleted recursively only if it exists.
     */
    public static final void deleteChild(@Nullable File file, @Nullable String relativePath) {
        if (file == null) {
            return;
        }
        File temp;
        if (relativePath == null) {
            temp = file;
        } else {
            temp = new File(file, relativePath);
        }
        useIfExists(temp, it -> {
            FilesKt.deleteRecursively(it);
            return Unit.INSTANCE;
        });
    }

    public static final void useIfExists(@NotNull File file,@NotNull Function1<? super File, Unit> block) {
        if (file.exists()) {
            block.invoke(file);
        }
    }

    @NotNull
    public static final FileType detectFileType(@NotNull String path) {
        // Read the file header to match it against the known signatures
        byte[] magicBytes = null;
        try (FileInputStream stream = new FileInputStream(path)) {
            // Bytes beyond what read actually returns stay zero, so a short file is compared
            // against zeros past its end.
            magicBytes = new byte[28];
            stream.read(magicBytes);
        } catch (Exception ignore) {
            magicBytes = null;
        }

        if (magicBytes == null) {
            return FileType.UNKNOWN;
        }
        FileType type = null;
        for (FileType value : FileType.values()) {
            // Empty signatures are skipped because startsWithBytes would report a match for them
            // on any input.
            if (!(value.getMagicBytes().length == 0) && startsWithBytes(magicBytes, value.getMagicBytes())) {
                type = value;
                break;
            }
        }
        return type == null ? FileType.UNKNOWN : type;
    }

    @Nullable
    public static final String getMimeType(@NotNull File file) throws IOException {


        // Takes the text after the last dot, or the whole name when there is no dot: "a.tar.gz"
        // gives "gz", "README" gives "README", and "a." gives "".
        String extension = (String) CollectionsKt.last(StringsKt.split(file.getName(), new char[]{'.'}, false, 0));

        String type = mimeTypes.get(extension);

        if (type != null) {
            return type;
        }
        // From API 26 the path is probed through java.nio, and the result may be null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            type = Files.probeContentType(file.toPath());
        } else {
            // Older versions return null for an empty extension or one containing '#'. Otherwise
            // the content type is guessed from the extension string alone.
            if (extension.length() == 0 || StringsKt.contains(extension, '#', false)) {
                return null;
            }
            if (Intrinsics.areEqual(extension, "js")) {
                return "text/javascript";
            }
            type = URLConnection.guessContentTypeFromName(extension);
        }
        return type;
    }


    /**
     * Sums file lengths recursively. A missing path or a directory that cannot be listed counts as
     * 0, so a directory holding files of 10 and 20 bytes plus a subfolder with 5 bytes totals 35.
     */
    public static final long totalSize(@NotNull File file) {

        if (!file.exists()) {
            return 0L;
        }
        if (file.isDirectory()) {
            var files = file.listFiles();
            if (files == null) {
                return 0L;
            }

            long sum = 0;
            for (File f : files) {
                sum += totalSize(f);
            }

            return sum;
        } else {
            return file.length();
        }
    }




    /**
     * Returns the text after the last dot, or the whole name when there is no dot; "song.mp3"
     * gives "mp3".
     */
    @NotNull
    public static final String getExtension(@NotNull String name) {
        return StringsKt.substringAfterLast(name, ".", name);
    }
    static {
        separator = File.separator;
        // Matches ".." that follows one or more separators or the start of the string and is
        // followed by one or more separators. With "/" it finds "../a" and "a/../b" but not "a/.."
        // or "..".
        parentDirPattern = new Regex("(\\" + separator + "+|^)\\.\\." + "\\" + separator + "+");
        mimeTypes = MapsKt.mapOf(TuplesKt.to("js", "application/javascript"));
    }

    public static final boolean isPathTraversal(@NotNull String path) {
        return parentDirPattern.find(path, 0) != null;
    }

    /**
     * Keeps the file name under the new directory and returns null when renameTo reports failure.
     */
    @Nullable
    public static final File moveInto(@NotNull File file, @NotNull File directory) {
        var targetFile = new File(directory, file.getName());
        if (!file.renameTo(targetFile)) {
            return null;
        }
        return targetFile;
    }

    /**
     * Maps the file to a content URI through the FileProvider registered under providerAuthority,
     * then grants the named package both read and write access to that URI. getUriForFile throws
     * IllegalArgumentException for a file outside the provider's configured paths.
     */
    @NotNull
    public static final Uri grantFileUri(@NotNull File file, @NotNull String providerAuthority, @NotNull String targetAppPackageName) {
        var uri = FileProvider.getUriForFile(KoinExtensionKt.getApplication(), providerAuthority, file);
        KoinExtensionKt.getApplication().grantUriPermission(
                targetAppPackageName,
                uri,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                        Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return uri;
    }
}
