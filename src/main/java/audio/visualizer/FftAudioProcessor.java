/*
 * Passes 16-bit PCM audio through with a volume scale while feeding a spectrum listener. Each
 * queueInput call writes every scaled sample into sampleBuffer, which getOutput hands out once,
 * and writes a per-frame channel average into averageBuffer. That average is converted to floats,
 * run through a complex FFT, reduced to 64 magnitudes and min-max normalized before it reaches the
 * SpectrumListener. configure must run before queueInput, because the frame arithmetic reads
 * inputAudioFormat, and reset reallocates both working buffers and sets the format fields to -1.
 */
package audio.visualizer;

import org.jetbrains.annotations.NotNull;

import org.jtransforms.fft.DoubleFFT_1D;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

import androidx.media3.common.audio.AudioProcessor;

import androidx.media3.common.util.UnstableApi;

@UnstableApi
public final class FftAudioProcessor implements AudioProcessor {

    public static final int BUFFER_SIZE = 8192;
    public static final int MAX_BUFFER_SIZE = 65536;
    @NotNull
    public static final Companion companion = new Companion();

    public AudioFormat inputAudioFormat;
    public boolean active;
    public boolean inputEnded;
    @NotNull
    public final SpectrumListener callback;
    @NotNull
    public ByteBuffer sampleBuffer;
    @NotNull
    public ByteBuffer averageBuffer;
    @NotNull
    public ByteBuffer outputBuffer;
    /**
     * Multiplier applied to output samples only: 0.5 halves the amplitude, while the analysis path
     * averages the unscaled values.
     */
    public float scale;

    public FftAudioProcessor(@NotNull SpectrumListener callback) {
        this.callback = callback;

        ByteBuffer byteBuffer = AudioProcessor.EMPTY_BUFFER;
        sampleBuffer = byteBuffer;

        ByteBuffer byteBuffer2 = AudioProcessor.EMPTY_BUFFER;
        averageBuffer = byteBuffer2;

        ByteBuffer byteBuffer3 = AudioProcessor.EMPTY_BUFFER;
        outputBuffer = byteBuffer3;

        scale = 0.5f;
    }

    @Override
    public boolean isActive() {
        return this.active;
    }

    @Override
    @NotNull
    public ByteBuffer getOutput() {
        // Each output buffer is handed out once; later calls return AudioProcessor.EMPTY_BUFFER until e produces more.
        ByteBuffer b = this.outputBuffer;
        this.outputBuffer = AudioProcessor.EMPTY_BUFFER;
        return b;
    }

    @Override
    @NotNull
    public AudioFormat configure(@NotNull AudioFormat inputAudioFormat) throws UnhandledAudioFormatException {
        // Only 16-bit PCM input is supported
        if (inputAudioFormat.encoding != 2) {
            throw new UnhandledAudioFormatException(inputAudioFormat);
        }
        // The format is returned unchanged, so output keeps the input's rate, channels and
        // encoding; the two-bytes-per-sample arithmetic in queueInput relies on the encoding check
        // above.
        this.inputAudioFormat = inputAudioFormat;
        active = true;
        return inputAudioFormat;
    }

    @Override
    public boolean isEnded() {
        // Becomes true right after queueEndOfStream, because that call swaps sampleBuffer for the
        // empty sentinel.
        return this.inputEnded && this.sampleBuffer == AudioProcessor.EMPTY_BUFFER;
    }

    @Override
    public void queueInput(@NotNull ByteBuffer inputBuffer) {
        int position = inputBuffer.position();
        int limit = inputBuffer.limit();
        int size = limit - position;

        // For stereo input of 4096 bytes, frameCount is 1024, averageBuffer needs 2048 bytes (one
        // short per frame) and sampleBuffer needs 4096.
        int frameCount = size / (this.inputAudioFormat.channelCount * 2);
        int channelCount = frameCount * 2;

        int channelCount2 = frameCount * this.inputAudioFormat.channelCount * 2;

        this.sampleBuffer = ensureCapacity(this.sampleBuffer, channelCount2);
        this.averageBuffer = ensureCapacity(this.averageBuffer, channelCount);

        // Scale every interleaved sample for output and average the channels of each frame for analysis
        int pos = position;
        while (pos < limit) {
            int channelCount3 = this.inputAudioFormat.channelCount;
            int sampleSum = 0;
            for (int ch = 0; ch < channelCount3; ch++) {
                int sampleIndex = (pos + (ch * 2));
                short sample = inputBuffer.getShort(sampleIndex);

                // With scale 0.5, a sample of 32767 becomes 16383.5 and the cast truncates it to
                // 16383; the clamp only changes values when scale exceeds 1.
                double scaledSample = Math.max(Math.min(sample * this.scale, 32767.0), -32768.0);

                this.sampleBuffer.putShort((short) (int) scaledSample);
                sampleSum += sample;
            }

            // Integer division truncates toward zero, so samples -3 and 0 average to -1.
            int averageSample = sampleSum / this.inputAudioFormat.channelCount;
            this.averageBuffer.putShort((short) averageSample);

            pos += this.inputAudioFormat.channelCount * 2;
        }

        // Marks the whole input as consumed.
        inputBuffer.position(limit);

        // dispatchSpectrum flips averageBuffer itself; sampleBuffer is flipped afterwards so the
        // buffer handed to getOutput reads from index 0 to the last written sample.
        dispatchSpectrum(this.averageBuffer);

        this.sampleBuffer.flip();
        this.outputBuffer = this.sampleBuffer;
    }

