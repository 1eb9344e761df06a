/*
 * Stand-in for the app's own server (the real one can't be had), written for runs and tests.
 *
 * Store: all state of the stand-in, in memory, and the rules that change it: users and tokens, SMS codes,
 * tasks and their life cycle (create -> pending -> scripting/ttsing -> completed, counted in polls),
 * uploaded files, conversations, knowledge-brain entries, search questions, voice clones, orders.
 * Field names of the nested classes are the JSON keys of the app's own model classes (FeedMusic, User,
 * BrainResult, Message, Chat, CloneVoice, Voice, UploadResult, Product ...), so Gson writes what the app reads.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps every user, token, task, file, clone and order only in plain in-memory maps guarded by
 * this object's monitor, so all of it is gone when the process ends. Ids come from one counter
 * that starts at 1000 on every start, so a fresh Store hands out the same ids again, such as u1001
 * for the first user.
 */
final class Store {
    /** An error answered as HTTP status + {"err_msg": message}. */
    static final class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    // ---- JSON shapes (field name = JSON key) -----------------------------------------------------
    static final class User {
        String phone, user_avatar, nick_name, create_time, update_time, user_id;
        transient int points, inviteCount, advVoiceTime, advVoiceTotal;
        transient String inviteCode, invitedBy, membershipEnd, membershipLevel, flag = "non", loginKey;
    }

    static final class Line {
        String content, user_name;
        long begin_time, end_time;

        Line(String content, String user) {
            this.content = content;
            this.user_name = user;
        }
    }

    static final class Host {
        String user_name, voice_type, avatar;
    }

    static final class ChatVoice {
        String voice_name, voice_type;
        float speed_ratio = 1f, volume_ratio = 1f, pitch_ratio = 1f;
    }

    static final class Step {
        String status, status_message;
        int is_finished;
    }

    static final class Task {
        String task_id, audio_url, img_url, share_url, share_text, title, status, logs, create_time, update_time;
        String style_name, language, long_type, estimate_duration, status_history, author, author_avatar, task_type;
        List<String> file_ids = new ArrayList<>(), related;
        List<Line> content;
        List<Host> style_settings = new ArrayList<>();
        ChatVoice chat_voice;
        int err_code;
        long duration, sort;
        Integer speciality = 0, is_publish = 0;
        transient String owner, text = "", originalTitle, styleId, questionId, phase = "create";
        transient List<Line> script;
        transient boolean editScript, scriptGiven;
        transient int polls, version, wavVersion;
        transient byte[] wav;
        transient final List<Step> steps = new ArrayList<>();
    }

    static final class FileRec {
        String file_id, user_id, doc_id, type, file_name, file_url, status, create_time, update_time;
        transient String text;
    }

    static final class Message {
        String message_id, conversation_id, issue, answer, create_time;
        List<String> related;
    }

    static final class Conv {
        String conversation_id, name;
        List<Message> messages = new ArrayList<>();
        transient String owner, taskId;
    }

    static final class Brain {
        String brain_info_id, task_id, name, content, create_time, status;
    }

    static final class Question {
        transient String id, owner, taskId;
        transient int thread;
        transient final List<String[]> answers = new ArrayList<>(); // {info_id, query, answer}
    }

    static final class CloneVoice {
        String audio_url, avatar, description, factory = "HS", log, name, voice_status, voice_type;
        transient String owner, fileName;
        transient byte[] audio;
        transient int polls;
    }

    static final class VoiceInfo {
        String voice_type, factory, name, description, audio_url, avatar;
        Integer free, original_free, is_clone;
        transient String lang;
    }

    static final class Product {
        String product_id, product_name, product_name_desc, product_type, product_channel, base_plan_id, member_type;
        int subscription_days, subs_tts_count, subs_tts_count_free_trail, purchase_tts_count;
        String description_purchase;
    }

    static final class Order {
        String id, userId, productId, platform;
        boolean paid;
    }

    // ---- state -------------------------------------------------------------------------------------
    final Gson gson = new com.google.gson.GsonBuilder().disableHtmlEscaping().create();
    final String base;
    final int pollsToDone = Integer.getInteger("stub.polls", 3);
    final int startPoints = Integer.getInteger("stub.points", 20);
    final int cloneQuota = Integer.getInteger("stub.clone_quota", 3);
    final int anchorSize = 3;
    volatile String latestVersion = System.getProperty("stub.latest_version");
    volatile boolean forceUpgrade;
    final String ttsTokenHs = Crypto.randomAscii(24), ttsTokenMm = Crypto.randomAscii(24);
    final String ttsAppId = "stub-" + Crypto.randomAscii(6), ttsGroupId = "stub-" + Crypto.randomAscii(6);

