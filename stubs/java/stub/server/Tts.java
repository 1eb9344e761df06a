/*
 * Stand-in for the app's own server (the real one can't be had), written for runs and tests.
 *
 * Tts: the two HTTP TTS engines the app calls (BytedanceHttpHandler, MiniMaxiHttpHandler), served by the
 * same stand-in under the urls it hands out in the encrypted "tts" config entry (see Crypto.java):
 *   HS        {"factory":"HS","url":BASE+"api/v1/tts","access_token","appid","cluster"}
 *             POST, header "Authorization: Bearer;TOKEN", body {"app":{appid,token,cluster},"user":{uid},
 *             "audio":{voice_type,speed_ratio,loudness_ratio,encoding},"request":{reqid,text,operation}}
 *             -> {"reqid","code":3000,"message","sequence","data":Base64 audio,"addition":{"duration":"ms"}}
 *   MINI_MAXI {"factory":"MINI_MAXI","url":BASE+"v1/t2a_v2","access_token","group_id","model"}
 *             POST url?t2a_v2=GROUP_ID, header "Authorization: Bearer TOKEN", body {"text","model",
 *             "voice_setting":{voice_id,speed,vol,pitch},...} -> {"base_resp":{"status_code":0,"status_msg"},
 *             "data":{"audio":hex audio,"status":2},"extra_info":{...},"trace_id"}
 * The audio is a WAV (16 kHz mono PCM tone) whose length follows the text and speed, not an MP3.
 * Errors use the codes the handlers know: HS 3001 (auth), 3010 (voice), 3011 (text); MiniMax 1004 (auth),
 * 1027 (voice), 1026 (text).
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HexFormat;

import static stub.server.Store.obj;

final class Tts {
    static final String HS_PATH = "api/v1/tts";
    static final String MM_PATH = "v1/t2a_v2";

    private final Store store;

    Tts(StubServer server) {
        this.store = server.store;
    }

    /** The plain JSON list of Authorization objects that goes (encrypted) into the "tts" config entry. */
    JsonArray authorizations() {
        JsonArray out = new JsonArray();
        out.add(obj("factory", "HS", "url", store.base + HS_PATH, "access_token", store.ttsTokenHs, "appid", store.ttsAppId,
                "cluster", "volcano_tts"));
        out.add(obj("factory", "MINI_MAXI", "url", store.base + MM_PATH, "access_token", store.ttsTokenMm, "group_id", store.ttsGroupId,
                "model", "speech-02-hd"));
        return out;
    }

    private static String str(JsonObject o, String group, String key) {
        JsonObject g = o.has(group) && o.get(group).isJsonObject() ? o.getAsJsonObject(group) : o;
        return g.has(key) && !g.get(key).isJsonNull() ? g.get(key).getAsString() : null;
    }

    private static double num(JsonObject o, String group, String key) {
        try {
            String s = str(o, group, key);
            return s == null ? 1.0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 1.0;
        }
    }

    private static StubServer.Reply json(int status, JsonObject o) {
        return new StubServer.Reply(status, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Bytedance: {"reqid","code","message","sequence","data":Base64,"addition":{"duration"}}. */
    Object bytedance(StubServer.Req r) {
        JsonObject b = r.json();
        String reqid = str(b, "request", "reqid"), text = str(b, "request", "text"), voice = str(b, "audio", "voice_type");
        if (!("Bearer;" + store.ttsTokenHs).equals(r.header("Authorization")) || !store.ttsAppId.equals(str(b, "app", "appid")))
            return json(401, obj("reqid", reqid, "code", 3001, "message", "authorization failed", "sequence", -1));
        if (Store.blank(voice) || Store.blank(text))
            return json(400, obj("reqid", reqid, "code", Store.blank(voice) ? 3010 : 3011,
                    "message", Store.blank(voice) ? "voice_type is empty" : "text is empty", "sequence", -1));
        double speed = num(b, "audio", "speed_ratio");
        // The audio.encoding in the request is ignored: this stub always returns a WAV tone, while
        // the Bytedance service returns audio in the requested encoding.
        return json(200, obj("reqid", reqid, "code", 3000, "message", "Success", "sequence", -1,
                "data", Base64.getEncoder().encodeToString(Media.speech(text, voice, speed)),
                "addition", obj("duration", Long.toString(Media.speechMs(text, speed)))));
    }

    /** MiniMax: {"base_resp":{"status_code","status_msg"},"data":{"audio":hex,"status"},"extra_info":{...},"trace_id"}. */
    Object minimax(StubServer.Req r) {
        JsonObject b = r.json();
        String text = str(b, "", "text"), voice = str(b, "voice_setting", "voice_id"), trace = Crypto.randomAscii(20);
        if (!("Bearer " + store.ttsTokenMm).equals(r.header("Authorization")) || !store.ttsGroupId.equals(r.q("t2a_v2")))
            return json(200, obj("base_resp", obj("status_code", 1004, "status_msg", "authorization failed"), "trace_id", trace));
        if (Store.blank(voice) || Store.blank(text))
            return json(200, obj("base_resp", obj("status_code", Store.blank(voice) ? 1027 : 1026,
                    "status_msg", Store.blank(voice) ? "voice_id is empty" : "text is empty"), "trace_id", trace));
        double speed = num(b, "voice_setting", "speed");
        // Any audio_setting format in the request is ignored and WAV is always sent, unlike
        // MiniMax, which returns the format asked for.
        byte[] wav = Media.speech(text, voice, speed);
        JsonObject extra = obj("audio_length", Media.speechMs(text, speed), "audio_sample_rate", Media.RATE, "audio_size", wav.length,
                "audio_bitrate", Media.RATE * 16, "audio_format", "wav", "invisible_character_ratio", 0,
                "usage_characters", text.length(), "word_count", Text.words(text).size());
        return json(200, obj("base_resp", obj("status_code", 0, "status_msg", "success"),
                "data", obj("audio", HexFormat.of().formatHex(wav), "status", 2), "extra_info", extra, "trace_id", trace));
    }
}
