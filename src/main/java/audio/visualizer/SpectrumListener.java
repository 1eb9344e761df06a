package audio.visualizer;

import Jg.l_2;

public interface SpectrumListener {
    /**
     * spectrum holds 64 magnitudes scaled to the range 0 to 1.
     */
    void onSpectrum(int sampleRate, int channelCount, @l_2 float[] spectrum);
}
