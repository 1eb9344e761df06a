/*
 * Schedules the release of decoded video frames to a Surface. For each frame, decideFrameAction
 * works out how early the frame is from the frame time, playback speed and clock, lets
 * ReleaseHelper adjust the release time, consults a FrameReleaseListener, and returns one of the
 * class's int constants. The state value is ordered IDLE < PREPARED < PAUSED < STARTED. prepare,
 * setState and switchToStarted set it directly, pause, flush, setSurface and resetState can only
 * lower it, and isReadyToRender reads it. An optional deadline from setEarlyRenderAllowed is
 * shared by isReadyToRender and isWaitingForDeadline.
 */
package app.video;

import androidx.media3.exoplayer.ExoPlaybackException;

import android.content.Context;
import android.view.Surface;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Clock;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.common.util.Util;

/**
 * A class which helps with scheduling the rendering of frames to a {@link Surface}.
 */
@UnstableApi
public final class VideoFrameScheduler {

  /** The state of the scheduler. */
  public static final int STATE_IDLE = 0;

  /**
   * States are compared as numbers: setStateIfLower keeps the smaller value, so this order decides
   * which transitions the lowering calls can make.
   */
  public static final int STATE_PREPARED = 1;
  public static final int STATE_PAUSED = 2;
  public static final int STATE_STARTED = 3;

  /** The action to take for a frame. */
  public static final int ACTION_FORCE_RELEASE = 4;

  /**
   * Action codes follow on from the state values, and decideFrameAction returns codes from both
   * groups, so every value from 0 to 5 is a possible result.
   */
  public static final int ACTION_IGNORE = 5;

  /**
   * Zero or less makes setEarlyRenderAllowed clear the deadline instead of setting one.
   */
  public final long timeoutUs;
  public final FrameReleaseListener listener;
  public final ReleaseHelper releaseHelper;

  /** State of current video frame rendering. */
  public int state;

  /**
   * -9223372036854775807L marks this field and the other time fields as unset. A set deadline is
   * an elapsedRealtime value that isWaitingForDeadline and isReadyToRender check.
   */
  public long deadline;
  public long firstFrameTime;
  public long lastFrameTime;
  /**
   * Set when a frame arrives with no surface and cleared by setSurface; it lets
   * isWaitingForDeadline report waiting in that case.
   */
  public boolean frameReady;
  public boolean hasSurface;
  public boolean started;
  public long startRealtime;
  public Clock clock;
  public float playbackSpeed;
  public boolean allowEarlyRender;

  /** Listener for frame release events. */
  public interface FrameReleaseListener {
    boolean shouldForceRelease(
        long earlyUs,
        long presentationTimeUs,
        long elapsedSinceStartUs,
        boolean lastFrame,
        boolean alwaysAllowEarlyRelease)
        throws ExoPlaybackException;

    boolean shouldDropBuffer(long earlyUs, long presentationTimeUs, boolean lastFrame);

    boolean shouldSkipOutput(long earlyUs, long elapsedSinceStartUs);
  }

  /**
   * Source-retained type-use annotation with no members.
   */
  @Documented
  @Retention(RetentionPolicy.SOURCE)
  @Target(ElementType.TYPE_USE)
  @UnstableApi
  public @interface ChangeFrameRateStrategy {}

  public static final long TOO_LATE_US = 50_000L;

  public VideoFrameScheduler(Context context, FrameReleaseListener listener, long timeoutUs) {
    this.listener = listener;
    this.timeoutUs = timeoutUs;
    this.releaseHelper = new ReleaseHelper(context);
    state = STATE_IDLE;
    firstFrameTime = -9223372036854775807L;
    lastFrameTime = -9223372036854775807L;
    deadline = -9223372036854775807L;
    playbackSpeed = 1;
    clock = Clock.DEFAULT;
  }

  public void prepare() {
    if (state == STATE_IDLE) {
      state = STATE_PREPARED;
    }
  }

