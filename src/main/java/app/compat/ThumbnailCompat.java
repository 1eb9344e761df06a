/*
 * Produces a bitmap from a video file path, optionally scaled to a given width and height. The
 * default variant opens the file with MediaMetadataRetriever, grabs a frame at time -1, where a
 * negative time lets the retriever return any representative frame, and releases the retriever on
 * every path. The base variant delegates to ThumbnailUtils.createVideoThumbnail with the kind
 * argument.
 */
package app.compat;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;

import java.io.IOException;

public class ThumbnailCompat {
    public static final BaseThumbnailCompat impl = new ThumbnailCompat.RetrieverThumbnailCompat();

    public static Bitmap getVideoFrame(String path, int kind, int width) throws IOException {
        return impl.getVideoFrame(path, kind, width);
    }

    public static Bitmap getScaledVideoFrame(String path, int kind, int width, int height) throws IOException {
        return impl.getScaledVideoFrame(path, kind, width, height);
    }

    @TargetApi(10)
    public static class RetrieverThumbnailCompat extends ThumbnailCompat.BaseThumbnailCompat {
        @Override
        public Bitmap getVideoFrame(String path, int kind, int width) throws IOException {
            // A fresh retriever per call, since it holds native resources that are freed in the
            // finally block.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            Bitmap bitmap;
            try {
                retriever.setDataSource(path);
                bitmap = retriever.getFrameAtTime(-1L);
            } catch (RuntimeException e) {
                bitmap = null;
            } finally {
                // release can itself throw; that is swallowed so a frame already read is still
                // returned.
                try {
                    retriever.release();
                } catch (RuntimeException ignored) {
                }
            }

            if (bitmap == null) {
                return null;
            }
            return bitmap;
        }

        @Override
        public Bitmap getScaledVideoFrame(String path, int kind, int width, int height) throws IOException {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            Bitmap bitmap;
            try {
                retriever.setDataSource(path);
                bitmap = retriever.getFrameAtTime(-1L);
            } catch (RuntimeException e) {
                bitmap = null;
            } finally {
                try {
                    retriever.release();
                } catch (RuntimeException ignored) {
                }
            }

            if (bitmap == null) {
                return null;
            }
            // Example: a 1920x1080 frame with width 320 and height 180 is filtered down to
            // 320x180; the aspect ratio is not preserved if the two sizes disagree with the
            // source.
            return Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
    }

    public static class BaseThumbnailCompat {
        public Bitmap getVideoFrame(String path, int kind, int width) throws IOException {
            return ThumbnailUtils.createVideoThumbnail(path, kind);
        }

        public Bitmap getScaledVideoFrame(String path, int kind, int width, int height) throws IOException {
            return ThumbnailUtils.createVideoThumbnail(path, kind);
        }
    }
}
