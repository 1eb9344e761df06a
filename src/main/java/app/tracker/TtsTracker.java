package app.tracker;

import Bd.u_2;

import Id.d_2;

import Jg.l_2;
import Jg.m_2;

import Yd.L_2;

import app.database.TtsEvent;
import app.database.TtsEventDao;

import com.talvaro.tracker.room.EventDatabase;

import se.p_2;
import se.q_2;

import zd.V_2;
import zd.e0_2;
import zd.r0_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class TtsTracker {
    public static final int batchSize = 10;

    @m_2
    public static OkHttpClient httpClient;

    @l_2
    public static final TtsTracker INSTANCE = new TtsTracker();

    @m_2
    public static String reportUrl;

    /**
     * Static bridge to flushTasks taking the instance explicitly.
     */
    public static final Object flushEventsAsync(TtsTracker ttsTracker, OkHttpClient client, String url, List list, d_2 continuation) {
        return ttsTracker.flushTasks(client, url, list, continuation);
    }

    public static final Request buildPutRequest(TtsTracker ttsTracker, String url, List list) {
        return ttsTracker.buildRequest(url, list);
    }

    /**
     * Bit 8 of the mask marks flush as omitted, so it defaults to false.
     */
    public static Object recordTask$default(TtsTracker ttsTracker, String taskId, String voiceType, String text, boolean flush, d_2 continuation, int mask, Object obj) {
        if ((mask & 8) != 0) {
            flush = false;
        }
        return ttsTracker.recordTask(taskId, voiceType, text, flush, continuation);
    }

    public static final CharSequence describeTask$lambda$1(TtsEvent it) {
        L_2.p(it, "it");
        return it.getTextValue();
    }

    // Suspends until the upload callback resumes with the response body, or null on failure
    public final Object flushTasks(OkHttpClient client, String url, List<TtsEvent> events, d_2<? super String> continuation) {
        final q_2 cancellable = new q_2(Kd.b_2.e(continuation), 1);
        cancellable.P();
        Iterable eventIterable = events;
        for (Object element : eventIterable) {
            TtsEvent it = (TtsEvent) element;
            it.setUploading(true);
        }
        TtsEventDao eventDataDao = EventDatabase.COMPANION.getEventDataDao();
        Collection eventCollection = events;
        eventDataDao.update((TtsEvent[]) eventCollection.toArray(new TtsEvent[0]));
        final String log = u_2.m3((Iterable) events, null, null, null, 0, null, new Xd.l_2() {
            @Override
            public final Object invoke(Object event) {
                TtsEvent it = (TtsEvent) event;
                return "taskId:" + it.getTaskIdValue() + ", voiceType:" + it.getVoiceTypeValue() + ", text:" + it.getTextValue();
            }
        }, 31, null);
        Nh.b_2.q("DemoTtsTracker-flush").j(log);
        Call call = client.newCall(INSTANCE.buildRequest(url, events));
        call.enqueue(new TtsReportCallback(events, log, cancellable));
        // When the result is the suspended marker, the probe is notified so the coroutine is
        // tracked as suspended.
        Object result = cancellable.G();
        if (result == Kd.b_2.l()) {
            Ld.h_2.c(continuation);
        }
        return result;
    }

    /**
     * Unlike EventTracker this sends a PUT, with the events first merged per task and voice.
     */
    public final Request buildRequest(String url, List<TtsEvent> events) {
        MediaType mediaType = MediaType.Companion.get("application/json; charset=utf-8");
        List<UploadTtsEvent> map = groupTasks(events);
        return new Request.Builder().url(url).put(RequestBody.Companion.create(GsonHolder.INSTANCE.getGson().D(map), mediaType)).build();
    }

    public final void init(@l_2 String url, @l_2 OkHttpClient client) {
        L_2.p(url, "url");
        L_2.p(client, "client");
        reportUrl = url;
        httpClient = client;
    }

    @m_2
    public final Object recordTask(@l_2 String taskId, @l_2 String voiceType, @l_2 String text, boolean flush, @l_2 d_2<? super String> continuation) {
        // Mask 97 leaves the id, the uploading flag and the numeric field at their defaults.
        TtsEvent event = new TtsEvent(null, text, taskId, voiceType, flush, false, 0L, 97, null);
        EventDatabase.COMPANION.getEventDataDao().insert(event);
        OkHttpClient local = httpClient;
        String url = reportUrl;
        Nh.b_2.q("DemoTtsTracker-put").j("taskId:" + taskId + ", voiceType:" + voiceType + ", text:" + text);
        if (local != null && url != null) {
            // The count check uses the literal 10, matching batchSize; below it, without flush,
            // nothing is sent and null is returned.
            if (!flush && EventDatabase.COMPANION.getEventDataDao().countNotUploaded() < 10) {
                return null;
            }
            return flushTasks(local, url, EventDatabase.COMPANION.getEventDataDao().getNotUploaded(), continuation);
        }
        Nh.b_2.q("DemoTtsTracker").w("you must init tracker");
        return null;
    }

    @m_2
    public final Object flushPending(@l_2 d_2<? super String> continuation) {
        OkHttpClient local = httpClient;
        String url = reportUrl;
        if (local != null && url != null) {
            TtsEventDao eventDataDao = EventDatabase.COMPANION.getEventDataDao();
            // Reads all rows, including those still flagged as uploading, so a pending upload may
            // be sent twice.
            List<TtsEvent> notUploaded = eventDataDao.getAll();
            if (notUploaded.isEmpty()) {
                return null;
            }
            return INSTANCE.flushTasks(local, url, notUploaded, continuation);
        }
        Nh.b_2.q("DemoTtsTracker").w("you must init tracker");
        return null;
    }

    // Groups events by (taskId, voiceType) and joins their texts into one upload entry
    public final List<UploadTtsEvent> groupTasks(List<TtsEvent> list) {
        Object obj;
        Iterable eventIterable = list;
        // A LinkedHashMap keeps the groups in the order their first event appears.
        Map groups = new LinkedHashMap();
        for (Object element : eventIterable) {
            Object key = r0_2.a(((TtsEvent) element).getTaskIdValue(), ((TtsEvent) element).getVoiceTypeValue());
            Object value = groups.get(key);
            if (value == null) {
                obj = new ArrayList();
                groups.put(key, obj);
            } else {
                obj = value;
            }
            ((List) obj).add(element);
        }
        Map groupMap = groups;
        Collection uploads = new ArrayList(groupMap.size());
        for (Object entryObject : groupMap.entrySet()) {
            Map.Entry entry = (Map.Entry) entryObject;
            V_2 pair = (V_2) entry.getKey();
            List it = (List) entry.getValue();
            String taskId = (String) pair.a();
            String voiceType = (String) pair.b();
            // Texts are joined with an empty separator in list order, so "ab" and "cd" in one
            // group give "abcd".
            String text = u_2.m3(it, "", null, null, 0, null, new Xd.l_2() {
                @Override
                public final Object invoke(Object event) {
                    return describeTask$lambda$1((TtsEvent) event);
                }
            }, 30, null);
            uploads.add(new UploadTtsEvent(text, taskId, voiceType));
        }
        return (List) uploads;
    }

    public static final class TtsReportCallback implements Callback {
        public final p_2<String> continuation;
        public final List<TtsEvent> events;
        public final String json;

        public TtsReportCallback(List<TtsEvent> events, String json, p_2<? super String> continuation) {
            this.events = events;
            this.json = json;
            this.continuation = (p_2<String>) continuation;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            L_2.p(call, "call");
            L_2.p(e, "e");
            for (TtsEvent element : this.events) {
                element.setUploading(false);
            }
            TtsEventDao eventDataDao = EventDatabase.COMPANION.getEventDataDao();
            eventDataDao.update((TtsEvent[]) this.events.toArray(new TtsEvent[0]));
            Nh.b_2.q("DemoTtsTracker").f(e, "report error events:" + this.json);
            // Failure resumes with null rather than an exception, so callers see no error.
            this.continuation.m(e0_2.b(null));
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            String string;
            L_2.p(call, "call");
            L_2.p(response, "response");
            if (response.isSuccessful()) {
                TtsEventDao eventDataDao = EventDatabase.COMPANION.getEventDataDao();
                eventDataDao.delete((TtsEvent[]) this.events.toArray(new TtsEvent[0]));
                Nh.b_2.q("DemoTtsTracker").j("report success events:" + this.json);
                ResponseBody body = response.body();
                if (body != null) {
                    // The body is read only after the rows are deleted, so a read error still
                    // leaves them removed.
                    string = body.string();
                } else {
                    string = null;
                }
                this.continuation.m(e0_2.b(string));
                return;
            }
            // A non-success status leaves the rows flagged as uploading and resumes with null.
            this.continuation.m(e0_2.b(null));
        }
    }
}
