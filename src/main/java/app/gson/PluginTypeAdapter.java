/*
 * Supplies a deserializer for RemoteConfig that picks a concrete class from the object's "type"
 * string and lets the context parse the same JSON as that class.
 */
package app.gson;

import app.model.AnchorSize;
import app.model.ConfigUploadSize;
import app.model.RemoteConfig;
import app.model.RemoteDynamicConfig;
import app.model.RemoteTtsConfig;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import org.jetbrains.annotations.NotNull;

import java.lang.reflect.Type;

public final class PluginTypeAdapter extends TypeBinding {
    @NotNull
    public static final PluginTypeAdapter INSTANCE = new PluginTypeAdapter();
    @NotNull
    public static final Type type = RemoteConfig.class;

    @Override
    @NotNull
    public Type getType() {
        return type;
    }

    @Override
    @NotNull
    public JsonDeserializer<RemoteConfig> getFactory() {
        return (json, type_, context) -> {
            JsonElement typeItem;
            String type;
            // Three type values share one class: user_script_file_size, upload_file_size and
            // upload_read_file_size all become ConfigUploadSize, so the resulting class alone does
            // not tell them apart. An unlisted or missing type gives null, and a JSON value that
            // is not an object makes getAsJsonObject throw.
            return (json == null || (typeItem = json.getAsJsonObject().get("type")) == null || (type = typeItem.getAsString()) == null) ? null : switch(type) {
                case "user_script_file_size" ->
                        context.deserialize(json, ConfigUploadSize.class);
                case "tts" ->
                        context.deserialize(json, RemoteTtsConfig.class);
                case "dynamic_config" ->
                        context.deserialize(json, RemoteDynamicConfig.class);
                case "anchor_size" ->
                        context.deserialize(json, AnchorSize.class);
                case "upload_file_size" ->
                        context.deserialize(json, ConfigUploadSize.class);
                case "upload_read_file_size" ->
                        context.deserialize(json, ConfigUploadSize.class);
                default -> null;
            };
        };
    }
}