    @Override
    public void queueEndOfStream() {
        this.inputEnded = true;
        this.sampleBuffer = AudioProcessor.EMPTY_BUFFER;
    }

    @Override
    public void flush() {
        // sampleBuffer keeps its reference; clearing inputEnded makes isEnded report false until
        // another end of stream is queued.
        this.outputBuffer = AudioProcessor.EMPTY_BUFFER;
        this.inputEnded = false;
    }

    /**
     * Grows to twice the requested size, capped at MAX_BUFFER_SIZE unless the request itself is
     * larger, so a request from 32769 to 65536 bytes gets exactly 65536. Existing contents are not
     * kept; a reused buffer is cleared instead.
     */
    public final ByteBuffer ensureCapacity(ByteBuffer byteBuffer, int size) {
        if (byteBuffer.capacity() < size) {
            // Starting from EMPTY_BUFFER, a 4096-byte request gives max(4096, min(8192, 65536)) =
            // 8192, and a 100000-byte request gives 100000.
            int newCapacity = Math.max(size, (int) Math.min((size * 2), MAX_BUFFER_SIZE));
            ByteBuffer newByteBuffer = ByteBuffer.allocateDirect(newCapacity).order(ByteOrder.nativeOrder());
            byteBuffer.flip();
            newByteBuffer.put(byteBuffer);
            newByteBuffer.clear();

            return newByteBuffer;
        } else {
            byteBuffer.clear();
            return byteBuffer;
        }
    }

    /**
     * Min-max scaling into the range 0 to 1, so values 2, 4 and 6 become 0, 0.5 and 1.
     */
    public final float[] normalize(float[] floatArray) {
        float min = Float.MAX_VALUE;
        float max = Float.MIN_VALUE;

        for (float value : floatArray) {
            if (value > max) max = value;
            if (value < min) min = value;
        }

        float[] normalizedArray = new float[floatArray.length];
        for (int i = 0; i < floatArray.length; i++) {
            normalizedArray[i] = (floatArray[i] - min) / (max - min);
        }

        return normalizedArray;
    }

    public final void dispatchSpectrum(ByteBuffer byteBuffer) {
        byteBuffer.flip();
        // Reads at most the first 1024 averaged frames; shorter input leaves trailing zeros, and
        // dividing by 32768 maps each short into -1 to 1.
        float[] floatArray = new float[1024];
        ShortBuffer shortBuffer = byteBuffer.asShortBuffer();

        for (int i = 0; i < 1024 && shortBuffer.hasRemaining(); i++) {
            float value = shortBuffer.get() / 32768.0f;
            floatArray[i] = value;
        }

        floatArray = computeSpectrum(floatArray);
        this.callback.onSpectrum(
            this.inputAudioFormat.sampleRate,
            this.inputAudioFormat.channelCount,
            floatArray
        );
    }

    public final void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * Needs at least 96 input values, because the loop below reads complexData up to index 191.
     * With 1024 samples at 44100 Hz each bin spans about 43 Hz, so bins 32 to 95 cover roughly
     * 1378 to 4091 Hz.
     */
    public final float[] computeSpectrum(float[] floatArray) {
        int size = floatArray.length;
        // Interleaved real/imaginary pairs for the complex FFT
        double[] complexData = new double[size * 2];

        for (int i = 0; i < size; i++) {
            complexData[i * 2] = (double) floatArray[i];
            complexData[i * 2 + 1] = 0.0;
        }

        DoubleFFT_1D fft = new DoubleFFT_1D(size);
        // complexForward transforms in place, leaving bin k's real and imaginary parts at indices
        // 2k and 2k+1.
        fft.complexForward(complexData);

        // Magnitudes of 64 bins, starting at bin 32
        float[] spectrumData = new float[64];
        for (int i = 0; i < 64; i++) {
            float real = (float) complexData[64 + (2 * i)];
            float imag = (float) complexData[65 + (2 * i)];
            spectrumData[i] = (float) Math.sqrt((double) (real * real + imag * imag));
        }

        return normalize(spectrumData);
    }

    @Override
    public void reset() {
        flush();
        // Fresh 8192-byte buffers replace whatever ensureCapacity grew earlier, and the format
        // fields stay -1 until configure stores a new format.
        this.sampleBuffer = ByteBuffer.allocateDirect(BUFFER_SIZE).order(ByteOrder.nativeOrder());
        this.averageBuffer = ByteBuffer.allocateDirect(BUFFER_SIZE).order(ByteOrder.nativeOrder());
        this.inputAudioFormat = new AudioFormat(-1, -1, -1);
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
