/*
 * Stores text-to-speech task events in a Room table and uploads them as a JSON PUT through
 * suspending calls that return the server's response text. init must supply the URL and OkHttp
 * client; without them, recordTask and flushPending log a warning and return null. Before sending,
 * events are grouped by task id and voice type with their texts joined, the batch is saved as
 * uploading, and the call is enqueued. TtsReportCallback then deletes the batch and resumes the
 * caller with the body on success, or clears the uploading flag and resumes with null on network
 * failure.
 */
package app.tracker;

import kotlin.collections.CollectionsKt;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import app.database.TtsEvent;
import app.database.TtsEventDao;

import com.talvaro.tracker.room.EventDatabase;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.jvm.functions.Function1;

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

import timber.log.Timber;

public final class TtsTracker {
    /**
     * Equals the not-uploaded count at which recordTask uploads without an explicit flush.
     */
    public static final int batchSize = 10;

    @Nullable
    public static OkHttpClient httpClient;

    @NotNull
    public static final TtsTracker INSTANCE = new TtsTracker();

    @Nullable
    public static String reportUrl;

    /**
     * Static entry that forwards to flushTasks on the given instance.
     */
    public static final Object flushEventsAsync(TtsTracker ttsTracker, OkHttpClient client, String url, List list, Continuation continuation) {
        return ttsTracker.flushTasks(client, url, list, continuation);
    }

    /**
     * Static entry that forwards to buildRequest on the given instance.
     */
    public static final Request buildPutRequest(TtsTracker ttsTracker, String url, List list) {
        return ttsTracker.buildRequest(url, list);
    }

    /**
     * When bit value 8 of mask is set, the caller left out flush, so it defaults to false.
     */
    public static Object recordTask$default(TtsTracker ttsTracker, String taskId, String voiceType, String text, boolean flush, Continuation continuation, int mask, Object obj) {
        if ((mask & 8) != 0) {
            flush = false;
        }
        return ttsTracker.recordTask(taskId, voiceType, text, flush, continuation);
    }

    /**
     * Gives only the event's text, so grouped texts are joined with no task or voice details.
     */
    public static final CharSequence describeTask$lambda$1(TtsEvent it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getText();
    }

    // Suspends until the upload callback resumes with the response body, or null on failure
    public final Object flushTasks(OkHttpClient client, String url, List<TtsEvent> events, Continuation<? super String> continuation) {
        // Wraps the caller's continuation so the OkHttp callback can resume it later from another
        // thread; initCancellability lets the caller's job cancel the wait.
        final CancellableContinuationImpl cancellable = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        cancellable.initCancellability();
        Iterable eventIterable = events;
        // The flag is saved before the request so the stored rows show the batch as in flight.
        for (Object element : eventIterable) {
            TtsEvent it = (TtsEvent) element;
            it.setUploading(true);
        }
        TtsEventDao eventDataDao = EventDatabase.COMPANION.getEventDataDao();
        Collection eventCollection = events;
        eventDataDao.update((TtsEvent[]) eventCollection.toArray(new TtsEvent[0]));
        // The log lists each event's task id, voice type and text; a limit of -1 means no
        // truncation.
        final String log = CollectionsKt.joinToString((Iterable) events, ", ", "", "", -1, "...", new Function1() {
            @Override
            public final Object invoke(Object event) {
                TtsEvent it = (TtsEvent) event;
                return "taskId:" + it.getTaskId() + ", voiceType:" + it.getVoiceType() + ", text:" + it.getText();
            }
        });
        Timber.tag("DemoTtsTracker-flush").i(log);
        // enqueue returns at once; TtsReportCallback resumes cancellable when the call completes.
        Call call = client.newCall(INSTANCE.buildRequest(url, events));
        call.enqueue(new TtsReportCallback(events, log, cancellable));
        // getResult gives COROUTINE_SUSPENDED when the callback has not resumed yet, and the
        // caller is then suspended. If the callback already resumed, its value (body text or null)
        // is returned directly.
        Object result = cancellable.getResult();
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        return result;
    }

    /**
     * The body holds the grouped list rather than one entry per event, so several events that
     * share a task id and voice type upload as one JSON object.
     */
    public final Request buildRequest(String url, List<TtsEvent> events) {
        MediaType mediaType = MediaType.Companion.get("application/json; charset=utf-8");
        List<UploadTtsEvent> map = groupTasks(events);
        return new Request.Builder().url(url).put(RequestBody.Companion.create(GsonHolder.INSTANCE.getGson().toJson(map), mediaType)).build();
    }