    private final AtomicLong seq = new AtomicLong(1000);
    private final SecureRandom random = new SecureRandom();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> logins = new HashMap<>(), tokens = new HashMap<>(), smsCodes = new HashMap<>();
    final Map<String, Task> tasks = new LinkedHashMap<>();
    final Map<String, FileRec> files = new HashMap<>();
    final Map<String, Conv> convs = new LinkedHashMap<>();
    final Map<String, List<Brain>> selfBrain = new HashMap<>();
    final Map<String, Question> questions = new HashMap<>();
    final Map<String, CloneVoice> clones = new LinkedHashMap<>();
    final Map<String, String> cloneTexts = new HashMap<>();
    final List<VoiceInfo> voices = new ArrayList<>();
    final List<Product> products = new ArrayList<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<String> feedback = new ArrayList<>(), reports = new ArrayList<>(), events = new ArrayList<>();
    volatile String lastOrderId;

    Store(String base) {
        this.base = base;
        voice("zh_female_qingxin", "HS", "清新女声", "zh-cn", 1);
        voice("zh_male_wenrou", "HS", "温柔男声", "zh-cn", 1);
        voice("zh_female_zhixing", "MINI_MAXI", "知性女声", "zh-cn", 0);
        voice("en_female_clear", "HS", "Clear (female)", "en", 1);
        voice("en_male_warm", "HS", "Warm (male)", "en", 1);
        voice("en_male_deep", "MINI_MAXI", "Deep (male)", "en", 0);
        product("points_50", "50 points", "purchase", 0, 50);
        product("points_200", "200 points", "purchase", 0, 200);
        product("member_month", "Member, 30 days", "subscription", 30, 300);
    }

    private void voice(String type, String factory, String name, String lang, int free) {
        VoiceInfo v = new VoiceInfo();
        v.voice_type = type;
        v.factory = factory;
        v.name = name;
        v.lang = lang;
        v.description = name + " · " + factory;
        v.audio_url = base + "voice/" + type + ".wav";
        v.avatar = base + "img/" + type + ".png";
        v.free = v.original_free = free;
        v.is_clone = 0;
        voices.add(v);
    }

    private void product(String id, String name, String type, int days, int count) {
        Product p = new Product();
        p.product_id = id;
        p.product_name = name;
        p.product_name_desc = name;
        p.product_type = type;
        p.product_channel = "all";
        p.base_plan_id = type.equals("subscription") ? id + "-plan" : null;
        p.member_type = type.equals("subscription") ? "member" : id;
        p.subscription_days = days;
        p.subs_tts_count = type.equals("subscription") ? count : 0;
        p.subs_tts_count_free_trail = type.equals("subscription") ? count / 10 : 0;
        p.purchase_tts_count = type.equals("purchase") ? count : 0;
        p.description_purchase = count + " points" + (days > 0 ? " and " + days + " days of membership" : "");
        products.add(p);
    }

    String id(String prefix) {
        return prefix + seq.incrementAndGet();
    }

    static String now() {
        return LocalDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
    }

    static ApiError err(int status, String msg) {
        return new ApiError(status, msg);
    }

    private static final Gson G = new com.google.gson.GsonBuilder().disableHtmlEscaping().create();

    /** A JSON object from key, value pairs (null values left out). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2)
            if (kv[i + 1] != null) o.add((String) kv[i], kv[i + 1] instanceof JsonElement e ? e : G.toJsonTree(kv[i + 1]));
        return o;
    }

    // ---- users and sign-in -------------------------------------------------------------------------
    synchronized String sendSms(String country, String phone) {
        if (phone == null || !phone.replaceAll("[\\s-]", "").matches("\\+?\\d{5,15}")) throw err(400, "invalid phone number");
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone.replaceAll("[\\s-]", ""), code);
        // The code is printed and returned here instead of being sent to the phone by text
        // message. lastSmsCode lets a test read the pending code back.
        System.out.println("[stub] SMS code for " + (country == null ? "" : country + " ") + phone + ": " + code);
        return code;
    }

    synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone == null ? "" : phone.replaceAll("[\\s-]", ""));
    }

    synchronized JsonObject authSms(String phone, String code, String invite) {
        String p = phone == null ? "" : phone.replaceAll("[\\s-]", "");
        String expected = smsCodes.get(p);
        if (expected == null) throw err(400, "no code was sent to this phone");
        if (!expected.equals(code == null ? "" : code.strip())) throw err(400, "wrong verification code");
        smsCodes.remove(p);
        return login("phone:" + p, p, "User " + p.substring(Math.max(0, p.length() - 4)), invite);
    }

    /** Signs in (or registers) the user known by key; answers an Account. */
    synchronized JsonObject login(String key, String phone, String nick, String invite) {
        String uid = logins.get(key);
        boolean register = uid == null || !users.containsKey(uid);
        User u;
        if (register) {
            u = new User();
            u.user_id = id("u");
            u.phone = phone;
            u.nick_name = nick;
            u.user_avatar = base + "img/" + u.user_id + ".png";
            u.create_time = u.update_time = now();
            u.points = startPoints;
            u.advVoiceTime = u.advVoiceTotal = 1800;
            u.inviteCode = Integer.toString(Math.abs((u.user_id + key).hashCode()), 36).toUpperCase();
            u.loginKey = key;
            users.put(u.user_id, u);
            logins.put(key, u.user_id);
            if (invite != null && !invite.isBlank())
                for (User other : users.values())
                    if (other != u && invite.strip().equalsIgnoreCase(other.inviteCode)) {
                        other.inviteCount++;
                        other.points += 5;
                        other.advVoiceTime += 600;
                        other.advVoiceTotal += 600;
                        u.invitedBy = other.user_id;
                    }
        } else {
            u = users.get(uid);
        }
        String token = Crypto.randomAscii(32);
        tokens.put(token, u.user_id);
        return obj("token", token, "user", userJson(u), "user_type", register ? "register" : "login");
    }

