/*
 * Deserializes an AuthToken by reading its "factory" tag and decoding the whole object as the
 * matching concrete voice setting class. Gsons lists INSTANCE in its adapters, and createGson
 * registers getFactory under getType.
 */
package app.gson;

import com.talvaro.podcast.tts.engine.httphandler.AuthToken;
import com.talvaro.podcast.tts.engine.httphandler.Authorization;
import com.talvaro.podcast.tts.engine.httphandler.BytedanceVoiceSetting;
import com.talvaro.podcast.tts.engine.httphandler.MiniMaxiVoiceSetting;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import org.jetbrains.annotations.NotNull;

import java.lang.reflect.Type;

/**
 * Chooses the voice setting (AuthToken) of a voice's "voice_config" from its "factory" field,
 * with the same tags as HttpHandlerTypeAdapter.
 */
public final class PluginConfigTypeAdapter extends TypeBinding {
    @NotNull
    public static final PluginConfigTypeAdapter INSTANCE = new PluginConfigTypeAdapter();
    /**
     * This is the exact type the deserializer is registered for.
     */
    @NotNull
    public static final Type type = AuthToken.class;

    @Override
    @NotNull
    public Type getType() {
        return type;
    }

    @Override
    @NotNull
    public JsonDeserializer<AuthToken> getFactory() {
        // The lambda keeps no state, so one instance can be shared.
        return (json, type_, context) -> {
            JsonElement valueItem;
            // Null JSON, a missing "factory" or an unknown tag gives null.
            if (json == null || (valueItem = json.getAsJsonObject().get("factory")) == null) {
                return null;
            }
            // getAsString needs a primitive; an object or array under "factory" makes it throw.
            String factory = valueItem.getAsString();
            if (Authorization.HS_TYPE.equals(factory)) {
                // Deserializing as the concrete class rather than AuthToken keeps Gson from
                // calling this deserializer again for the same object.
                return context.deserialize(json, BytedanceVoiceSetting.class);
            }
            // Tags must match exactly, letter case included.
            if (Authorization.MINI_MAXI_TYPE.equals(factory)) {
                return context.deserialize(json, MiniMaxiVoiceSetting.class);
            }
            return null;
        };
    }
}