    public final void init(@NotNull String url, @NotNull OkHttpClient client) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(client, "client");
        reportUrl = url;
        httpClient = client;
    }

    @Nullable
    public final Object recordTask(@NotNull String taskId, @NotNull String voiceType, @NotNull String text, boolean flush, @NotNull Continuation<? super String> continuation) {
        // Inserted before the upload check so the getNotUploaded read below includes it.
        TtsEvent event = new TtsEvent(null, text, taskId, voiceType, flush, false, 0L, 97, null);
        EventDatabase.COMPANION.getEventDataDao().insert(event);
        OkHttpClient local = httpClient;
        String url = reportUrl;
        Timber.tag("DemoTtsTracker-put").i("taskId:" + taskId + ", voiceType:" + voiceType + ", text:" + text);
        if (local != null && url != null) {
            // For example, with flush false and 9 not-uploaded rows after this insert, it returns
            // null without sending; the 10th row starts flushTasks.
            if (!flush && EventDatabase.COMPANION.getEventDataDao().countNotUploaded() < 10) {
                return null;
            }
            // The result is either the response text, null, or the suspension marker, in which
            // case the value arrives later through the continuation.
            return flushTasks(local, url, EventDatabase.COMPANION.getEventDataDao().getNotUploaded(), continuation);
        }
        Timber.tag("DemoTtsTracker").w("you must init tracker");
        return null;
    }

    @Nullable
    public final Object flushPending(@NotNull Continuation<? super String> continuation) {
        OkHttpClient local = httpClient;
        String url = reportUrl;
        if (local != null && url != null) {
            TtsEventDao eventDataDao = EventDatabase.COMPANION.getEventDataDao();
            // getAll is used, so every stored row is sent whatever its flag; an empty table
            // returns null without a request.
            List<TtsEvent> notUploaded = eventDataDao.getAll();
            if (notUploaded.isEmpty()) {
                return null;
            }
            return INSTANCE.flushTasks(local, url, notUploaded, continuation);
        }
        Timber.tag("DemoTtsTracker").w("you must init tracker");
        return null;
    }

    // Groups events by (taskId, voiceType) and joins their texts into one upload entry
    public final List<UploadTtsEvent> groupTasks(List<TtsEvent> list) {
        Object obj;
        Iterable eventIterable = list;
        // LinkedHashMap keeps groups in first-seen order, and each group's list keeps the events
        // in input order.
        Map groups = new LinkedHashMap();
        for (Object element : eventIterable) {
            // A Pair key compares both parts, so the same task id with a different voice type
            // forms a separate group.
            Object key = TuplesKt.to(((TtsEvent) element).getTaskId(), ((TtsEvent) element).getVoiceType());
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
            Pair pair = (Pair) entry.getKey();
            List it = (List) entry.getValue();
            String taskId = (String) pair.getFirst();
            String voiceType = (String) pair.getSecond();
            // The separator is empty. For example, texts "Hel" and "lo" under (t1, v1) become one
            // entry with text "Hello", while an event under (t2, v1) becomes its own entry.
            String text = CollectionsKt.joinToString(it, "", "", "", -1, "...", new Function1() {
                @Override
                public final Object invoke(Object event) {
                    return describeTask$lambda$1((TtsEvent) event);
                }
            });
            uploads.add(new UploadTtsEvent(text, taskId, voiceType));
        }
        return (List) uploads;
    }

    /**
     * Holds one batch and the waiting continuation, which is resumed on the failure path, the
     * success path and the non-success path.
     */
    public static final class TtsReportCallback implements Callback {
        public final CancellableContinuation<String> continuation;
        public final List<TtsEvent> events;
        public final String json;

        public TtsReportCallback(List<TtsEvent> events, String json, CancellableContinuation<? super String> continuation) {
            this.events = events;
            this.json = json;
            this.continuation = (CancellableContinuation<String>) continuation;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(e, "e");
            for (TtsEvent element : this.events) {
                element.setUploading(false);
            }
            TtsEventDao eventDataDao = EventDatabase.COMPANION.getEventDataDao();
            eventDataDao.update((TtsEvent[]) this.events.toArray(new TtsEvent[0]));
            Timber.tag("DemoTtsTracker").e(e, "report error events:" + this.json);
            // The waiting flushTasks caller receives null after the flag reset has been saved.
            this.continuation.resumeWith(null);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            String string;
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(response, "response");
            // Only a 2xx response deletes the batch and reads the body.
            if (response.isSuccessful()) {
                TtsEventDao eventDataDao = EventDatabase.COMPANION.getEventDataDao();
                eventDataDao.delete((TtsEvent[]) this.events.toArray(new TtsEvent[0]));
                Timber.tag("DemoTtsTracker").i("report success events:" + this.json);
                ResponseBody body = response.body();
                if (body != null) {
                    try {
                        // string() reads the whole body and closes it. If reading fails, the error
                        // is logged and the caller gets null, even though the batch has already
                        // been deleted.
                        string = body.string();
                    } catch (IOException e) {
                        Timber.tag("DemoTtsTracker").e(e, "read response error events:" + this.json);
                        string = null;
                    }
                } else {
                    string = null;
                }
                this.continuation.resumeWith(string);
                return;
            }
            // A non-success body is not read, so the response is closed here and the caller gets
            // null.
            response.close();
            this.continuation.resumeWith(null);
        }
    }
}