    /** Google id_token: a JWT whose payload names the user (sub / email / name); otherwise the token itself. */
    synchronized JsonObject loginGoogle(String idToken, String invite) {
        if (idToken == null || idToken.isBlank()) throw err(400, "id_token is required");
        String sub = idToken, name = null;
        String[] parts = idToken.split("\\.");
        if (parts.length == 3) {
            try {
                JsonObject p = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
                if (p.has("sub")) sub = p.get("sub").getAsString();
                name = p.has("name") ? p.get("name").getAsString() : p.has("email") ? p.get("email").getAsString() : null;
            } catch (RuntimeException ignored) {
                // not a JWT: keyed by the whole token
            }
        }
        return login("google:" + sub, null, name != null ? name : "Google user " + hash(sub).substring(0, 4), invite);
    }

    synchronized User userForToken(String token) {
        String uid = token == null ? null : tokens.get(token.strip());
        return uid == null ? null : users.get(uid);
    }

    JsonObject userJson(User u) {
        JsonObject o = gson.toJsonTree(u).getAsJsonObject();
        o.addProperty("user_mem", gson.toJson(invite(u)));
        return o;
    }

    synchronized JsonObject invite(User u) {
        expireMembership(u);
        boolean member = !"non".equals(u.flag);
        return obj("points", u.points, "points_is_free", false, "invite_code", u.inviteCode, "invite_count", u.inviteCount,
                "invite_user_total_count", u.inviteCount, "invite_user_left_days", 0, "invite_user_free_days", u.inviteCount * 3,
                "invite_user_adv_voice_time", u.inviteCount * 600, "free_days", u.inviteCount * 3,
                "invite_url", base + "invite/" + u.inviteCode, "membership_status", member ? "active" : "inactive",
                "membership_level", member ? u.membershipLevel : null, "membership_end_time", member ? u.membershipEnd : null,
                "points_recover_tip", u.points > 0 ? u.points + " points left" : "No points left: buy points or invite friends",
                "description_member", member ? "Member until " + u.membershipEnd : "Not a member", "adv_voice_time", u.advVoiceTime,
                "adv_voice_total_time", u.advVoiceTotal, "membership_uni_flag", u.flag,
                "invite_info", u.inviteCount + " friends invited with code " + u.inviteCode);
    }

    private void expireMembership(User u) {
        if (u.membershipEnd != null && u.membershipEnd.compareTo(now()) < 0) {
            u.flag = "exp";
        }
    }

    synchronized String destroySms(User u) {
        String key = u.phone != null ? u.phone : u.user_id;
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(key, code);
        System.out.println("[stub] SMS code (account removal) for " + key + ": " + code);
        return code;
    }

    synchronized void destroy(User u, String code) {
        String key = u.phone != null ? u.phone : u.user_id;
        if (code != null && !code.isBlank() || smsCodes.containsKey(key)) {
            if (code == null || !code.strip().equals(smsCodes.get(key))) throw err(400, "wrong verification code");
            smsCodes.remove(key);
        }
        users.remove(u.user_id);
        logins.values().remove(u.user_id);
        tokens.values().removeIf(u.user_id::equals);
        tasks.values().removeIf(t -> u.user_id.equals(t.owner));
        clones.values().removeIf(c -> u.user_id.equals(c.owner));
    }

    synchronized JsonObject adjustVoiceTime(User u, JsonArray items) {
        for (JsonElement e : items) {
            JsonObject o = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            String text = o.has("text") && !o.get("text").isJsonNull() ? o.get("text").getAsString() : "";
            u.advVoiceTime = (int) Math.max(0, u.advVoiceTime - Media.speechMs(text, 1) / 1000);
        }
        return invite(u);
    }

