/*
 * Wraps one VideoFrameReleaseHelper per instance and renames its callbacks, passing each argument
 * and result through unchanged.
 */
package app.video;

import android.content.Context;
import android.view.Surface;

import androidx.annotation.Nullable;
import androidx.annotation.OptIn;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.video.VideoFrameReleaseHelper;

/** Hands VideoFrameScheduler's calls on to media3's {@link VideoFrameReleaseHelper}. */
@OptIn(markerClass = UnstableApi.class)
final class ReleaseHelper {

  private final VideoFrameReleaseHelper helper;

  ReleaseHelper(Context context) {
    helper = new VideoFrameReleaseHelper(context);
  }

  void onFrameTime(long framePresentationTimeUs) {
    // Takes the next frame's presentation time, in microseconds, which feeds the frame-rate
    // tracking behind adjustReleaseTime.
    helper.onNextFrame(framePresentationTimeUs);
  }

  /**
   * Takes and returns a release time in nanoseconds; the result may be moved to line up with the
   * display's vsync.
   */
  long adjustReleaseTime(long releaseTimeNs) {
    return helper.adjustReleaseTime(releaseTimeNs);
  }

  /**
   * enable and disable map onto media3's started and stopped states.
   */
  void enable() {
    helper.onStarted();
  }

  void disable() {
    helper.onStopped();
  }

  void reset() {
    helper.onPositionReset();
  }

  void setChangeFrameRateStrategy(int strategy) {
    helper.setChangeFrameRateStrategy(strategy);
  }

  void setPlaybackSpeed(float playbackSpeed) {
    helper.onPlaybackSpeed(playbackSpeed);
  }

  void setSurface(@Nullable Surface surface) {
    helper.onSurfaceChanged(surface);
  }

  void setFrameRate(float frameRate) {
    helper.onFormatChanged(frameRate);
  }
}
