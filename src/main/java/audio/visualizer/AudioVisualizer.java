package audio.visualizer;

import android.os.Handler;
import android.os.Looper;

import org.jetbrains.annotations.NotNull;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the spectrum that FftAudioProcessor computes on the audio thread to the attached views
 * (waveform bars) on the main thread.
 */
public final class AudioVisualizer {

    /** A view that draws the spectrum: data holds the normalised magnitudes, totalEnergy their sum. */
    public interface Listener {
        void onDataCapture(@NotNull float[] data, float totalEnergy);
    }

    /**
     * Attached views stay referenced here until they detach, so each one must detach when it goes
     * away.
     */
    private static final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs on the audio thread. The sum is taken there, and only the delivery moves to the main
     * thread.
     */
    private static final SpectrumListener spectrumListener = (sampleRate, channelCount, spectrum) -> {
        float total = 0f;
        for (float value : spectrum) {
            // normalize() gives NaN for a flat spectrum (silence); it adds no energy.
            if (!Float.isNaN(value)) total += value;
        }
        final float totalEnergy = total;
        // The spectrum array is passed on as is, not copied.
        mainHandler.post(() -> {
            // Iterates over a snapshot, so a listener may attach or detach during delivery. One
            // detached before this runs gets nothing.
            for (Listener listener : listeners) {
                listener.onDataCapture(spectrum, totalEnergy);
            }
        });
    };

    private AudioVisualizer() {
    }

    /** The callback to give FftAudioProcessor. */
    @NotNull
    public static SpectrumListener fftListener() {
        return spectrumListener;
    }

    public static void attach(@NotNull Listener listener) {
        // Attaching the same listener twice still delivers to it once.
        listeners.addIfAbsent(listener);
    }

    public static void detach(@NotNull Listener listener) {
        listeners.remove(listener);
    }
}
