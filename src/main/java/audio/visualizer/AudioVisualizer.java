package audio.visualizer;

/**
 * Audio visualisation: the spectrum of the audio being captured goes to a {@link Listener}.
 */
public final class AudioVisualizer {
    private AudioVisualizer() {
    }

    public interface Listener {
        /**
         * One captured frame: data holds up to 64 band magnitudes in 0..1, totalEnergy their sum.
         */
        void onDataCapture(float[] data, float totalEnergy);
    }
}