    // ---- tasks ---------------------------------------------------------------------------------------
    /** New task; podcasts cost one point (none left: 521), read tasks are free. */
    synchronized Task newTask(User u, String type, String originalTitle, String style, String lang, List<Host> hosts,
            String longType, String taskType) {
        if ("podcast".equals(type)) {
            if (u.points < 1) throw err(521, "Not enough points to make a podcast");
            u.points--;
        }
        Task t = new Task();
        t.task_id = id("t");
        t.owner = u.user_id;
        t.task_type = type;
        t.originalTitle = blank(originalTitle) ? null : originalTitle.strip();
        t.title = t.originalTitle;
        t.styleId = style;
        t.style_name = styleName(style);
        t.language = blank(lang) ? "zh" : lang;
        t.long_type = longType;
        t.editScript = "edit_script".equals(taskType);
        t.create_time = t.update_time = now();
        t.sort = seq.incrementAndGet();
        t.img_url = base + "img/" + t.task_id + ".png";
        t.share_url = base + "share/" + t.task_id;
        t.status = "create";
        if ("podcast".equals(type)) {
            List<Host> hs = hosts == null || hosts.isEmpty() ? defaultHosts(style, t.language) : hosts;
            for (Host h : hs) {
                if (blank(h.user_name)) h.user_name = voiceName(h.voice_type);
                if (blank(h.voice_type)) h.voice_type = firstVoice(t.language);
                h.avatar = base + "img/" + h.voice_type + ".png";
            }
            t.style_settings = hs;
            t.chat_voice = new ChatVoice();
            t.chat_voice.voice_type = hs.get(0).voice_type;
            t.chat_voice.voice_name = voiceName(hs.get(0).voice_type);
        }
        step(t, "create", "Task created", 1);
        tasks.put(t.task_id, t);
        return t;
    }

    static boolean blank(String s) {
        return s == null || s.isBlank();
    }

    static Host host(String name, String voice) {
        Host h = new Host();
        h.user_name = name;
        h.voice_type = voice;
        return h;
    }

    String firstVoice(String lang) {
        for (VoiceInfo v : voices) if (v.lang.startsWith(lang == null || lang.startsWith("en") ? "en" : "zh")) return v.voice_type;
        return voices.get(0).voice_type;
    }

    String voiceName(String type) {
        for (VoiceInfo v : voices) if (v.voice_type.equals(type)) return v.name;
        CloneVoice c = type == null ? null : clones.get(type);
        return c != null ? c.name : type == null ? "Host" : type;
    }

    /** Adds text (from an upload, link, search answer ...) to a task and starts (or restarts) its processing. */
    synchronized void attachText(Task t, String text, String titleHint) {
        t.text = (t.text.isEmpty() ? "" : t.text + "\n") + (text == null ? "" : text.strip());
        if (t.title == null && !Text.sentences(t.text).isEmpty()) t.title = blank(titleHint) ? Text.title(t.text, 60) : titleHint.strip();
        if (Text.sentences(t.text).isEmpty()) {
            t.phase = "error";
            t.status = "error";
            t.err_code = 801;
            t.logs = "No readable text was found in the input";
            step(t, "error", t.logs, 1);
        } else {
            t.phase = "script";
            t.status = "pending";
            t.err_code = 0;
            t.logs = null;
            t.polls = 0;
            long est = time(buildScript(t));
            t.estimate_duration = Math.max(1, (est + 59_999) / 60_000) + " min";
            step(t, "pending", "Waiting to start", 0);
        }
        touch(t);
    }

    /** The task's script: given lines, or its sentences handed in turn to its hosts. */
    List<Line> buildScript(Task t) {
        if (t.scriptGiven && t.script != null) return t.script;
        List<String> ss = Text.sentences(t.text);
        int cap = "0".equals(t.long_type) ? 24 : 400;
        List<Line> out = new ArrayList<>();
        List<Host> hs = t.style_settings.isEmpty() ? List.of(host("Reader", firstVoice(t.language))) : t.style_settings;
        for (int i = 0; i < ss.size() && i < cap; i++) out.add(new Line(ss.get(i), hs.get(i % hs.size()).user_name));
        return out;
    }

    /** Sets begin/end times of each line (fixed time per character, 250 ms between lines); answers the total. */
    static long time(List<Line> lines) {
        long at = 0;
        for (Line l : lines) {
            l.begin_time = at;
            at += Media.speechMs(l.content, 1);
            l.end_time = at;
            at += 250;
        }
        return at;
    }

    /** The task's WAV (made once per audio version): a tone per script line in its host's pitch, 250 ms apart. */
    synchronized byte[] audio(Task t) {
        if (t.wav != null && t.wavVersion == t.version) return t.wav;
        List<Media.Seg> segs = new ArrayList<>();
        List<Line> lines = t.content != null ? t.content : List.of();
        for (Line l : lines) {
            String voice = l.user_name;
            for (Host h : t.style_settings) if (h.user_name != null && h.user_name.equals(l.user_name)) voice = h.voice_type;
            segs.add(new Media.Seg(l.end_time - l.begin_time, Media.freqFor(voice)));
            segs.add(new Media.Seg(250, 0));
        }
        t.wavVersion = t.version;
        return t.wav = Media.wav(segs);
    }

