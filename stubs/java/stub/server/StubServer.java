/*
 * Stand-in for the app's own server (the real one can't be had), written for runs and tests.
 *
 * StubServer: the JDK's HttpServer on 127.0.0.1, the routes of docs api.md (v1..v5, host root), JSON bodies
 * without envelope, errors as HTTP status + {"err_msg": ...} (404 = not found / unknown route, 401 = no or
 * bad Token header, 521 = out of points when making a podcast), paged lists, and chat/search answers
 * streamed as "data:{json}" lines. It also answers the two TTS engines' HTTP endpoints (see Tts.java).
 *
 * In-process:  StubServer s = StubServer.startForApp();   // sets -Dpodcast.base_url to s.baseUrl()
 * On its own:  java -cp gson.jar:classes stub.server.StubServer [port]   (or -Dstub.port=PORT)
 * Knobs (system properties): stub.polls (polls until a task is done, 3), stub.points (points of a new
 * user, 20), stub.ms_per_char (audio length per character, 60), stub.stream_delay_ms (15),
 * stub.latest_version, stub.clone_quota (3), stub.quiet (no request log).
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import stub.server.Store.ApiError;
import stub.server.Store.Conv;
import stub.server.Store.FileRec;
import stub.server.Store.Host;
import stub.server.Store.Message;
import stub.server.Store.Question;
import stub.server.Store.Task;
import stub.server.Store.User;

import static stub.server.Store.obj;

public final class StubServer {
    /** The app's base-URL setting (read by PageRoutes / ApiConfig). */
    public static final String BASE_URL_PROPERTY = "podcast.base_url";
    /** System property with the Google Drive API address the app's Drive client uses (set to this server for the app). */
    public static final String DRIVE_URL_PROPERTY = "podcast.drive_url";
    /** Request header carrying the session token (com.talvaro.podcast.net.HeaderNames.TOKEN). */
    public static final String TOKEN_HEADER = "Token";
    /** Request header carrying the app version (HeaderNames.VERSION_NUMBER), read by the version check. */
    public static final String VERSION_HEADER = "Version-Number";

    /** Upload limits per config entry: {type, suffixes, max MB}. Enforced on the matching upload calls. */
    static final String[][] LIMITS = {
        {"upload_file_size", "pdf,docx,doc,txt,md,epub,html,pptx,png,jpg,jpeg,webp", "20"},
        {"upload_read_file_size", "pdf,docx,doc,txt,md,epub,html", "50"},
        {"user_script_file_size", "txt,md,docx", "1"},
    };

    private static final Object SENT = new Object();

    /** A non-JSON answer. */
    record Reply(int status, String type, byte[] body) {}

    record Part(String name, String filename, byte[] data) {
        String text() {
            return new String(data, StandardCharsets.UTF_8).strip();
        }
    }

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    interface Action {
        void run(Req r) throws Exception;
    }

    record Route(String method, String[] parts, boolean auth, Handler h) {}

    /** One request: path variables, query, body, signed-in user (null if none). */
    final class Req {
        final HttpExchange ex;
        final List<String> vars = new ArrayList<>();
        final Map<String, String> query = new HashMap<>();
        byte[] body;
        User user;
        private JsonObject json;

        Req(HttpExchange ex) {
            this.ex = ex;
        }

        String v(int i) {
            return vars.get(i);
        }

        String q(String k) {
            return query.get(k);
        }

        int qi(String k, int def) {
            try {
                return query.containsKey(k) ? Integer.parseInt(query.get(k)) : def;
            } catch (NumberFormatException e) {
                throw Store.err(400, "bad number for " + k);
            }
        }

        JsonObject json() {
            if (json == null) {
                String s = new String(body, StandardCharsets.UTF_8).strip();
                JsonElement e = s.isEmpty() ? new JsonObject() : JsonParser.parseString(s);
                json = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            }
            return json;
        }

        JsonArray array() {
            String s = new String(body, StandardCharsets.UTF_8).strip();
            JsonElement e = s.isEmpty() ? new JsonArray() : JsonParser.parseString(s);
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        }

        String s(String k) {
            JsonElement e = json().get(k);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        boolean b(String k) {
            JsonElement e = json().get(k);
            return e != null && e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : "1".equals(e.getAsString()));
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        List<Part> parts() {
            String ct = header("Content-Type");
            if (ct == null || !ct.contains("boundary=")) throw Store.err(400, "multipart body expected");
            return multipart(body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].strip());
        }

        Part part(String name) {
            for (Part p : parts()) if (p.name().equals(name)) return p;
            return null;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final String baseUrl;
    final Store store;
    final Gson gson = new com.google.gson.GsonBuilder().disableHtmlEscaping().create();
    private final List<Route> routes = new ArrayList<>();
    private final boolean quiet = Boolean.getBoolean("stub.quiet");
    private final Tts tts;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 64);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        store = new Store(baseUrl);
        tts = new Tts(this);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        routes();
        http.start();
    }

    // ---- public API -------------------------------------------------------------------------------
    /** Starts on a free port (or -Dstub.port). */
    public static StubServer start() {
        return start(Integer.getInteger("stub.port", 0));
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start", e);
        }
    }

    private static StubServer forApp;

    /**
     * Starts it once per process and points the app at it: System property podcast.base_url =
     * baseUrl(). The app builds its API client once, with the base URL of that moment, so every
     * run and test in one process shares this server; stop() leaves it running.
     */
    public static synchronized StubServer startForApp() {
        if (forApp == null) forApp = start();
        System.setProperty(BASE_URL_PROPERTY, forApp.baseUrl());
        System.setProperty(DRIVE_URL_PROPERTY, forApp.baseUrl());
        return forApp;
    }

    /** "http://127.0.0.1:PORT/" (host root, ends with "/"). */
    public String baseUrl() {
        return baseUrl;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        if (this == forApp) return;
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code sent to a phone (sign-in or account removal), or null. */
    public String lastSmsCode(String phone) {
        return store.lastSmsCode(phone);
    }

    /** Marks an order paid (credits its points / membership); nothing else does. False if unknown or paid. */
    public boolean markOrderPaid(String orderId) {
        return store.markPaid(orderId);
    }

    /** Id of the last order made (the Google order_token, the WeChat prepay_id), or null. */
    public String lastOrderId() {
        return store.lastOrderId;
    }

    /** Sets the points of the user signed in with this phone (or with this user id). */
    public void setPoints(String phoneOrUserId, int points) {
        synchronized (store) {
            for (User u : store.users.values())
                if (phoneOrUserId.equals(u.phone) || phoneOrUserId.equals(u.user_id)) u.points = points;
        }
    }

    /** The reports sent (POST v1/report), oldest first, each as "id/type/content". */
    public List<String> reports() {
        synchronized (store) {
            return new ArrayList<>(store.reports);
        }
    }

    /** The feedback notes sent (POST v1/feedback), oldest first. */
    public List<String> feedback() {
        synchronized (store) {
            return new ArrayList<>(store.feedback);
        }
    }

    /** The newest app version the version check offers (null: none, the check answers 404). */
    public void setLatestVersion(String version, boolean force) {
        store.latestVersion = version;
        store.forceUpgrade = force;
    }

    /** Base64 PKCS#8 private key the "tts" config entry is encrypted for (what SecretKeys.buildKey() must return). */
    public String ttsPrivateKey() {
        return Crypto.privateKey();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 0);
        StubServer s = start(port);
        System.out.println(s.baseUrl());
        System.out.println("[stub] stand-in server running; -D" + BASE_URL_PROPERTY + "=" + s.baseUrl());
        Thread.currentThread().join();
    }

    // ---- routes -----------------------------------------------------------------------------------
    private void r(String method, String path, boolean auth, Handler h) {
        routes.add(new Route(method, path.replaceFirst("^/", "").split("/"), auth, h));
    }

    /** A route answering {} (the app's Completable calls). */
    private void a(String method, String path, boolean auth, Action act) {
        r(method, path, auth, r -> {
            act.run(r);
            return null;
        });
    }

    private void routes() {
        Store st = store;
        // sign-in (AuthApi2)
        r("GET", "v1/auth/phone_code", false, r -> countries());
        a("POST", "v1/auth/send_sms", false, r -> st.sendSms(r.s("phone_country_code"), r.s("phone")));
        r("POST", "v1/auth/auth_sms", false, r -> st.authSms(r.s("phone"), r.s("code"), r.s("invite_code")));
        r("POST", "v1/auth/one_key_login", false, r -> {
            if (Store.blank(r.s("token"))) throw Store.err(400, "token is required");
            String h = Store.hash(r.s("token"));
            return st.login("onekey:" + h, null, "User " + h.substring(0, 4), null);
        });
        r("POST", "v1/auth/auth_google", false, r -> st.loginGoogle(r.s("id_token"), r.s("invite_code")));
        r("POST", "v1/auth/auth_wechat", false, r -> {
            if (Store.blank(r.s("access_token")) || Store.blank(r.s("openid"))) throw Store.err(400, "access_token and openid are required");
            return st.login("wechat:" + r.s("openid"), null, "WeChat " + r.s("openid").substring(Math.max(0, r.s("openid").length() - 4)), null);
        });
        a("POST", "v1/user_destroy/send_sms", true, r -> st.destroySms(r.user));
        a("POST", "v1/user_destroy", true, r -> st.destroy(r.user, r.s("code")));
        // user info, trackers
        r("GET", "v1/user_mum", true, r -> st.invite(r.user));
        r("PUT", "v1/user_mum/adv_voice_time", true, r -> st.adjustVoiceTime(r.user, r.array()));
        a("POST", "v1/user_event", false, r -> st.note(st.events, r.array().size() + " events"));
        // config, version, feedback, report
        r("GET", "v1/common/config", false, r -> config());
        r("GET", "v2/operations_activity", false, r -> banners());
        r("GET", "v1/common/version/check_version", false, r -> version(r.header(VERSION_HEADER)));
        // Google Drive (the app's Drive client comes here through podcast.drive_url)
        r("GET", "drive/v3/files", false, r -> Drive.list(r.q("q")));
        // Unlike the Drive API's files.get, no credentials are checked and only alt reaches
        // Drive.get; other parameters such as fields are ignored.
        r("GET", "drive/v3/files/{id}", false, r -> Drive.get(r.v(0), r.q("alt")));
        a("POST", "v1/feedback", false, r -> st.note(st.feedback, Store.blank(r.s("content")) ? null
                : (r.user == null ? "guest" : r.user.user_id) + ": " + r.s("content")));
        a("POST", "v1/report", false, r -> st.note(st.reports, Store.blank(r.s("id")) ? null : r.s("id") + "/" + r.s("type") + "/" + r.s("content")));
        // tasks (TaskApi)
        r("POST", "v1/task", true, r -> createTask(r));
        r("POST", "v4/task/read_task", true, r -> st.newTask(r.user, "read", r.s("original_title"), null, "zh", null, null, null));
        r("POST", "v5/task/user_script_task", true, r -> st.newTask(r.user, "podcast", r.s("original_title"), r.s("style_id"), null,
                hostsFromVoices(r.json().get("voice_settings")), null, "through"));
        r("POST", "v3/task/from_read_task", true, r -> {
            Task src = st.task(r.user, r.s("task_id"), true);
            if (src.text.isBlank()) throw Store.err(400, "the read task has no text yet");
            Task t = st.newTask(r.user, "podcast", src.title, null, src.language, null, null, null);
            st.attachText(t, src.text, src.title);
            return t;
        });
        r("POST", "v3/task/anchor_task", true, r -> {
            List<Host> hs = hostsFromVoices(r.json().get("voice_settings"));
            if (hs.size() > st.anchorSize) throw Store.err(400, "at most " + st.anchorSize + " anchors");
            return st.newTask(r.user, "podcast", r.s("original_title"), hs.size() > 1 ? "dialogue" : "solo", r.s("language"), hs, null, null);
        });
        r("GET", "v1/task", true, r -> {
            List<Task> ts = st.tasksOf(r.user);
            for (Task t : ts) st.poll(t);
            return page(ts, r);
        });
        r("GET", "v1/task/{id}", true, r -> {
            Task t = st.task(r.user, r.v(0), false);
            if (t.owner.equals(r.user.user_id)) st.poll(t);
            return t;
        });
        r("PUT", "v1/task/{id}", true, r -> st.reset(st.task(r.user, r.v(0), true)));
        a("DELETE", "v1/task/{id}", true, r -> st.delete(st.task(r.user, r.v(0), true)));
        r("PUT", "v3/task/{id}", true, r -> st.editScript(st.task(r.user, r.v(0), true), r.s("title"),
                r.json().has("content") && r.json().get("content").isJsonArray() ? r.json().getAsJsonArray("content") : null));
        r("PUT", "v3/task/{id}/publish", true, r -> {
            Task t = st.task(r.user, r.v(0), true);
            if (!"completed".equals(t.status)) throw Store.err(400, "only a finished podcast can be published");
            synchronized (st) {
                t.is_publish = 1;
            }
            return t;
        });
        r("PUT", "v3/task/{id}/tts", true, r -> st.synthesize(st.task(r.user, r.v(0), true), "1".equals(r.s("is_publish"))));
        r("PUT", "v1/task/{id}/task_title", true, r -> st.rename(st.task(r.user, r.v(0), true), r.s("title")));
        // knowledge brain, conversations
        r("GET", "v1/task/{id}/brain", true, r -> st.brain(st.task(r.user, r.v(0), false)));
        r("GET", "v1/task/{id}/self_brain", true, r -> {
            Task t = st.task(r.user, r.v(0), false);
            synchronized (st) {
                return page(new ArrayList<>(st.selfBrain.getOrDefault(t.task_id, List.of())), r);
            }
        });
        a("DELETE", "v1/task/{id}/self_brain/{bid}", true, r -> {
            Task t = st.task(r.user, r.v(0), false);
            synchronized (st) {
                List<Store.Brain> bs = st.selfBrain.getOrDefault(t.task_id, new ArrayList<>());
                if (!bs.removeIf(b -> b.brain_info_id.equals(r.v(1)))) throw Store.err(404, "entry not found");
            }
        });
        r("GET", "v1/task/{id}/conversation/last_message", true, r -> chatJson(st.lastConversation(r.user, st.task(r.user, r.v(0), false))));
        r("GET", "v1/task/{id}/conversation/{cid}/message", true, r -> {
            Task t = st.task(r.user, r.v(0), false);
            Conv c;
            synchronized (st) {
                c = st.convs.get(r.v(1));
            }
            if (c == null || !c.owner.equals(r.user.user_id) || !c.taskId.equals(t.task_id)) throw Store.err(404, "conversation not found");
            return chatJson(c);
        });
        // reader chunks (ChunkApi)
        r("GET", "v4/task/{id}/chunks", true, r -> chunkIndex(st.task(r.user, r.v(0), false)));
        r("GET", "v4/task/{id}/chunks/{cid}", true, r -> {
            Task t = st.task(r.user, r.v(0), false);
            List<String> ch = st.chunks(t);
            for (int i = 0; i < ch.size(); i++)
                if (r.v(1).equals(t.task_id + "-c" + i)) return new Reply(200, "text/markdown; charset=utf-8", ch.get(i).getBytes(StandardCharsets.UTF_8));
            throw Store.err(404, "chunk not found");
        });
        // uploads (FileApi)
        for (String v : new String[] {"v1", "v4"}) {
            boolean read = v.equals("v4");
            r("POST", v + "/file/from_file", true, r -> uploadFile(r, read ? 1 : 0));
            r("POST", v + "/file/from_html", true, r -> uploadLink(r, false));
            r("POST", v + "/file/from_youtube", true, r -> uploadLink(r, true));
            r("POST", v + "/file/from_text", true, r -> {
                Task t = uploadTarget(r);
                FileRec f = st.addFile(r.user, "text.txt", null, r.s("text") == null ? "" : r.s("text"));
                return attach(t, f, null);
            });
        }
        r("POST", "v5/file/from_user_script_file", true, r -> uploadFile(r, 2));
        r("POST", "v1/file", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (Part p : r.parts())
                if (p.filename() != null || p.name().equals("files")) {
                    checkSize(p, 0);
                    out.add(gson.toJsonTree(st.addFile(r.user, p.filename(), p.data(), Text.fromFile(p.filename(), p.data()))).getAsJsonObject());
                }
            if (out.isEmpty()) throw Store.err(400, "no file in the request");
            return out;
        });
        // chat and search (streams)
        r("POST", "v1/chat", true, r -> chat(r, false));
        r("POST", "v1/chat/voice", true, r -> chat(r, true));
        r("POST", "v4/chat/ai_text", true, r -> aiText(r));
        r("POST", "v1/search/chat", true, r -> search(r, false));
        r("POST", "v3/search/chat", true, r -> search(r, true));
        r("POST", "v1/search/{qid}/task", true, r -> st.taskFromQuestion(r.user, r.v(0), "podcast", r.s("style_id"), r.s("language"),
                hostsFromSettings(r.json().get("voice_settings")), r.s("long_type"), r.s("task_type")));
        r("POST", "v3/search/{qid}/anchor_task", true, r -> st.taskFromQuestion(r.user, r.v(0), "podcast", "solo", r.s("language"),
                hostsFromVoices(r.json().get("voice_settings")), null, null));
        r("POST", "v4/search/{qid}/read_task", true, r -> st.taskFromQuestion(r.user, r.v(0), "read", null, r.s("language"), null, null, null));
        // catalog: styles, voices, categories, recommendations
        r("GET", "v1/style", false, r -> styles());
        r("GET", "v3/voice", false, r -> st.voices(r.user, r.q("language")));
        r("GET", "v1/category", false, r -> categories());
        r("GET", "v1/recommend", false, r -> page(st.published(r.q("category_id")), r));
        // voice clones
        r("GET", "v5/voice/voice_clone", true, r -> obj("clone_size", st.cloneQuota(r.user), "voice_clones", gson.toJsonTree(st.clonesOf(r.user, true))));
        r("GET", "v5/voice/voice_clone_text", true, r -> st.cloneText(r.user));
        a("PUT", "v5/voice/voice_clone/{vt}", true, r -> st.confirmClone(st.cloneOf(r.user, r.v(0))));
        a("DELETE", "v5/voice/voice_clone/{vt}", true, r -> st.deleteClone(r.user, r.v(0)));
        r("POST", "v5/voice/voice_clone", true, r -> {
            Part f = r.part("file"), n = r.part("name"), t = r.part("text_id"), d = r.part("voice_type");
            return st.addClone(r.user, n == null ? null : n.text(), t == null ? null : t.text(), d == null ? null : d.text(),
                    f == null ? null : f.filename(), f == null ? null : f.data());
        });
        // products and orders
        r("GET", "v4/pay/products", false, r -> st.products);
        r("POST", "v4/order/create", true, r -> order(r));
        r("POST", "v4/pay/verify_google", true, r -> verifyGoogle(r));
        // media and pages
        r("GET", "audio/{name}", false, r -> {
            Task t;
            synchronized (st) {
                t = st.tasks.get(r.v(0).replaceAll("-\\d+\\.wav$|\\.wav$", ""));
            }
            if (t == null || t.audio_url == null) throw Store.err(404, "audio not found");
            return new Reply(200, "audio/wav", st.audio(t));
        });
        r("GET", "img/{name}", false, r -> new Reply(200, "image/png", Media.png(r.v(0), 96)));
        r("GET", "voice/{name}", false, r -> {
            String vt = r.v(0).replaceAll("\\.wav$", "");
            return new Reply(200, "audio/wav", Media.speech(st.voiceName(vt) + ". " + vt, vt, 1));
        });
        r("GET", "clone/{vt}", false, r -> {
            Store.CloneVoice c;
            synchronized (st) {
                c = st.clones.get(r.v(0));
            }
            if (c == null) throw Store.err(404, "voice not found");
            String n = c.fileName == null ? "" : c.fileName.toLowerCase();
            return new Reply(200, n.endsWith(".mp3") ? "audio/mpeg" : n.endsWith(".m4a") || n.endsWith(".aac") ? "audio/mp4"
                    : "audio/wav", c.audio);
        });
        r("GET", "file/{id}", false, r -> {
            FileRec f;
            synchronized (st) {
                f = st.files.get(r.v(0));
            }
            if (f == null) throw Store.err(404, "file not found");
            return new Reply(200, "text/plain; charset=utf-8", f.text.getBytes(StandardCharsets.UTF_8));
        });
        r("GET", "share/{id}", false, r -> sharePage(r.v(0)));
        r("GET", "agreement/{name}", false, r -> {
            String title = r.v(0).equals("user") ? "User agreement" : r.v(0).equals("privacy") ? "Privacy policy" : null;
            if (title == null) throw Store.err(404, "page not found");
            return new Reply(200, "text/html; charset=utf-8", ("<html><body><h1>" + title + "</h1><p>The " + title.toLowerCase()
                    + " of Talvaro Podcast.</p></body></html>").getBytes(StandardCharsets.UTF_8));
        });
        r("GET", "invite/{code}", false, r -> new Reply(200, "text/html; charset=utf-8", ("<html><body><h1>Invitation</h1><p>Sign up with code <b>"
                + esc(r.v(0)) + "</b>.</p></body></html>").getBytes(StandardCharsets.UTF_8)));
        // TTS engines' endpoints (url of the "tts" config entry)
        r("POST", Tts.HS_PATH, false, tts::bytedance);
        r("POST", Tts.MM_PATH, false, tts::minimax);
    }

    // ---- serving ----------------------------------------------------------------------------------
    private void serve(HttpExchange ex) {
        String method = ex.getRequestMethod().toUpperCase();
        String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/").replaceFirst("^/", "");
        int status = 500;
        try {
            Req req = new Req(ex);
            String rq = ex.getRequestURI().getRawQuery();
            if (rq != null)
                for (String kv : rq.split("&")) {
                    int eq = kv.indexOf('=');
                    if (eq > 0) req.query.put(dec(kv.substring(0, eq)), dec(kv.substring(eq + 1)));
                    else if (!kv.isEmpty()) req.query.put(dec(kv), "");
                }
            req.body = Text.readAll(ex.getRequestBody());
            Route route = match(method.equals("HEAD") ? "GET" : method, path.split("/"), req.vars);
            if (route == null) throw Store.err(404, "no such route: " + method + " /" + path);
            req.user = store.userForToken(req.header(TOKEN_HEADER));
            if (route.auth() && req.user == null) throw Store.err(401, "please sign in (missing or unknown Token header)");
            Object out = route.h().handle(req);
            if (out == SENT) {
                status = 200;
            } else if (out instanceof Reply rep) {
                status = send(ex, rep.status(), rep.type(), rep.body());
            } else {
                String json;
                synchronized (store) { // tasks may be moved along by other requests meanwhile
                    json = out == null ? "{}" : gson.toJson(out);
                }
                status = send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            }
        } catch (ApiError e) {
            status = error(ex, e.status, e.getMessage());
        } catch (com.google.gson.JsonParseException | IllegalStateException | UnsupportedOperationException e) {
            status = error(ex, 400, "bad request body: " + e.getMessage());
        } catch (IOException e) {
            status = -1; // client went away
        } catch (Exception e) {
            e.printStackTrace();
            status = error(ex, 500, String.valueOf(e));
        } finally {
            if (!quiet) System.out.println("[stub] " + method + " /" + path + " -> " + status);
            ex.close();
        }
    }

    private Route match(String method, String[] segs, List<String> vars) {
        Route fallback = null;
        for (Route r : routes) {
            if (r.parts().length != segs.length || !r.method().equals(method)) continue;
            List<String> vs = new ArrayList<>();
            boolean ok = true, literal = true;
            for (int i = 0; i < segs.length && ok; i++) {
                String p = r.parts()[i];
                if (p.startsWith("{")) {
                    vs.add(dec(segs[i]));
                    literal = false;
                } else ok = p.equals(segs[i]);
            }
            if (!ok) continue;
            if (literal) {
                vars.clear();
                return r;
            }
            if (fallback == null) {
                fallback = r;
                vars.clear();
                vars.addAll(vs);
            }
        }
        return fallback;
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private int error(HttpExchange ex, int status, String msg) {
        try {
            return send(ex, status, "application/json; charset=utf-8", obj("err_msg", msg).toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return status; // headers already sent (stream broke)
        }
    }

    /** Sends a body; GETs of binary bodies honour "Range: bytes=a-b" (206), as ExoPlayer asks. */
    private int send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        if (status == 200 && range != null && range.matches("bytes=\\d*-\\d*") && !range.equals("bytes=-")) {
            String[] ab = range.substring(6).split("-", -1);
            int len = body.length;
            int a = ab[0].isEmpty() ? Math.max(0, len - Integer.parseInt(ab[1])) : Integer.parseInt(ab[0]);
            int b = ab[0].isEmpty() || ab[1].isEmpty() ? len - 1 : Math.min(len - 1, Integer.parseInt(ab[1]));
            if (a >= len || a > b) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
                ex.sendResponseHeaders(416, -1);
                return 416;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + a + "-" + b + "/" + len);
            body = Arrays.copyOfRange(body, a, b + 1);
            status = 206;
        }
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0)
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        return status;
    }

    /** Streams events as "data:{json}" lines (blank line between), then closes. */
    private Object stream(Req r, List<JsonObject> events) throws IOException {
        long delay = Long.getLong("stub.stream_delay_ms", 15);
        r.ex.getResponseHeaders().set("Content-Type", "text/event-stream; charset=utf-8");
        r.ex.getResponseHeaders().set("Cache-Control", "no-cache");
        r.ex.sendResponseHeaders(200, 0);
        try (OutputStream os = r.ex.getResponseBody()) {
            for (JsonObject e : events) {
                // the app removes every "data:" in a line, so one inside a text is written as data\u003a
                String line = "data:" + e.toString().replace("data:", "data\\u003a") + "\n\n";
                os.write(line.getBytes(StandardCharsets.UTF_8));
                os.flush();
                if (delay > 0) Thread.sleep(delay);
            }
        } catch (InterruptedException ie) {
            Thread.currentThread().interrupt();
        }
        return SENT;
    }

    static List<Part> multipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Part> out = new ArrayList<>();
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            int hdrEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || hdrEnd < 0 || hdrEnd > next) break;
            String headers = new String(body, start, hdrEnd - start, StandardCharsets.UTF_8);
            String name = param(headers, "name"), file = param(headers, "filename");
            out.add(new Part(name == null ? "" : name, file, Arrays.copyOfRange(body, hdrEnd + 4, Math.max(hdrEnd + 4, next - 2))));
            pos = next;
        }
        return out;
    }

    private static String param(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- handlers ---------------------------------------------------------------------------------
    private JsonObject page(List<?> all, Req r) {
        int page = Math.max(1, r.qi("page", 1)), size = Math.max(1, r.qi("page_size", 10));
        int from = Math.min(all.size(), (page - 1) * size), to = Math.min(all.size(), from + size);
        synchronized (store) {
            return obj("has_more", to < all.size(), "page_size", size, "page", page, "total_count", all.size(),
                    "data", gson.toJsonTree(all.subList(from, to)));
        }
    }

    private List<Host> hostsFromSettings(JsonElement e) {
        List<Host> out = new ArrayList<>();
        if (e != null && e.isJsonArray())
            for (JsonElement x : e.getAsJsonArray())
                if (x.isJsonObject()) {
                    JsonObject o = x.getAsJsonObject();
                    out.add(Store.host(o.has("title") && !o.get("title").isJsonNull() ? o.get("title").getAsString() : null,
                            o.has("voice_type") && !o.get("voice_type").isJsonNull() ? o.get("voice_type").getAsString() : null));
                }
        return out;
    }

    private List<Host> hostsFromVoices(JsonElement e) {
        List<Host> out = new ArrayList<>();
        if (e != null && e.isJsonArray())
            for (JsonElement x : e.getAsJsonArray())
                if (x.isJsonPrimitive()) out.add(Store.host(store.voiceName(x.getAsString()), x.getAsString()));
        return out;
    }

    private Task createTask(Req r) {
        List<String> ids = new ArrayList<>();
        JsonElement fe = r.json().get("file_ids");
        if (fe != null && fe.isJsonArray()) for (JsonElement x : fe.getAsJsonArray()) ids.add(x.getAsString());
        List<FileRec> fs = new ArrayList<>();
        synchronized (store) {
            for (String id : ids) {
                FileRec f = store.files.get(id);
                if (f == null || !f.user_id.equals(r.user.user_id)) throw Store.err(404, "file not found: " + id);
                fs.add(f);
            }
        }
        Task t = store.newTask(r.user, "podcast", r.s("original_title"), r.s("style_id"), r.s("language"),
                hostsFromSettings(r.json().get("voice_settings")), r.s("long_type"), r.s("task_type"));
        for (FileRec f : fs) attach(t, f, Text.baseName(f.file_name));
        return t;
    }

    private Task uploadTarget(Req r) {
        String id = r.q("task_id");
        if (Store.blank(id)) throw Store.err(400, "task_id is required");
        Task t = store.task(r.user, id, true);
        if (!(t.phase.equals("create") || t.phase.equals("script") || t.phase.equals("error"))) throw Store.err(400, "the task is already made");
        return t;
    }

    /** Adds a file's text to a task and answers UploadResult {..., task_info: FeedMusic}. */
    private JsonObject attach(Task t, FileRec f, String titleHint) {
        synchronized (store) {
            t.file_ids.add(f.file_id);
            store.attachText(t, f.text, titleHint);
            JsonObject o = gson.toJsonTree(f).getAsJsonObject();
            o.add("task_info", gson.toJsonTree(t));
            return o;
        }
    }

    private void checkSize(Part p, int kind) {
        long max = Long.parseLong(LIMITS[kind][2]) * 1024 * 1024;
        if (p.data().length > max) throw Store.err(413, "file is larger than " + LIMITS[kind][2] + " MB");
    }

    private Object uploadFile(Req r, int kind) {
        Task t = uploadTarget(r);
        Part p = r.part("file");
        if (p == null) throw Store.err(400, "part \"file\" is missing");
        checkSize(p, kind);
        String text = Text.fromFile(p.filename(), p.data());
        FileRec f = store.addFile(r.user, p.filename(), p.data(), text);
        if (kind == 2) {
            synchronized (store) {
                t.file_ids.add(f.file_id);
                store.attachScript(t, text, p.filename());
                JsonObject o = gson.toJsonTree(f).getAsJsonObject();
                o.add("task_info", gson.toJsonTree(t));
                return o;
            }
        }
        return attach(t, f, Text.baseName(p.filename()));
    }

    private Object uploadLink(Req r, boolean youtube) {
        Task t = uploadTarget(r);
        String url = r.s("html_url");
        if (Store.blank(url)) throw Store.err(400, "html_url is required");
        String[] tt = Text.fromLink(url, youtube);
        FileRec f = store.addFile(r.user, url, null, tt[1]);
        synchronized (store) {
            f.type = youtube ? "youtube" : "html";
            f.file_url = url;
        }
        return attach(t, f, tt[0]);
    }

    private static String join(List<String> ss) {
        String s = String.join(" ", ss);
        return Text.isHan(s) ? String.join("", ss) : s;
    }

    private JsonObject ev(String name, JsonObject data) {
        return obj("event", name, "data", data);
    }

    private JsonObject with(JsonObject o, String k, Object v) {
        JsonObject c = o.deepCopy();
        c.add(k, v instanceof JsonElement je ? je : gson.toJsonTree(v));
        return c;
    }

    /** v1/chat and v1/chat/voice: the answer is the task's sentences sharing most words with the query. */
    private Object chat(Req r, boolean voice) throws IOException {
        String query = r.s("query");
        if (Store.blank(query)) throw Store.err(400, "query is empty");
        Task t = store.task(r.user, r.s("task_id"), false);
        List<String> pool = store.sentencesOf(t, r.s("file_chunk_id"));
        if (pool.isEmpty()) throw Store.err(400, "the task has no text yet");
        List<String> picked = Text.best(pool, query, voice ? 2 : 3);
        String answer = join(picked);
        List<String> related = Text.related(t.text, query, 3);
        Conv c = store.conversation(r.user, t, r.s("conversation_id"), query);
        Message m = store.addMessage(c, query, answer, related);
        JsonObject it = obj("conversation_id", c.conversation_id, "message_id", m.message_id);
        List<JsonObject> out = new ArrayList<>();
        out.add(ev("stream_start", it));
        for (String p : Text.pieces(answer, 24)) out.add(ev("message", with(it, "message", p)));
        JsonArray refs = new JsonArray();
        for (String s : picked) refs.add(obj("content", s, "document_keyword", t.title));
        out.add(ev("reference", with(it, "reference", refs)));
        out.add(ev("message_all", with(it, "message", answer)));
        out.add(ev("related", with(it, "related", related)));
        out.add(ev("stream_end", it));
        return stream(r, out);
    }

    /** v4/chat/ai_text: an article from the user's texts that match the query (the query itself if none). */
    private Object aiText(Req r) throws IOException {
        String query = r.s("query");
        if (Store.blank(query)) throw Store.err(400, "query is empty");
        List<String> pool = new ArrayList<>();
        for (String[] s : store.searchPool(r.user)) pool.add(s[0]);
        String answer = Text.bestScore(pool, query) > 0 ? join(Text.best(pool, query, 8)) : query.strip();
        JsonObject it = obj("conversation_id", store.id("c"), "message_id", store.id("m"));
        List<JsonObject> out = new ArrayList<>();
        out.add(ev("stream_start", it));
        for (String p : Text.pieces(answer, 24)) out.add(ev("message", with(it, "message", p)));
        out.add(ev("message_all", with(it, "message", answer)));
        out.add(ev("stream_end", it));
        return stream(r, out);
    }

    private JsonObject q(String type, Object... kv) {
        JsonObject d = obj(kv);
        d.addProperty("event_type", type);
        return ev(type, d);
    }

    /** v1/search/chat (optionally on one task: knowledge brain) and v3/search/chat. */
    private Object search(Req r, boolean v3) throws IOException {
        String query = r.s("query");
        if (Store.blank(query)) throw Store.err(400, "query is empty");
        String taskId = v3 ? null : r.s("task_id");
        Task t = Store.blank(taskId) ? null : store.task(r.user, taskId, false);
        List<String[]> pool = new ArrayList<>();
        if (t != null) for (String s : Text.sentences(t.text)) pool.add(new String[] {s, t.task_id});
        else pool.addAll(store.searchPool(r.user));
        List<String> sents = new ArrayList<>();
        for (String[] s : pool) sents.add(s[0]);
        List<JsonObject> out = new ArrayList<>();
        out.add(q("begin-stream", "query", query, "messageId", store.id("m")));
        Set<String> words = Text.words(query);
        out.add(q("rephrase-end", "query", String.join(" ", words)));
        if (Text.bestScore(sents, query) == 0) {
            out.add(q("error", "detail", "Nothing in your texts matches \"" + query.strip() + "\"."));
            return stream(r, out);
        }
        List<String> picked = Text.best(sents, query, 4);
        if (v3) out.add(q("breakdown-end", "query", String.join(", ", words)));
        Set<String> taskIds = new LinkedHashSet<>();
        for (String[] s : pool) if (picked.contains(s[0])) taskIds.add(s[1]);
        if (r.b("thought"))
            out.add(q("thought-chunk", "text", "Looking for " + String.join(", ", words) + " in " + sents.size() + " sentences; "
                    + picked.size() + " match, from " + taskIds.size() + " text(s)."));
        JsonArray results = new JsonArray();
        StringBuilder relatedText = new StringBuilder();
        Map<String, Task> byId = new LinkedHashMap<>();
        synchronized (store) {
            for (String id : taskIds) byId.put(id, store.tasks.get(id));
        }
        for (Task x : byId.values()) {
            if (x == null) continue;
            results.add(obj("title", x.title, "url", x.share_url,
                    "content", picked.stream().filter(s -> Text.sentences(x.text).contains(s)).findFirst().orElse("")));
            relatedText.append(x.text).append('\n');
        }
        out.add(q("search-results", "results", results));
        String answer = join(picked);
        for (String p : Text.pieces(answer, 24)) out.add(q("text-chunk", "text", p));
        out.add(q("final-response", "message", answer));
        out.add(q("related-queries", "related_queries", Text.related(relatedText.toString(), query, 3)));
        Question qq = store.question(r.user, r.s("question_id"), taskId);
        String infoId = store.id("qi");
        synchronized (store) {
            String old = r.s("question_info_id");
            if (r.b("retry") && old != null) qq.answers.removeIf(a -> a[0].equals(old));
            qq.answers.add(new String[] {infoId, query.strip(), answer});
        }
        if (t != null) store.addSelfBrain(t, query.strip(), answer);
        out.add(q("stream-end", "thread_id", qq.thread, "question_info_id", infoId, "question_id", qq.id));
        return stream(r, out);
    }

    private JsonObject chatJson(Conv c) {
        synchronized (store) {
            return c == null ? obj("messages", new JsonArray())
                    : obj("conversation_id", c.conversation_id, "name", c.name, "messages", gson.toJsonTree(c.messages));
        }
    }

    private JsonObject chunkIndex(Task t) {
        List<String> ch = store.chunks(t);
        String fileId = t.file_ids.isEmpty() ? t.task_id : t.file_ids.get(0);
        JsonArray arr = new JsonArray();
        long at = 0;
        for (int i = 0; i < ch.size(); i++, at += ch.get(i - 1).length())
            arr.add(obj("file_chunk_id", t.task_id + "-c" + i, "file_id", fileId, "total_start_index", at,
                    "total_end_index", at + ch.get(i).length(), "sort", i));
        return obj("file_id", fileId, "total", at, "chunks", arr);
    }

    private JsonArray config() {
        JsonArray out = new JsonArray();
        String[] enc = Crypto.encryptConfig(tts.authorizations().toString());
        out.add(obj("id", "tts", "type", "tts", "data", enc[0], "aes_info", enc[1]));
        out.add(obj("id", "dynamic_config", "type", "dynamic_config", "enable_youtube", true));
        out.add(obj("id", "anchor_size", "type", "anchor_size", "size", store.anchorSize));
        for (String[] l : LIMITS) {
            JsonArray files = new JsonArray();
            long max = Long.parseLong(l[2]) * 1024 * 1024;
            for (String suffix : l[1].split(",")) files.add(obj("suffix", suffix, "max_size", max, "long_mode_threshold", max / 4));
            out.add(obj("id", l[0], "type", l[0], "files", files));
        }
        return out;
    }

    private JsonArray banners() {
        JsonArray out = new JsonArray();
        List<Task> ps = store.published(null);
        for (Task t : ps.subList(0, Math.min(3, ps.size())))
            out.add(obj("activity_id", t.task_id, "operate_image_url", t.img_url, "activity_jump_url", t.share_url));
        return out;
    }

    private static int[] ver(String v) {
        int[] out = new int[3];
        String[] p = (v == null ? "0" : v.strip()).split("\\.");
        for (int i = 0; i < 3 && i < p.length; i++) out[i] = p[i].matches("\\d+") ? Integer.parseInt(p[i]) : 0;
        return out;
    }

    /** Version check: 404 when the app is up to date (or no newer version is set), else the newer version. */
    private JsonObject version(String current) {
        String latest = store.latestVersion;
        if (latest == null || Arrays.compare(ver(latest), ver(current)) <= 0) throw Store.err(404, "no newer version");
        return obj("version_number_str", latest, "version_title", "Version " + latest, "version_content", "Version " + latest
                + " is out (you have " + (current == null ? "an older one" : current) + ").", "force_upgrade", store.forceUpgrade ? 1 : 0,
                "pop_reminder", 1, "button_one", "Update", "button_two", store.forceUpgrade ? "" : "Later");
    }

    private JsonArray countries() {
        String[][] cc = {{"CN", "+86"}, {"HK", "+852"}, {"TW", "+886"}, {"JP", "+81"}, {"KR", "+82"}, {"SG", "+65"},
            {"US", "+1"}, {"CA", "+1"}, {"GB", "+44"}, {"DE", "+49"}, {"FR", "+33"}, {"AU", "+61"}, {"IN", "+91"}};
        Map<String, JsonArray> groups = new java.util.TreeMap<>();
        for (String[] c : cc) {
            String name = new java.util.Locale("", c[0]).getDisplayCountry(java.util.Locale.ENGLISH);
            groups.computeIfAbsent(name.substring(0, 1), k -> new JsonArray()).add(obj("country_name", name, "phone_country_code", c[1]));
        }
        JsonArray out = new JsonArray();
        groups.forEach((g, list) -> out.add(obj("group", g, "countries", list)));
        return out;
    }

    private JsonArray styles() {
        JsonArray out = new JsonArray();
        for (String[] s : Store.STYLES) {
            JsonArray langs = new JsonArray();
            for (String[] l : new String[][] {{"zh", "中文", "zh-cn"}, {"en", "English", "en"}}) {
                JsonArray vs = new JsonArray();
                for (String role : s[3].split(","))
                    vs.add(obj("voice", gson.toJsonTree(store.voices(null, l[2])), "title", role, "user_name", List.of(role)));
                langs.add(obj("id", l[0], "name", l[1], "voice_settings", vs));
            }
            int hue = Math.floorMod(s[0].hashCode(), 360);
            String icon = baseUrl + "img/style-" + s[0] + ".png";
            JsonObject show = obj("font_color", color(hue, 0.6f, 0.35f), "theme_color", color(hue, 0.7f, 0.45f), "vague", 0,
                    "shadow", color(hue, 0.3f, 0.8f), "button_color", color(hue, 0.25f, 0.95f), "icon_info", icon,
                    "list_background", s[1], "list_background_aspect_ratio", 1.69f);
            out.add(obj("id", s[0], "name", s[1], "description", s[2], "description_info_title", s[1],
                    "description_info_content", s[2] + ": the text's sentences are handed in turn to " + s[3].replace(",", " and ") + ".",
                    "prompt", s[2], "support_language", langs, "show_item", show, "icon", icon, "style_type", "system"));
        }
        return out;
    }

    private static String color(int hue, float sat, float bri) {
        return String.format("#%06X", java.awt.Color.HSBtoRGB(hue / 360f, sat, bri) & 0xFFFFFF);
    }

    private JsonArray categories() {
        JsonArray out = new JsonArray();
        for (String[] s : Store.STYLES) out.add(obj("category_id", s[0], "name", s[1]));
        return out;
    }

    private Object order(Req r) {
        String platform = r.s("payment_platform") == null ? "wechat" : r.s("payment_platform");
        if (!platform.equals("google") && !platform.equals("wechat")) throw Store.err(400, "unknown payment_platform " + platform);
        Store.Order o = store.order(r.user, r.s("product_id"), platform);
        if (platform.equals("google")) return obj("order_token", o.id);
        String nonce = Crypto.randomAscii(16), ts = Long.toString(System.currentTimeMillis() / 1000);
        return obj("app_id", "wxstub" + store.ttsAppId.substring(5), "partner_id", "1900" + Math.abs(r.user.user_id.hashCode() % 100000),
                "prepay_id", o.id, "package_value", "Sign=WXPay", "nonce_str", nonce, "timestamp", ts,
                "sign", Store.hash(o.id + nonce + ts).substring(0, 32).toUpperCase());
    }

    private Object verifyGoogle(Req r) {
        if (Store.blank(r.s("purchase_token"))) throw Store.err(400, "purchase_token is required");
        Store.Order found = null;
        synchronized (store) {
            String token = r.s("order_token");
            JsonElement ids = r.json().get("product_id_list");
            for (Store.Order o : store.orders.values()) {
                if (!o.userId.equals(r.user.user_id)) continue;
                if (token != null ? token.equals(o.id) : ids != null && ids.toString().contains("\"" + o.productId + "\"")) found = o;
            }
        }
        if (found == null) throw Store.err(404, "order not found");
        return obj("order_token", found.id, "status", found.paid ? "paid" : "unpaid", "user_mem", store.invite(r.user));
    }

    private Reply sharePage(String id) {
        Task t;
        synchronized (store) {
            t = store.tasks.get(id);
        }
        if (t == null) throw Store.err(404, "task not found");
        StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(esc(t.title)).append("</title></head><body><h1>")
                .append(esc(t.title)).append("</h1>");
        if (t.audio_url != null) sb.append("<audio controls src=\"/").append(esc(t.audio_url)).append("\"></audio>");
        synchronized (store) {
            if (t.content != null) for (Store.Line l : t.content) sb.append("<p><b>").append(esc(l.user_name)).append(":</b> ").append(esc(l.content)).append("</p>");
        }
        return new Reply(200, "text/html; charset=utf-8", sb.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }
}
