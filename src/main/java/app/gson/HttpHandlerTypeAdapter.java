/*
 * Supplies a deserializer for Authorization that picks one of two concrete subclasses from the
 * object's "factory" string and lets the context parse the same JSON as that class.
 */
package app.gson;

import com.talvaro.podcast.tts.engine.httphandler.Authorization;
import com.talvaro.podcast.tts.engine.httphandler.BytedanceAuthorization;
import com.talvaro.podcast.tts.engine.httphandler.MiniMaxiAuthorization;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.lang.reflect.Type;

public final class HttpHandlerTypeAdapter extends TypeBinding {
    @NotNull
    public static final HttpHandlerTypeAdapter INSTANCE = new HttpHandlerTypeAdapter();
    @NotNull
    public static final Type type = Authorization.class;

    @Override
    @NotNull
    public Type getType() {
        return type;
    }

    @Override
    @NotNull
    public JsonDeserializer<Authorization> getFactory() {
        return (json, type_, context) -> {
            JsonElement valueItem;
            String factory;
            // Only the exact strings HS and MINI_MAXI match, and Intrinsics.areEqual compares
            // case-sensitively, so "hs" or a missing key yields null. A JSON value that is not an
            // object makes getAsJsonObject throw.
            return (json == null || (valueItem = json.getAsJsonObject().get("factory")) == null || (factory = valueItem.getAsString()) == null) ?
                    null :
                    Intrinsics.areEqual(factory, "HS") ?
                    context.deserialize(json, BytedanceAuthorization.class) :
                    Intrinsics.areEqual(factory, "MINI_MAXI") ?
                    context.deserialize(json, MiniMaxiAuthorization.class) : null;
        };
    }
}
