package app.tracker;

import app.database.Event;

/**
 * Tracker-local holder of the serializer EventTracker applies to each stored event before upload
 * (not app.dao.MusicDao): an event becomes its upload form, UploadEvent.
 */
public final class MusicDao {
    /**
     * Holds no state, so one shared instance serves every event.
     */
    public static final EventSerializer serializer = event -> UploadEvent.Companion.fromEvent(event);

    private MusicDao() {
    }

    public interface EventSerializer {
        Object serialize(Event event);
    }
}
