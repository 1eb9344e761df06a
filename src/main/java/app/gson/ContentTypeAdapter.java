/*
 * Supplies a deserializer for ContentItem that picks a concrete subclass from the object's "type"
 * string and lets the context parse the same JSON as that class.
 */
package app.gson;

import app.content.ContentItem;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import org.jetbrains.annotations.NotNull;

import java.lang.reflect.Type;

public final class ContentTypeAdapter extends TypeBinding {
    @NotNull
    public static final ContentTypeAdapter INSTANCE = new ContentTypeAdapter();
    @NotNull
    public static final Type type = ContentItem.class;

    @Override
    @NotNull
    public Type getType() {
        return type;
    }

    @Override
    @NotNull
    public JsonDeserializer<ContentItem> getFactory() {
        return (json, type_, context) -> {
            JsonElement typeItem;
            String str;
            // A missing "type" key or an unlisted value gives null rather than an error, and
            // getAsJsonObject throws if the JSON is not an object. Matching is exact and
            // case-sensitive. Example: {"type":"pdf"} is read as ContentItem.PdfItem.
            return (json == null || (typeItem = json.getAsJsonObject().get("type")) == null || (str = typeItem.getAsString()) == null) ? null : switch(str) {
                case "text" ->
                        context.deserialize(json, ContentItem.TextItem.class);
                case "image" ->
                        context.deserialize(json, ContentItem.ImageItem.class);
                case "search" ->
                        context.deserialize(json, ContentItem.SearchItem.class);
                case "link" ->
                        context.deserialize(json, ContentItem.LinkItem.class);
                case "file" ->
                        context.deserialize(json, ContentItem.FileItem.class);
                case "pdf" ->
                        context.deserialize(json, ContentItem.PdfItem.class);
                default -> null;
            };
        };
    }
}
