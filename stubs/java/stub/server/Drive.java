/*
 * Stand-in for Google Drive's v3 files API (the real one can't be reached here), written for runs
 * and tests. The app's Drive client reaches it through the system property podcast.drive_url,
 * which StubServer.startForApp() points at this server.
 *
 * Drive: a small fixed tree of the signed-in user's files: the listing (files.list, by parent
 * folder, folders and files mixed, trashed files left out at the top) and the download of a
 * file's content (files.get with alt=media).
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class Drive {
    static final String FOLDER = "application/vnd.google-apps.folder";

    /** id, parent, name, mime type, content (null for folders), trashed. */
    private record Entry(String id, String parent, String name, String mime, String content, boolean trashed) {}

    private static final List<Entry> FILES = List.of(
        new Entry("d-notes", "root", "Reading notes.txt", "text/plain",
            "Reading notes. A podcast is a series of spoken episodes. This file comes from Google Drive.", false),
        new Entry("d-books", "root", "Books", FOLDER, null, false),
        new Entry("d-old", "root", "Old draft.txt", "text/plain", "An old draft in the trash.", true),
        new Entry("d-paper", "root", "Paper.pdf", "application/pdf", "%PDF-1.4 stand-in", false),
        new Entry("d-chapter", "d-books", "Chapter one.txt", "text/plain",
            "Chapter one. The story starts on a quiet morning by the sea.", false));

    private Drive() {}

    /** files.list: the entries of the folder named by q ("'ID' in parents ..."); one page. */
    static JsonObject list(String q) {
        // q is optional in Drive; here a missing or unquoted one gives 400.
        if (q == null || !q.startsWith("'") || q.indexOf('\'', 1) < 0) throw Store.err(400, "q must name a parent folder");
        // Only this parent id and "trashed = false" are read from q, and no nextPageToken is ever
        // given.
        String parent = q.substring(1, q.indexOf('\'', 1));
        boolean skipTrashed = q.contains("trashed = false");
        JsonArray files = new JsonArray();
        for (Entry e : FILES)
            if (e.parent.equals(parent) && !(skipTrashed && e.trashed)) files.add(meta(e));
        JsonObject out = new JsonObject();
        out.addProperty("kind", "drive#fileList");
        out.add("files", files);
        return out;
    }

    /** files.get: the content with alt=media, else the metadata. */
    static Object get(String id, String alt) {
        Entry e = FILES.stream().filter(f -> f.id.equals(id)).findFirst().orElseThrow(() -> Store.err(404, "File not found: " + id));
        if (!"media".equals(alt)) return meta(e);
        if (e.content == null) throw Store.err(403, "folders have no content");
        return new StubServer.Reply(200, e.mime, e.content.getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject meta(Entry e) {
        JsonObject o = Store.obj("kind", "drive#file", "id", e.id, "name", e.name, "mimeType", e.mime,
            "modifiedTime", "2026-03-01T09:30:00.000Z", "trashed", e.trashed);
        if (e.content != null) {
            o.addProperty("size", String.valueOf(e.content.getBytes(StandardCharsets.UTF_8).length));
            int dot = e.name.lastIndexOf('.');
            if (dot > 0) o.addProperty("fileExtension", e.name.substring(dot + 1));
        }
        return o;
    }
}