    /** One poll of a task by its owner: moves it along its phases. */
    synchronized void poll(Task t) {
        if (t.phase.equals("script") || t.phase.equals("tts")) {
            t.polls++;
            // Progress is counted in polls, not in work done. With the default stub.polls of 3, a
            // podcast reads scripting at poll 1 (1*2 < 3) and ttsing at poll 2 (4 >= 3), then
            // completes at poll 3, however long its text is.
            boolean done = t.polls >= pollsToDone;
            if (t.phase.equals("script") && !done) {
                String st = "read".equals(t.task_type) ? "running" : t.polls * 2 < pollsToDone ? "scripting" : "ttsing";
                if (!st.equals(t.status)) step(t, st, st.equals("scripting") ? "Writing the script" : "Working", 0);
                t.status = st;
            } else if (t.phase.equals("tts") && !done) {
                t.status = "ttsing";
            } else if (t.phase.equals("script") && t.editScript) {
                t.script = buildScript(t);
                t.content = t.script;
                time(t.content);
                t.phase = "edit";
                t.status = "script_completed";
                step(t, "script_completed", "Script ready to edit", 1);
            } else {
                finish(t);
            }
            touch(t);
        }
    }

    private void finish(Task t) {
        if (t.content == null || t.phase.equals("script")) {
            t.script = buildScript(t);
            t.content = t.script;
        }
        t.phase = "done";
        t.status = "completed";
        t.related = Text.related(t.text, "", 3);
        if (!"read".equals(t.task_type)) {
            t.duration = time(t.content);
            t.version++;
            t.audio_url = "audio/" + t.task_id + "-" + t.version + ".wav";
        }
        t.share_text = t.title + " " + t.share_url;
        step(t, "completed", "Done", 1);
    }

    /** Adds a step to status_history, the earlier ones done; a step the task is still in is not finished. */
    private void step(Task t, String status, String msg, int finished) {
        for (Step s : t.steps) s.is_finished = 1;
        Step s = new Step();
        s.status = status;
        s.status_message = msg;
        s.is_finished = finished;
        t.steps.add(s);
        t.status_history = gson.toJson(t.steps);
    }

    private void touch(Task t) {
        t.update_time = now();
    }

    synchronized Task task(User u, String id, boolean mine) {
        Task t = tasks.get(id);
        if (t == null || mine && !t.owner.equals(u.user_id) || !mine && !t.owner.equals(u.user_id) && t.is_publish != 1)
            throw err(404, "task not found");
        return t;
    }

    synchronized List<Task> tasksOf(User u) {
        List<Task> out = new ArrayList<>();
        for (Task t : tasks.values()) if (t.owner.equals(u.user_id)) out.add(0, t);
        return out;
    }

    synchronized List<Task> published(String category) {
        List<Task> out = new ArrayList<>();
        for (Task t : tasks.values())
            if (t.is_publish == 1 && (blank(category) || category.equals(t.styleId) || category.equals(t.style_name))) {
                User a = users.get(t.owner);
                t.author = a == null ? null : a.nick_name;
                t.author_avatar = a == null ? null : a.user_avatar;
                out.add(0, t);
            }
        return out;
    }

    /** PUT v3/task/{id}: new title and/or script lines; the audio is stale until re-synthesis. */
    synchronized Task editScript(Task t, String title, JsonArray lines) {
        if (!blank(title)) t.title = title.strip();
        if (lines != null) {
            List<Line> ls = new ArrayList<>();
            for (JsonElement e : lines) {
                JsonObject o = e.getAsJsonObject();
                String c = o.has("content") && !o.get("content").isJsonNull() ? o.get("content").getAsString() : "";
                String n = o.has("user_name") && !o.get("user_name").isJsonNull() ? o.get("user_name").getAsString() : null;
                if (!c.isBlank()) ls.add(new Line(c.strip(), n));
            }
            if (ls.isEmpty()) throw err(400, "the script has no lines");
            t.script = ls;
            t.scriptGiven = true;
            t.content = ls;
            time(ls);
            StringBuilder sb = new StringBuilder();
            for (Line l : ls) sb.append(l.content).append('\n');
            t.text = sb.toString().strip();
            if (t.phase.equals("done")) {
                t.phase = "edit";
                t.status = "script_completed";
                t.audio_url = null;
                step(t, "script_completed", "Script edited", 1);
            }
        }
        touch(t);
        return t;
    }

    /** PUT v3/task/{id}/tts: synthesize the (edited) script again. */
    synchronized Task synthesize(Task t, boolean publish) {
        if (t.phase.equals("create") || t.phase.equals("error")) throw err(400, "the task has no script yet");
        if (t.phase.equals("script")) throw err(400, "the script is still being written");
        t.script = t.content;
        t.scriptGiven = true;
        t.phase = "tts";
        t.status = "ttsing";
        t.polls = 0;
        if (publish) t.is_publish = 1;
        step(t, "ttsing", "Making the audio", 0);
        touch(t);
        return t;
    }

