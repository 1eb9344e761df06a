/*
 * Stand-in for the ByteDance (Volcengine) speech engine SDK's engine, which no registry serves.
 * Speaks the SDK's directive/message numbers as app/speech uses them:
 * - "asr": start (1000) needs the RECORD_AUDIO permission (else -700), then reports start (1001),
 *   a volume (1600) and the heard words as a partial result (1201); finish talking (1100) gives
 *   the final result (1204) and stops (1002). No words given: error 1013 (no speech) and stop.
 * - "tts": each synthesis (1400, text in option "tts_text") makes 16 kHz mono PCM from the text
 *   (a short tone per character), reports synthesis start/end (1403/1404, payload = reqid), and,
 *   with "tts_enable_player", plays it through an AudioTrack: play start (1401), progress (1407),
 *   play end (1402) after the audio's length. Audio is also handed over (1400) when
 *   "tts_data_callback_mode" is not 0.
 * Messages arrive on the main thread.
 */
package com.bytedance.speech.speechengine;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

final class StandInSpeechEngine implements SpeechEngine {
    static final int SAMPLE_RATE = 16000;
    private static final int MS_PER_CHAR = 60;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Object> options = new HashMap<>();
    private final ArrayDeque<String[]> playQueue = new ArrayDeque<>();
    private Context context;
    private SpeechListener listener;
    private boolean created;
    private boolean initialized;
    private boolean running;
    private boolean playing;
    private boolean paused;
    private String words;
    private String playingReqId;
    private long playEndsAt;
    private long pausedLeft;
    private AudioTrack track;
    private final Runnable playEnd = this::onPlayEnd;

