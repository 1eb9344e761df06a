/*
 * Gson factory that collects the JSON key of every field in the raw class marked AsString. When at
 * least one exists, it wraps the next adapter in an AsStringAdapter holding those keys. Only
 * fields declared on the class itself are checked, not inherited ones. Returning null for types
 * without such fields tells Gson to try its other factories.
 */
package app.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class AsStringFactory implements TypeAdapterFactory {
    @Nullable
    @Override
    public <T> TypeAdapter<T> create(@NotNull Gson gson, @Nullable TypeToken<T> type) {
        Intrinsics.checkNotNullParameter(gson, "gson");
        List<String> keys = findAsStringKeys(type != null ? type.getRawType() : null);
        if (keys == null) {
            return null;
        }
        // The delegate is fetched only after keys are found; passing this skips this factory, so
        // the wrapper does not wrap itself.
        TypeAdapter delegate = gson.getDelegateAdapter(this, type);
        Intrinsics.checkNotNullExpressionValue(delegate, "getDelegateAdapter(...)");
        return new AsStringAdapter<>(delegate, keys);
    }

    public final List<String> findAsStringKeys(Class<?> type) {
        if (type == null) {
            return null;
        }
        Field[] fields = type.getDeclaredFields();
        Intrinsics.checkNotNullExpressionValue(fields, "getDeclaredFields(...)");
        Collection fieldAnnotationPairs = new ArrayList(fields.length);
        for (Field it : fields) {
            Pair<Field, AsString> fieldPair = TuplesKt.to(it, it.getAnnotation(AsString.class));
            fieldAnnotationPairs.add(fieldPair);
        }
        List fieldPairList = (List) fieldAnnotationPairs;
        Collection annotatedPairs = new ArrayList();
        for (Object element : fieldPairList) {
            if (((Pair) element).getSecond() != null) {
                annotatedPairs.add(element);
            }
        }
        List annotatedPairList = (List) annotatedPairs;
        Collection keyNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(annotatedPairList, 10));
        for (Object item : annotatedPairList) {
            String str;
            Pair pair = (Pair) item;


            Field field = (Field) pair.component1();
            SerializedName serialized = field.getAnnotation(SerializedName.class);
            // An annotation value is never null, so the field name is used only when
            // SerializedName is absent, and alternate names are not collected. Example: field
            // userName with SerializedName("user_name") gives the key user_name.
            if (serialized == null || (str = serialized.value()) == null) {
                str = field.getName();
            }
            keyNames.add(str);
        }
        // An empty list becomes null, so the caller falls back to Gson's other factories.
        return !((List) keyNames).isEmpty() ? (List) keyNames : null;
    }
}