    /** PUT v1/task/{id}: a failed task starts again; others come back as they are. */
    synchronized Task reset(Task t) {
        if (t.phase.equals("error") && !t.text.isBlank()) {
            String text = t.text;
            t.text = "";
            attachText(t, text, null);
        }
        return t;
    }

    synchronized void delete(Task t) {
        tasks.remove(t.task_id);
        convs.values().removeIf(c -> c.taskId.equals(t.task_id));
        selfBrain.remove(t.task_id);
    }

    /** Parses a user script: lines "Name: text" (or "Name：text"); lines without a name go to the hosts in turn. */
    synchronized void attachScript(Task t, String text, String fileName) {
        List<Line> ls = new ArrayList<>();
        int i = 0;
        for (String raw : text.split("\\r?\\n")) {
            String l = raw.strip();
            if (l.isEmpty()) continue;
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("^([^:：]{1,24})[:：]\\s*(.+)$").matcher(l);
            if (m.matches()) ls.add(new Line(m.group(2).strip(), m.group(1).strip()));
            else ls.add(new Line(l, t.style_settings.isEmpty() ? "Host" : t.style_settings.get(i++ % t.style_settings.size()).user_name));
        }
        List<Host> hs = new ArrayList<>();
        for (Line l : ls)
            if (hs.stream().noneMatch(h -> l.user_name.equals(h.user_name))) {
                // speakers of the script take the task's voices in turn
                String vt = t.style_settings.isEmpty() ? firstVoice(t.language) : t.style_settings.get(hs.size() % t.style_settings.size()).voice_type;
                Host h = host(l.user_name, vt);
                h.avatar = base + "img/" + vt + ".png";
                hs.add(h);
            }
        if (!ls.isEmpty()) {
            t.style_settings = hs;
            t.script = ls;
            t.scriptGiven = true;
        }
        attachText(t, String.join("\n", ls.stream().map(l -> l.content).toList()), Text.baseName(fileName));
    }

    synchronized Task rename(Task t, String title) {
        if (blank(title)) throw err(400, "title is empty");
        t.title = title.strip();
        t.share_text = t.title + " " + t.share_url;
        touch(t);
        return t;
    }

    // ---- files ---------------------------------------------------------------------------------------
    synchronized FileRec addFile(User u, String name, byte[] data, String text) {
        FileRec f = new FileRec();
        f.file_id = id("f");
        f.user_id = u.user_id;
        f.doc_id = "d" + f.file_id.substring(1);
        f.file_name = name == null ? "file" : name.replaceAll(".*[/\\\\]", "");
        int dot = f.file_name.lastIndexOf('.');
        f.type = dot >= 0 ? f.file_name.substring(dot + 1).toLowerCase() : "txt";
        f.file_url = base + "file/" + f.file_id;
        f.status = Text.sentences(text).isEmpty() ? "error" : "completed";
        f.create_time = f.update_time = now();
        f.text = text;
        files.put(f.file_id, f);
        return f;
    }

    // ---- chat, search and the knowledge brain --------------------------------------------------------
    /** Sentences a question is answered from: the task's script/text, or one chunk of it. */
    synchronized List<String> sentencesOf(Task t, String chunkId) {
        if (!blank(chunkId)) {
            List<String> ch = chunks(t);
            for (int i = 0; i < ch.size(); i++) if (chunkId.equals(t.task_id + "-c" + i)) return Text.sentences(ch.get(i));
        }
        return Text.sentences(t.text);
    }

    /** The text of a read task split into chunks of whole paragraphs of about 1500 characters. */
    synchronized List<String> chunks(Task t) {
        List<String> out = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        for (String para : t.text.split("\\n\\s*\\n|\\n")) {
            if (para.isBlank()) continue;
            if (cur.length() > 0 && cur.length() + para.length() > 1500) {
                out.add(cur.toString());
                cur.setLength(0);
            }
            cur.append(cur.length() > 0 ? "\n\n" : "").append(para.strip());
        }
        if (cur.length() > 0) out.add(cur.toString());
        return out;
    }

    synchronized Conv conversation(User u, Task t, String convId, String query) {
        Conv c = blank(convId) ? null : convs.get(convId);
        if (c == null || !c.owner.equals(u.user_id) || !c.taskId.equals(t.task_id)) {
            c = new Conv();
            c.conversation_id = blank(convId) || convs.containsKey(convId) ? id("c") : convId;
            c.name = Text.title(query, 30);
            c.owner = u.user_id;
            c.taskId = t.task_id;
            convs.put(c.conversation_id, c);
        }
        return c;
    }