    @Override
    public long createEngine() {
        created = true;
        return 1L;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public String getVersion() {
        return "stand-in";
    }

    @Override
    public int initEngine() {
        if (!created || context == null) {
            return -1;
        }
        initialized = true;
        return 0;
    }

    @Override
    public void setListener(SpeechListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroyEngine() {
        stopAll(false);
        initialized = false;
        created = false;
        listener = null;
    }

    @Override
    public void setOptionString(String key, String value) {
        options.put(key, value);
    }

    @Override
    public void setOptionInt(String key, int value) {
        options.put(key, value);
    }

    @Override
    public void setOptionBoolean(String key, boolean value) {
        options.put(key, value);
    }

    @Override
    public void setOptionDouble(String key, double value) {
        options.put(key, value);
    }

    private boolean isAsr() {
        return "asr".equals(options.get("engine_name"));
    }

    @Override
    public int sendDirective(int directive, String data) {
        if (!initialized) {
            return -1;
        }
        switch (directive) {
            case 1000: // start engine
                if (running) {
                    return -1;
                }
                if (isAsr() && context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED) {
                    return -700;
                }
                running = true;
                post(1001, "{}");
                if (isAsr()) {
                    // Nothing is recorded here: the heard words come from
                    // SpeechEngineGenerator.spokenWords(), while the SDK's engine takes its audio
                    // from the microphone.
                    words = SpeechEngineGenerator.spokenWords();
                    post(1600, "0.5");
                    if (words != null && !words.isEmpty()) {
                        post(1201, result(words));
                    }
                }
                return 0;
            case 1100: // finish talking
                if (!running || !isAsr()) {
                    return -1;
                }
                if (words == null || words.isEmpty()) {
                    post(1003, "{\"err_code\":1013,\"err_msg\":\"no speech\"}");
                } else {
                    post(1204, result(words));
                }
                running = false;
                post(1002, "{}");
                return 0;
            case 1400: // synthesis
                if (!running || isAsr()) {
                    return -1;
                }
                synthesize(String.valueOf(options.get("tts_text")));
                return 0;
            case 1500: // pause player
                if (!playing || paused) {
                    return -1;
                }
                paused = true;
                pausedLeft = Math.max(0, playEndsAt - SystemClock.uptimeMillis());
                handler.removeCallbacks(playEnd);
                if (track != null) track.pause();
                return 0;
            case 1501: // resume player
                if (!paused) {
                    return -1;
                }
                paused = false;
                playEndsAt = SystemClock.uptimeMillis() + pausedLeft;
                if (track != null) track.play();
                handler.postDelayed(playEnd, pausedLeft);
                return 0;
            case 1001: // stop engine (async)
                stopAll(true);
                return 0;
            case 2001: // stop engine (sync)
                stopAll(false);
                return 0;
            default:
                return 0;
        }
    }

    private static String result(String text) {
        return "{\"reqid\":\"" + UUID.randomUUID() + "\",\"result\":[{\"text\":"
                + org.json.JSONObject.quote(text) + "}]}";
    }

    private void stopAll(boolean async) {
        // A stop of a stopped engine does nothing, so the engine-stopped message an earlier stop
        // queued is still delivered.
        if (!running) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        playQueue.clear();
        releaseTrack();
        playing = false;
        paused = false;
        running = false;
        if (async) {
            post(1002, "{}");
        } else {
            deliver(1002, "{}");
        }
    }

    /** Audio made from the text: one short tone per character, its pitch from the character. */
    static byte[] audioFor(String text) {
        int perChar = SAMPLE_RATE * MS_PER_CHAR / 1000;
        byte[] pcm = new byte[Math.max(1, text.length()) * perChar * 2];
        for (int c = 0; c < text.length(); c++) {
            char ch = text.charAt(c);
            double freq = Character.isWhitespace(ch) ? 0 : 180 + (ch % 48) * 15;
            for (int i = 0; i < perChar; i++) {
                short s = (short) (Math.sin(2 * Math.PI * freq * i / SAMPLE_RATE) * 8000);
                int at = (c * perChar + i) * 2;
                pcm[at] = (byte) s;
                pcm[at + 1] = (byte) (s >> 8);
            }
        }
        return pcm;
    }

    private void synthesize(String text) {
        String reqId = UUID.randomUUID().toString();
        post(1403, reqId);
        byte[] pcm = audioFor(text);
        Object mode = options.get("tts_data_callback_mode");
        if (mode instanceof Integer && (Integer) mode != 0) {
            handler.post(() -> {
                if (listener != null) listener.onSpeechMessage(1400, pcm, pcm.length);
            });
        }
        post(1404, reqId);
        if (!Boolean.FALSE.equals(options.get("tts_enable_player"))) {
            handler.post(() -> {
                playQueue.add(new String[]{reqId, text});
                if (!playing) playNext();
            });
        }
    }

    private void playNext() {
        String[] next = playQueue.poll();
        if (next == null || !running) {
            playing = false;
            return;
        }
        playing = true;
        playingReqId = next[0];
        byte[] pcm = audioFor(next[1]);
        long durationMs = pcm.length / 2 * 1000L / SAMPLE_RATE;
        releaseTrack();
        track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, pcm.length, AudioTrack.MODE_STREAM);
        track.play();
        track.write(pcm, 0, pcm.length);
        deliver(1401, playingReqId);
        String reqId = playingReqId;
        handler.postDelayed(() -> {
            if (reqId.equals(playingReqId)) {
                deliver(1407, "{\"reqid\":\"" + reqId + "\",\"progress\":0.5}");
            }
        }, durationMs / 2);
        playEndsAt = SystemClock.uptimeMillis() + durationMs;
        handler.postDelayed(playEnd, durationMs);
    }

    private void onPlayEnd() {
        String reqId = playingReqId;
        releaseTrack();
        playing = false;
        deliver(1402, reqId);
        playNext();
    }

    private void releaseTrack() {
        if (track != null) {
            track.release();
            track = null;
        }
    }

    private void post(int type, String payload) {
        handler.post(() -> deliver(type, payload));
    }

    private void deliver(int type, String payload) {
        SpeechListener l = listener;
        if (l != null) {
            byte[] bytes = payload.getBytes(StandardCharsets.UTF_8);
            l.onSpeechMessage(type, bytes, bytes.length);
        }
    }
}
