/*
 * Stand-in for the app's own server (the real one can't be had), written for runs and tests.
 *
 * Media: WAV files (16 kHz, mono, 16-bit PCM) whose length follows the text they stand for, and small
 * solid-colour PNG images for covers and avatars. Nothing here is a recording; it is a tone per line.
 */
package stub.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import javax.imageio.ImageIO;

final class Media {
    static final int RATE = 16000;

    private Media() {}

    /** One stretch of sound: a tone of freq Hz (0 = silence) lasting ms milliseconds. */
    record Seg(long ms, int freq) {}

    /** Milliseconds of speech for a text: a fixed time per code point (system property stub.ms_per_char, default 60). */
    static long speechMs(String text, double speed) {
        double perChar = Double.parseDouble(System.getProperty("stub.ms_per_char", "60"));
        int n = text == null ? 0 : text.strip().codePointCount(0, text.strip().length());
        double s = speed > 0.1 ? speed : 1.0;
        return Math.max(200L, Math.round(n * perChar / s));
    }

    /** A tone frequency derived from a name (host or voice), so each host sounds different. */
    static int freqFor(String name) {
        return 180 + Math.floorMod(name == null ? 0 : name.hashCode(), 12) * 30;
    }

    /** WAV of a single text spoken by one voice. */
    static byte[] speech(String text, String voice, double speed) {
        return wav(List.of(new Seg(speechMs(text, speed), freqFor(voice))));
    }

    /** RIFF/WAVE file, PCM 16-bit mono at RATE, made of the given segments. */
    static byte[] wav(List<Seg> segs) {
        long samples = 0;
        for (Seg s : segs) samples += s.ms() * RATE / 1000;
        int dataLen = (int) Math.min(Integer.MAX_VALUE - 64, samples * 2);
        byte[] out = new byte[44 + dataLen];
        putStr(out, 0, "RIFF");
        putInt(out, 4, 36 + dataLen);
        putStr(out, 8, "WAVEfmt ");
        putInt(out, 16, 16);
        putShort(out, 20, 1);
        putShort(out, 22, 1);
        putInt(out, 24, RATE);
        putInt(out, 28, RATE * 2);
        putShort(out, 32, 2);
        putShort(out, 34, 16);
        putStr(out, 36, "data");
        putInt(out, 40, dataLen);
        int pos = 44;
        for (Seg s : segs) {
            int n = (int) (s.ms() * RATE / 1000);
            int fade = Math.min(n / 2, RATE / 100);
            for (int i = 0; i < n && pos + 1 < out.length; i++, pos += 2) {
                double v = 0;
                if (s.freq() > 0) {
                    double env = Math.min(1.0, Math.min(i, n - 1 - i) / (double) Math.max(1, fade));
                    v = 2500 * env * Math.sin(2 * Math.PI * s.freq() * i / RATE);
                }
                putShort(out, pos, (int) v);
            }
        }
        return out;
    }

    /** A size x size PNG in one colour derived from the seed. */
    static byte[] png(String seed, int size) {
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        float hue = Math.floorMod(seed.hashCode(), 360) / 360f;
        int rgb = Color.HSBtoRGB(hue, 0.45f, 0.85f);
        for (int y = 0; y < size; y++) for (int x = 0; x < size; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", bos);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bos.toByteArray();
    }

    private static void putStr(byte[] b, int at, String s) {
        for (int i = 0; i < s.length(); i++) b[at + i] = (byte) s.charAt(i);
    }

    private static void putInt(byte[] b, int at, int v) {
        for (int i = 0; i < 4; i++) b[at + i] = (byte) (v >>> (8 * i));
    }

    private static void putShort(byte[] b, int at, int v) {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >>> 8);
    }
}
