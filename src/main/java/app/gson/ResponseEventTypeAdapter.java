/*
 * Supplies a deserializer for KnowledgeQuestion that reads the object's "event_type" string and
 * lets the context parse the same JSON as the class listed for it. Each of the ten recognised
 * values maps to its own class.
 */
package app.gson;

import app.model.KnowledgeQuestion;
import app.model.QuestionAllMessage;
import app.model.QuestionBegin;
import app.model.QuestionBreakdown;
import app.model.QuestionEnd;
import app.model.QuestionError;
import app.model.QuestionRecommend;
import app.model.QuestionRephrase;
import app.model.QuestionSource;
import app.model.QuestionStreamMessage;
import app.model.QuestionThoughtMessage;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import org.jetbrains.annotations.NotNull;

import java.lang.reflect.Type;

public final class ResponseEventTypeAdapter extends TypeBinding {
    @NotNull
    public static final ResponseEventTypeAdapter INSTANCE = new ResponseEventTypeAdapter();
    @NotNull
    public static final Type type = KnowledgeQuestion.class;

    @Override
    @NotNull
    public Type getType() {
        return type;
    }

    @Override
    @NotNull
    public JsonDeserializer<KnowledgeQuestion> getFactory() {
        return (json, type_, context) -> {
            JsonElement eventTypeItem;
            String eventType;
            // Example: {"event_type":"text-chunk",...} is read as QuestionStreamMessage. A missing
            // event_type key, or a value outside the ten listed, returns null instead of throwing,
            // so the caller gets null for unknown events. Matching is exact and case-sensitive. A
            // JSON value that is not an object makes getAsJsonObject throw before any lookup. The
            // error value is read like any other event, into QuestionError, and raises no
            // exception here.
            return (json == null || (eventTypeItem = json.getAsJsonObject().get("event_type")) == null || (eventType = eventTypeItem.getAsString()) == null) ? null : switch(eventType) {
                case "begin-stream" ->
                        context.deserialize(json, QuestionBegin.class);
                case "search-results" ->
                        context.deserialize(json, QuestionSource.class);
                case "text-chunk" ->
                        context.deserialize(json, QuestionStreamMessage.class);
                case "final-response" ->
                        context.deserialize(json, QuestionAllMessage.class);
                case "related-queries" ->
                        context.deserialize(json, QuestionRecommend.class);
                case "thought-chunk" ->
                        context.deserialize(json, QuestionThoughtMessage.class);
                case "error" ->
                        context.deserialize(json, QuestionError.class);
                case "rephrase-end" ->
                        context.deserialize(json, QuestionRephrase.class);
                case "breakdown-end" ->
                        context.deserialize(json, QuestionBreakdown.class);
                case "stream-end" ->
                        context.deserialize(json, QuestionEnd.class);
                default -> null;
            };
        };
    }
}
