/*
 * Records analytics events into a Room-backed table and uploads them as one JSON POST once the
 * tracker has a URL and an OkHttp client. init must run first. Until then, recordEvent only stores
 * the event and logs a warning, and flushPending only logs. An upload saves the batch with its
 * uploading flag set, then enqueues an asynchronous call. EventReportCallback then deletes the
 * batch on a successful response, or clears the flag on a network failure so a later flush can
 * send it again. The static URL and client fields are shared by every call made through the
 * singleton.
 */
package app.tracker;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import app.database.Event;
import app.database.EventDataDao;

import com.talvaro.tracker.room.EventDatabase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import timber.log.Timber;

public final class EventTracker {
    /**
     * Equals the not-uploaded count at which recordEvent starts an upload without an explicit
     * flush.
     */
    public static final int batchSize = 20;

    @Nullable
    public static OkHttpClient httpClient;

    @NotNull
    public static final EventTracker INSTANCE = new EventTracker();

    @Nullable
    public static String reportUrl;

    /**
     * Builds one event's text for the flush and report log lines; string concatenation prints any
     * null field as "null".
     */
    public static final CharSequence describeEvent$lambda$1(Event it) {
        Intrinsics.checkNotNullParameter(it, "it");
        String type = it.getEventTypeAlias();
        String name = it.getEventNameAlias();
        String payload = it.getPropertiesAlias();
        return "type:" + type + ", name:" + name + ", payload:" + payload;
    }

    /**
     * Default-argument entry point: when bit value 8 of mask is set, the caller left out flush, so
     * it becomes false before delegating to recordEvent.
     */
    public static void recordEvent$default(EventTracker eventTracker, String type, String name, Map map, boolean flush, int mask, Object obj) {
        if ((mask & 8) != 0) {
            flush = false;
        }
        eventTracker.recordEvent(type, name, map, flush);
    }

    /**
     * Saves the uploading flag on every event before the request goes out, so the stored rows show
     * the batch as in flight until the callback deletes them or clears the flag.
     */
    public final void flushEvents(final OkHttpClient client, final String url, final List<Event> events) {
        Iterable eventIterable = events;
        for (Object element : eventIterable) {
            Event it = (Event) element;
            it.setUploading(true);
        }
        EventDataDao eventDao = EventDatabase.COMPANION.getEventDao();
        Collection eventCollection = events;
        eventDao.update((Event[]) eventCollection.toArray(new Event[0]));
        // A limit of -1 means nothing is truncated, so the "..." marker is never added and every
        // event appears, separated by ", ".
        final String log = CollectionsKt.joinToString((Iterable) events, ", ", "", "", -1, "...", new kotlin.jvm.functions.Function1() {
            @Override
            public final Object invoke(Object event) {
                return describeEvent$lambda$1((Event) event);
            }
        });
        Timber.tag("DemoTracker-flush").i(log);
        // enqueue returns at once and the result arrives on OkHttp's callback thread, so this
        // method never waits for the upload.
        Call call = client.newCall(buildRequest(url, events));
        call.enqueue(new EventReportCallback(events, log));
    }

    /**
     * Copies both static fields to locals so the same URL and client are checked and then used. It
     * reads getAll rather than the not-uploaded query, so every stored row is sent, and an empty
     * table sends nothing.
     */
    public final void flushPending() {
        OkHttpClient local = httpClient;
        String url = reportUrl;
        if (local != null && url != null) {
            List<Event> events = EventDatabase.COMPANION.getEventDao().getAll();
            if (events.isEmpty()) {
                return;
            }
            flushEvents(local, url, events);
            return;
        }
        Timber.tag("DemoTracker").w("you must init tracker");
    }

    /**
     * Serializes each event with MusicDao.serializer into a list sized to the event count, then
     * sends that list as a JSON array in the POST body.
     */
    public final Request buildRequest(String url, List<Event> events) {
        MediaType mediaType = MediaType.Companion.get("application/json; charset=utf-8");
        MusicDao.EventSerializer eventSerializer = MusicDao.serializer;
        Iterable eventIterable = events;
        Collection serialized = new ArrayList(CollectionsKt.collectionSizeOrDefault(eventIterable, 10));
        Iterator it = eventIterable.iterator();
        while (it.hasNext()) {
            Object item = it.next();
            Event event = (Event) item;
            Object serialize = eventSerializer.serialize(event);
            serialized.add(serialize);
        }
        List serializedList = (List) serialized;
        return new Request.Builder().url(url).post(RequestBody.Companion.create(GsonHolder.INSTANCE.getGson().toJson(serializedList), mediaType)).build();
    }

    public final void init(@NotNull String url, @NotNull OkHttpClient client) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(client, "client");
        reportUrl = url;
        httpClient = client;
    }

    /**
     * The event is stored before the init check, so it is kept even when the tracker is not set
     * up; the properties map becomes JSON text, or null when absent.
     */
    public final void recordEvent(@NotNull String type, @NotNull String name, @Nullable Map<String, ? extends Object> map, boolean flush) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(name, "name");
        String it = map != null ? GsonHolder.INSTANCE.getGson().toJson(map) : null;
        // A new random id, not uploading, stamped with the current time.
        Event event = new Event(UUID.randomUUID().toString(), type, name, it, flush, false, System.currentTimeMillis());
        EventDatabase.COMPANION.getEventDao().insert(event);
        OkHttpClient local = httpClient;
        String url = reportUrl;
        Timber.tag("DemoTracker-put").i("type:" + type + ", name:" + name + ", payload:" + map);
        if (local != null && url != null) {
            // Upload on explicit flush or once a full batch is pending
            if (flush || EventDatabase.COMPANION.getEventDao().countNotUploaded() >= 20) {
                // The batch is read again from the database, so it holds this event plus any
                // earlier not-uploaded rows; for example, 19 stored rows plus this one gives a
                // count of 20, which starts the upload.
                EventDataDao eventDao = EventDatabase.COMPANION.getEventDao();
                List<Event> notUploaded = eventDao.getNotUploaded();
                INSTANCE.flushEvents(local, url, notUploaded);
                return;
            }
            return;
        }
        Timber.tag("DemoTracker").w("you must init tracker");
    }

    /**
     * Completion handler tied to one batch. json holds the log text built in flushEvents and is
     * used only in log messages, not in the request.
     */
    public static final class EventReportCallback implements Callback {
        public final List<Event> events;
        public final String json;

        public EventReportCallback(List<Event> events, String json) {
            this.events = events;
            this.json = json;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(e, "e");
            for (Event element : this.events) {
                element.setUploading(false);
            }
            EventDataDao eventDao = EventDatabase.COMPANION.getEventDao();
            eventDao.update((Event[]) this.events.toArray(new Event[0]));
            Timber.tag("DemoTracker").e(e, "report error events:" + this.json);
        }

        @Override
        public void onResponse(Call call, Response response) {
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(response, "response");
            // The response is closed before the check because only the status code is needed.
            // isSuccessful is true for 2xx, and only then are the uploaded rows deleted.
            response.close();
            if (response.isSuccessful()) {
                EventDataDao eventDao = EventDatabase.COMPANION.getEventDao();
                eventDao.delete((Event[]) this.events.toArray(new Event[0]));
                Timber.tag("DemoTracker").i("report success events:" + this.json);
            }
        }
    }
}
