/*
 * Supplies a deserializer for ChatEvent that reads the object's "event" string and lets the
 * context parse the same JSON as the matching class.
 */
package app.gson;

import app.model.ChatEvent;
import app.model.ChatMessage;
import app.model.ChatMetadata;
import app.model.ChatReference;
import app.model.ChatRelated;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import org.jetbrains.annotations.NotNull;

import java.lang.reflect.Type;

public final class StreamEventTypeAdapter extends TypeBinding {
    @NotNull
    public static final StreamEventTypeAdapter INSTANCE = new StreamEventTypeAdapter();
    @NotNull
    public static final Type type = ChatEvent.class;

    @Override
    @NotNull
    public Type getType() {
        return type;
    }

    @Override
    @NotNull
    public JsonDeserializer<ChatEvent> getFactory() {
        return (json, type_, context) -> {
            JsonElement eventItem;
            String str;
            // Two pairs of values share a class: message and message_all both give ChatMessage,
            // and stream_start and stream_end both give ChatMetadata. Unlisted or missing values
            // yield null, and JSON that is not an object makes getAsJsonObject throw.
            return (json == null || (eventItem = json.getAsJsonObject().get("event")) == null || (str = eventItem.getAsString()) == null) ? null : switch(str) {
                case "message",
                "message_all" -> context.deserialize(json, ChatMessage.class);
                case "reference" -> context.deserialize(json, ChatReference.class);
                case "related" -> context.deserialize(json, ChatRelated.class);
                case "stream_start",
                "stream_end" -> context.deserialize(json, ChatMetadata.class);
                default -> null;
            };
        };
    }
}
