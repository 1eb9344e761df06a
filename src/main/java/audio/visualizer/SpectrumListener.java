/*
 * Callback receiving each normalized 64-bin spectrum with sample rate and channel count.
 */
package audio.visualizer;

import org.jetbrains.annotations.NotNull;

public interface SpectrumListener {
    void onSpectrum(int sampleRate, int channelCount, @NotNull float[] spectrum);
}