  /**
   * The steps run in a fixed order: reset the timing, record the first presentation time, pass a
   * new frame time to ReleaseHelper, compute the early time, then decide. The timing is written
   * into frameTiming as well as returned, and releaseTimeNs stays unset unless the started branch
   * runs.
   */
  public int decideFrameAction(
      long frameTime,
      long framePresentationTimeUs,
      long positionUs,
      long periodPositionUs,
      boolean lastFrame,
      boolean firstFrame,
      FrameTiming frameTiming)
      throws ExoPlaybackException {
    FrameTiming.reset(frameTiming);
    // Recorded once per flush; a later frame with the same presentation time skips the started
    // branch below.
    if (firstFrameTime == -9223372036854775807L) {
      firstFrameTime = framePresentationTimeUs;
    }
    // ReleaseHelper is notified only when the frame time changes, so repeated calls for one frame
    // do not pass it twice.
    if (lastFrameTime != frameTime) {
      releaseHelper.onFrameTime(frameTime);
      lastFrameTime = frameTime;
    }
    long earlyUs = getAdjustedReleaseTime(framePresentationTimeUs, positionUs, frameTime);
    FrameTiming.setTimeUs(frameTiming, earlyUs);
    // A last frame that is not also the first returns STATE_STARTED before any surface or listener
    // check.
    if (lastFrame && !firstFrame) {
      return STATE_STARTED;
    }
    // Without a surface, the frame is marked ready and the listener, asked with
    // alwaysAllowEarlyRelease true, may force it out.
    if (!hasSurface) {
      frameReady = true;
      boolean force =
          listener.shouldForceRelease(
              FrameTiming.getTimeUs(frameTiming),
              framePresentationTimeUs,
              positionUs,
              firstFrame,
              /* alwaysAllowEarlyRelease= */ true);
      if (force) {
        return ACTION_FORCE_RELEASE;
      }
      // Example: if started with an early time of 20,000, the result is STATE_STARTED; at 30,000
      // or more, or when not started, it is ACTION_IGNORE.
      return started && FrameTiming.getTimeUs(frameTiming) < 30_000
          ? STATE_STARTED
          : VideoFrameScheduler.ACTION_IGNORE;
    }
    // The early time fills the nextPresentationTimeUs argument; a ready frame returns STATE_IDLE.
    if (isReadyToRender(framePresentationTimeUs, FrameTiming.getTimeUs(frameTiming), periodPositionUs)) {
      return STATE_IDLE;
    }
    if (started && framePresentationTimeUs != firstFrameTime) {
      long systemTimeNs = clock.nanoTime();
      // Example: an early time of 20,000 µs targets 20,000,000 ns after nanoTime. If ReleaseHelper
      // moves that to 16,000,000 ns later, timeUs becomes 16,000.
      long unadjustedFrameReleaseTimeNs = systemTimeNs + (FrameTiming.getTimeUs(frameTiming) * 1000);
      long adjustedReleaseTimeNs = releaseHelper.adjustReleaseTime(unadjustedFrameReleaseTimeNs);
      FrameTiming.setTimeUs(frameTiming, (adjustedReleaseTimeNs - systemTimeNs) / 1000);
      FrameTiming.setReleaseTimeNs(frameTiming, adjustedReleaseTimeNs);
      // True while a deadline is set and early rendering is off; it changes what the listener is
      // told and what a dropped buffer returns.
      boolean treatDropAsSkip = deadline != -9223372036854775807L && !allowEarlyRender;

      boolean isLastFrame = firstFrame;
      if (listener.shouldForceRelease(
          FrameTiming.getTimeUs(frameTiming),
          framePresentationTimeUs,
          positionUs,
          isLastFrame,
          treatDropAsSkip)) {
        return ACTION_FORCE_RELEASE;
      }
      if (listener.shouldDropBuffer(
          FrameTiming.getTimeUs(frameTiming), positionUs, isLastFrame)) {
        return !treatDropAsSkip ? STATE_PAUSED : STATE_STARTED;
      }
      // Above 50,000 the result is ACTION_IGNORE; otherwise it is STATE_PREPARED.
      if (FrameTiming.getTimeUs(frameTiming) > TOO_LATE_US) {
        return ACTION_IGNORE;
      } else
        return STATE_PREPARED;
    }
    return ACTION_IGNORE;
  }

  /**
   * Also restarts the deadline: timeoutUs is added to elapsedRealtime, or the deadline is unset
   * when timeoutUs is zero or less.
   */
  public void setEarlyRenderAllowed(boolean frameRendered) {
    allowEarlyRender = frameRendered;
    deadline = timeoutUs > 0 ? (clock.elapsedRealtime() + timeoutUs) : -9223372036854775807L;
  }

  /**
   * Returns true if the scheduler may be waiting for the current deadline before a frame can be
   * rendered.
   */
  public boolean isWaitingForDeadline(boolean alwaysAllowed) {
    // With alwaysAllowed, a started state or a surfaceless ready frame ends any deadline and
    // reports waiting.
    if (alwaysAllowed && (state == STATE_STARTED || !hasSurface && frameReady)) {
      deadline = -9223372036854775807L;
      return true;
    } else if (deadline != -9223372036854775807L) {
      // Once the clock reaches the deadline, it is cleared, so the next call returns false
      // straight away.
      if (clock.elapsedRealtime() < deadline) {
        return true;
      }
      deadline = -9223372036854775807L;
      return false;
    }
    return false;
  }

