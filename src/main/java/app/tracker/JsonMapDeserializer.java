/*
 * Converts a Gson JSON tree into plain Java values, working down through nested elements. Arrays
 * become ArrayLists, objects become LinkedTreeMaps keyed by field name, and primitives become
 * Boolean, String, Long or Double. deserialize wraps this as a Gson deserializer for maps and
 * gives null when the top-level value is not a JSON object, such as an array or a string.
 */
package app.tracker;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import com.google.gson.internal.LinkedTreeMap;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class JsonMapDeserializer implements JsonDeserializer<Map<String, ? extends Object>> {

    @org.jetbrains.annotations.NotNull
    public static final JsonMapDeserializer INSTANCE = new JsonMapDeserializer();

    private JsonMapDeserializer() {
    }

    /**
     * A null element and JSON null both give null, since JSON null is neither an array, an object
     * nor a primitive and so falls through to the final return.
     */
    public final Object convertElement(JsonElement element) {
        if (element == null) {
            return null;
        }
        if (element.isJsonArray()) {
            ArrayList list = new ArrayList();
            Iterator it = element.getAsJsonArray().iterator();
            Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
            while (it.hasNext()) {
                Object next = it.next();
                list.add(convertElement((JsonElement) next));
            }
            return list;
        }
        if (element.isJsonObject()) {
            // LinkedTreeMap keeps fields in the order they appear in the JSON.
            LinkedTreeMap map = new LinkedTreeMap();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                Intrinsics.checkNotNull(entry);
                map.put(entry.getKey(), convertElement(entry.getValue()));
            }
            return map;
        }
        if (element.isJsonPrimitive()) {
            JsonPrimitive primitiveJson = element.getAsJsonPrimitive();
            if (primitiveJson.isBoolean()) {
                return primitiveJson.getAsBoolean();
            }
            if (primitiveJson.isString()) {
                return primitiveJson.getAsString();
            }
            if (primitiveJson.isNumber()) {
                // For example, 3.0 has ceil 3.0, which casts to 3 and equals 3.0, giving Long 3.
                // For 2.5, ceil is 3.0, which casts to 3 and does not equal 2.5, giving Double
                // 2.5.
                Number numberValue = primitiveJson.getAsNumber();
                // Whole numbers become Long, everything else stays Double
                return (long) Math.ceil(numberValue.doubleValue()) == numberValue.doubleValue()
                        ? (Object) Long.valueOf(numberValue.longValue()) : Double.valueOf(numberValue.doubleValue());
            }
        }
        return null;
    }

    @Override
    @org.jetbrains.annotations.Nullable
    public Map<String, ? extends Object> deserialize(@org.jetbrains.annotations.Nullable JsonElement json, @org.jetbrains.annotations.Nullable Type typeOfT, @org.jetbrains.annotations.Nullable JsonDeserializationContext context) {
        Object fromJson = convertElement(json);
        if (fromJson instanceof Map) {
            return (Map) fromJson;
        }
        return null;
    }
}
