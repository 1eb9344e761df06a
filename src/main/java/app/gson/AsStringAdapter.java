/*
 * Reads an object in which chosen keys may hold nested JSON. Each such object or array value is
 * turned into a string of its compact JSON text before the wrapped adapter parses the result. The
 * whole value is parsed into a tree, rewritten in place, then replayed through a tree reader, so
 * the wrapped adapter sees ordinary string properties. Writing passes straight through, with no
 * reverse step.
 */
package app.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.JsonTreeReader;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class AsStringAdapter<T> extends TypeAdapter<T> {
    @NotNull
    public final TypeAdapter<T> delegate;
    @NotNull
    public final List<String> keys;

    public AsStringAdapter(@NotNull TypeAdapter<T> originalTypeAdapter, @NotNull List<String> asStringKeys) {
        Intrinsics.checkNotNullParameter(originalTypeAdapter, "originalTypeAdapter");
        Intrinsics.checkNotNullParameter(asStringKeys, "asStringKeys");
        delegate = originalTypeAdapter;
        keys = asStringKeys;
    }
    @Override
    public T read(@NotNull JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        // The whole value is read into memory. A JSON null yields null; another non-object
        // value throws at getAsJsonObject once any key is checked.
        JsonElement tree = JsonParser.parseReader(reader);
        if (tree.isJsonNull()) {
            return null;
        }
        Iterable keyIterable = this.keys;
        Collection keyValuePairs = new ArrayList(CollectionsKt.collectionSizeOrDefault(keyIterable, 10));
        Iterator keyIterator = keyIterable.iterator();
        while (keyIterator.hasNext()) {
            Object keyItem = keyIterator.next();
            String key = (String) keyItem;
            // A key missing from the object yields null in the pair, and the filter below drops
            // it.
            keyValuePairs.add(TuplesKt.to(key, tree.getAsJsonObject().get(key)));
        }
        List pairList = (List) keyValuePairs;
        // Only object and array values are replaced by their JSON text
        Collection nestedPairs = new ArrayList();
        for (Object element : pairList) {
            Pair pair = (Pair) element;

            JsonElement it = (JsonElement) pair.getSecond();
            // JSON null and primitive values are left untouched, so a key that already holds a
            // string or a number keeps it.
            if (it != null && (it.isJsonObject() || it.isJsonArray())) {
                nestedPairs.add(element);
            }
        }
        List nestedPairList = (List) nestedPairs;
        Iterator pairIterator = nestedPairList.iterator();
        while (pairIterator.hasNext()) {
            Pair nestedPair = (Pair) pairIterator.next();
            String nestedKey = (String) nestedPair.getFirst();
            JsonElement value = (JsonElement) nestedPair.getSecond();


            // Example: with keys [meta] and input {"meta":{"a":1},"n":2}, the tree becomes
            // {"n":2,"meta":"{\"a\":1}"}. Removing the key first moves it to the end of the member
            // order.
            tree.getAsJsonObject().remove(nestedKey);
            tree.getAsJsonObject().addProperty(nestedKey, value.toString());
        }
        Intrinsics.checkNotNull(tree);
        return readFromTree(tree, reader.isLenient());
    }

    @Override
    public void write(@Nullable JsonWriter out, T value) throws IOException {
        delegate.write(out, value);
    }

    /**
     * Replays the rewritten tree as a stream the wrapped adapter can read, copying the caller's
     * leniency so the parsing rules match the original reader.
     */
    public final T readFromTree(JsonElement tree, boolean lenient) throws IOException {
        JsonReader reader = new JsonTreeReader(tree);
        reader.setLenient(lenient);
        return delegate.read(reader);
    }
}