    synchronized Message addMessage(Conv c, String query, String answer, List<String> related) {
        Message m = new Message();
        m.message_id = id("m");
        m.conversation_id = c.conversation_id;
        m.issue = query;
        m.answer = answer;
        m.related = related;
        m.create_time = now();
        c.messages.add(m);
        return m;
    }

    synchronized Conv lastConversation(User u, Task t) {
        Conv last = null;
        for (Conv c : convs.values()) if (c.owner.equals(u.user_id) && c.taskId.equals(t.task_id)) last = c;
        return last;
    }

    /** Knowledge cards of a task: its keywords, each with the first sentence that uses it. */
    synchronized List<Brain> brain(Task t) {
        List<Brain> out = new ArrayList<>();
        List<String> ss = Text.sentences(t.text);
        int i = 0;
        for (String k : Text.keywords(t.text, 6)) {
            Brain b = new Brain();
            b.brain_info_id = t.task_id + "-k" + i++;
            b.task_id = t.task_id;
            b.name = k;
            b.content = ss.stream().filter(s -> s.toLowerCase().contains(k)).findFirst().orElse(k);
            b.create_time = t.create_time;
            b.status = t.phase.equals("done") || t.phase.equals("edit") ? "completed" : "pending";
            out.add(b);
        }
        return out;
    }

    synchronized Brain addSelfBrain(Task t, String name, String content) {
        Brain b = new Brain();
        b.brain_info_id = id("b");
        b.task_id = t.task_id;
        b.name = name;
        b.content = content;
        b.create_time = now();
        b.status = "completed";
        selfBrain.computeIfAbsent(t.task_id, k -> new ArrayList<>()).add(0, b);
        return b;
    }

    synchronized Question question(User u, String questionId, String taskId) {
        Question q = blank(questionId) ? null : questions.get(questionId);
        if (q == null || !q.owner.equals(u.user_id)) {
            q = new Question();
            q.id = id("q");
            q.owner = u.user_id;
            q.taskId = taskId;
            q.thread = (int) (seq.incrementAndGet() % 1_000_000);
            questions.put(q.id, q);
        }
        return q;
    }

    synchronized Question questionOf(User u, String id) {
        Question q = questions.get(id);
        if (q == null || !q.owner.equals(u.user_id) || q.answers.isEmpty()) throw err(404, "question not found");
        return q;
    }

    /** Task from a search answer: its text is every answer of the question's thread. */
    synchronized Task taskFromQuestion(User u, String qid, String type, String style, String lang, List<Host> hosts,
            String longType, String taskType) {
        Question q = questionOf(u, qid);
        Task t = newTask(u, type, null, style, lang, hosts, longType, taskType);
        t.questionId = qid;
        StringBuilder sb = new StringBuilder();
        for (String[] a : q.answers) sb.append(a[2]).append('\n');
        attachText(t, sb.toString(), Text.title(q.answers.get(0)[1], 60));
        return t;
    }

    /** Every sentence the user may search: own tasks and published ones, with the task it came from. */
    synchronized List<String[]> searchPool(User u) {
        List<String[]> out = new ArrayList<>();
        for (Task t : tasks.values())
            if (t.owner.equals(u.user_id) || t.is_publish == 1)
                for (String s : Text.sentences(t.text)) out.add(new String[] {s, t.task_id});
        return out;
    }

    // ---- voices and clones ---------------------------------------------------------------------------
    synchronized List<VoiceInfo> voices(User u, String lang) {
        String l = blank(lang) ? "" : lang.toLowerCase().startsWith("en") ? "en" : "zh";
        List<VoiceInfo> out = new ArrayList<>();
        for (VoiceInfo v : voices) if (v.lang.startsWith(l)) out.add(v);
        if (u != null)
            for (CloneVoice c : clones.values())
                if (c.owner.equals(u.user_id) && "completed".equals(c.voice_status)) {
                    VoiceInfo v = new VoiceInfo();
                    v.voice_type = c.voice_type;
                    v.factory = c.factory;
                    v.name = c.name;
                    v.description = c.description;
                    v.audio_url = c.audio_url;
                    v.avatar = c.avatar;
                    v.free = v.original_free = v.is_clone = 1;
                    out.add(v);
                }
        return out;
    }

    synchronized int cloneQuota(User u) {
        return "member".equals(u.flag) ? cloneQuota * 3 : cloneQuota;
    }

    synchronized List<CloneVoice> clonesOf(User u, boolean poll) {
        List<CloneVoice> out = new ArrayList<>();
        for (CloneVoice c : clones.values())
            if (c.owner.equals(u.user_id)) {
                // Clone training is imitated by counting. Each listing with poll set counts one
                // step, and after stub.polls listings a training voice turns not_verify. From
                // there confirmClone can make it completed.
                if (poll && "training".equals(c.voice_status) && ++c.polls >= pollsToDone) c.voice_status = "not_verify";
                out.add(c);
            }
        return out;
    }