  /**
   * Returns whether the frame should be immediately rendered.
   */
  public final boolean isReadyToRender(
      long presentationTimeUs, long nextPresentationTimeUs, long earliestPositionUs) {
    // A pending deadline without early rendering blocks rendering in every state.
    if (deadline != -9223372036854775807L && !allowEarlyRender) {
      return false;
    }
    switch (state) {
      case STATE_IDLE:
        return started;
      case STATE_PREPARED:
        return true;
      case STATE_STARTED:
        // Elapsed time since switchToStarted() or start(), in the units Util.msToUs returns.
        long positionAtStart = Util.msToUs(clock.elapsedRealtime()) - startRealtime;
        return started && listener.shouldSkipOutput(nextPresentationTimeUs, positionAtStart);
      case STATE_PAUSED:
        return presentationTimeUs >= earliestPositionUs;
      default:
        // Only the values 0 to 3 are handled; setStateIfLower with a value below 0 leads here.
        throw new IllegalStateException();
    }
  }

  /**
   * Sets only IDLE or PREPARED, so it can move the state down from PAUSED or STARTED.
   */
  public void setState(boolean started) {
    state = started ? STATE_PREPARED : STATE_IDLE;
  }

  public boolean switchToStarted() {
    boolean switchFromIdle = state != STATE_STARTED;
    state = STATE_STARTED;
    startRealtime = Util.msToUs(clock.elapsedRealtime());
    return switchFromIdle;
  }

  public final void setStateIfLower(int newState) {
    // Example: from STARTED (3), pause gives min(3, 2) = 2; from IDLE (0), the state stays 0.
    state = Math.min(state, newState);
  }

  public void resetState() {
    setStateIfLower(STATE_IDLE);
  }

  public void start() {
    started = true;
    startRealtime = Util.msToUs(clock.elapsedRealtime());
    releaseHelper.enable();
  }

  public void stop() {
    started = false;
    deadline = -9223372036854775807L;
    releaseHelper.disable();
  }

  public void pause() {
    setStateIfLower(STATE_PAUSED);
  }

  /**
   * Clearing firstFrameTime lets the next decideFrameAction record a new first frame; STARTED or
   * PAUSED drops to PREPARED.
   */
  public void flush() {
    releaseHelper.reset();
    lastFrameTime = -9223372036854775807L;
    firstFrameTime = -9223372036854775807L;
    setStateIfLower(STATE_PREPARED);
    deadline = -9223372036854775807L;
  }

  public void setChangeFrameRateStrategy(int strategy) {
    releaseHelper.setChangeFrameRateStrategy(strategy);
  }

  public void setClock(Clock clock) {
    this.clock = clock;
  }

  public void setFrameRate(float frameRate) {
    releaseHelper.setFrameRate(frameRate);
  }

  /**
   * A null surface makes decideFrameAction take its no-surface path.
   */
  public void setSurface(@Nullable Surface surface) {
    hasSurface = surface != null;
    frameReady = false;
    releaseHelper.setSurface(surface);
    setStateIfLower(STATE_PREPARED);
  }

  public void setPlaybackSpeed(@FloatRange(from = 0, fromInclusive = false) float speed) {
    // A speed of zero or below throws IllegalArgumentException; an unchanged speed returns early
    // without notifying ReleaseHelper.
    Assertions.checkArgument(speed > 0);
    if (speed == playbackSpeed) {
      return;
    }
    playbackSpeed = speed;
    releaseHelper.setPlaybackSpeed(speed);
  }

  public final long getAdjustedReleaseTime(long framePresentationTimeUs, long positionUs, long nowUs) {
    // Example: nowUs 2,000,000, a presentation time of 1,000,000 and speed 2 give 500,000. If
    // started, with elapsedRealtime 10,000 ms and positionUs 9,800,000, earlyUs is 500,000 -
    // 200,000 = 300,000.
    long frameMediaTimeUs = (long) ((double) (nowUs - framePresentationTimeUs) / playbackSpeed);

    long earlyUs =
        started ? frameMediaTimeUs - (Util.msToUs(clock.elapsedRealtime()) - positionUs) : frameMediaTimeUs;
    return earlyUs;
  }

  /** Contains timing information for a video frame. */
  public static class FrameTiming {

    public long timeUs;
    public long releaseTimeNs;

    public FrameTiming() {
      timeUs = -9223372036854775807L;
      releaseTimeNs = -9223372036854775807L;
    }

    public static void reset(FrameTiming frameTiming) {
      frameTiming.reset();
    }

    public static long getTimeUs(FrameTiming frameTiming) {
      return frameTiming.timeUs;
    }

    /**
     * Returns the value just stored.
     */
    public static long setTimeUs(FrameTiming frameTiming, long timeUs) {
      return frameTiming.timeUs = timeUs;
    }

    public static long getReleaseTimeNs(FrameTiming frameTiming) {
      return frameTiming.releaseTimeNs;
    }

    public static long setReleaseTimeNs(FrameTiming frameTiming, long releaseTimeNs) {
      return frameTiming.releaseTimeNs = releaseTimeNs;
    }

    public final void reset() {
      timeUs = -9223372036854775807L;
      releaseTimeNs = -9223372036854775807L;
    }

    public long currentTimeUs() {
      return timeUs;
    }

    public long currentReleaseTimeNs() {
      return releaseTimeNs;
    }
  }
}