    synchronized JsonObject cloneText(User u) {
        String text = null;
        for (Task t : tasksOf(u))
            for (String s : Text.sentences(t.text))
                if (s.length() >= 20 && s.length() <= 120 && (text == null || s.length() > text.length())) text = s;
        if (text == null) text = "The quick brown fox jumps over the lazy dog, and my voice reads this line clearly.";
        String id = "ct" + hash(text).substring(0, 8);
        cloneTexts.put(id, text);
        return obj("id", id, "text", text);
    }

    synchronized CloneVoice addClone(User u, String name, String textId, String display, String fileName, byte[] audio) {
        if (blank(name)) throw err(400, "a voice name is required");
        if (audio == null || audio.length == 0) throw err(400, "the audio file is missing");
        if (clonesOf(u, false).size() >= cloneQuota(u)) throw err(400, "voice clone quota used up");
        CloneVoice c = new CloneVoice();
        c.voice_type = "clone_" + seq.incrementAndGet();
        c.owner = u.user_id;
        c.name = name.strip();
        c.fileName = fileName;
        c.audio = audio;
        c.audio_url = base + "clone/" + c.voice_type;
        c.avatar = base + "img/" + c.voice_type + ".png";
        String read = textId == null ? null : cloneTexts.get(textId);
        c.description = (blank(display) ? "" : display.strip() + " · ") + "from " + (fileName == null ? "a recording" : fileName)
                + ", " + audio.length / 1024 + " KB" + (read != null ? ", reading “" + Text.title(read, 30) + "”" : "");
        c.log = "uploaded " + now();
        c.voice_status = "training";
        clones.put(c.voice_type, c);
        return c;
    }

    /** Keeps a note (feedback, report, tracker batch); null = the request lacked its required field. */
    synchronized void note(List<String> list, String entry) {
        if (entry == null) throw err(400, "a required field is empty");
        list.add(entry);
    }

    synchronized void confirmClone(CloneVoice c) {
        if ("training".equals(c.voice_status)) throw err(400, "the voice is still training");
        c.voice_status = "completed";
    }

    synchronized void deleteClone(User u, String vt) {
        clones.remove(cloneOf(u, vt).voice_type);
    }

    synchronized CloneVoice cloneOf(User u, String vt) {
        CloneVoice c = clones.get(vt);
        if (c == null || !c.owner.equals(u.user_id)) throw err(404, "voice not found");
        return c;
    }

    // ---- products and orders -------------------------------------------------------------------------
    synchronized Product product(String id) {
        for (Product p : products) if (p.product_id.equals(id)) return p;
        throw err(400, "unknown product " + id);
    }

    synchronized Order order(User u, String productId, String platform) {
        product(productId);
        Order o = new Order();
        o.id = id("o");
        o.userId = u.user_id;
        o.productId = productId;
        o.platform = platform;
        orders.put(o.id, o);
        lastOrderId = o.id;
        System.out.println("[stub] order " + o.id + " created for " + productId + " (" + platform + "), unpaid");
        return o;
    }

    /** The only way an order becomes paid (tests call it); credits points and membership. */
    synchronized boolean markPaid(String orderId) {
        Order o = orders.get(orderId);
        if (o == null || o.paid) return false;
        o.paid = true;
        User u = users.get(o.userId);
        Product p = product(o.productId);
        if (u != null) {
            u.points += p.purchase_tts_count + p.subs_tts_count;
            if (p.subscription_days > 0) {
                u.flag = "member";
                u.membershipLevel = p.member_type;
                u.membershipEnd = LocalDateTime.now(ZoneOffset.UTC).plusDays(p.subscription_days)
                        .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
            }
        }
        return true;
    }

    static String hash(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- styles --------------------------------------------------------------------------------------
    static final String[][] STYLES = {
        {"dialogue", "Dialogue", "Two hosts talk the text through", "Host,Guest"},
        {"solo", "Solo", "One host reads and explains", "Host"},
        {"news", "News brief", "An anchor and a reporter", "Anchor,Reporter"},
    };

    String styleName(String style) {
        for (String[] s : STYLES) if (s[0].equals(style) || s[1].equalsIgnoreCase(style == null ? "" : style)) return s[1];
        return blank(style) ? STYLES[0][1] : style;
    }

    List<Host> defaultHosts(String style, String lang) {
        String roles = STYLES[0][3];
        for (String[] s : STYLES) if (s[0].equals(style) || s[1].equalsIgnoreCase(style == null ? "" : style)) roles = s[3];
        List<VoiceInfo> vs = voices(null, lang);
        List<Host> out = new ArrayList<>();
        String[] rs = roles.split(",");
        for (int i = 0; i < rs.length; i++) out.add(host(rs[i], vs.get(i % vs.size()).voice_type));
        return out;
    }
}
