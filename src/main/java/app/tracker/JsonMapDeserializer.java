package app.tracker;

import Ha.j_2;
import Ha.k_2;
import Ha.l_2;
import Ha.r_2;

import Ja.i_2;

import Yd.L_2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class JsonMapDeserializer implements k_2<Map<String, ? extends Object>> {

    @Jg.l_2
    public static final JsonMapDeserializer INSTANCE = new JsonMapDeserializer();

    private JsonMapDeserializer() {
    }

    /**
     * Recursively turns a JSON tree into plain lists, maps, strings, booleans and numbers; null
     * input and JSON null both give null.
     */
    public final Object convertElement(l_2 element) {
        if (element == null) {
            return null;
        }
        if (element.u()) {
            ArrayList list = new ArrayList();
            Iterator it = element.j().iterator();
            L_2.o(it, "iterator(...)");
            while (it.hasNext()) {
                Object next = it.next();
                list.add(convertElement((l_2) next));
            }
            return list;
        }
        if (element.w()) {
            i_2 map = new i_2();
            for (Map.Entry<String, l_2> entry : element.o().entrySet()) {
                L_2.m(entry);
                map.put(entry.getKey(), convertElement(entry.getValue()));
            }
            return map;
        }
        if (element.y()) {
            r_2 primitiveJson = element.p();
            if (primitiveJson.B()) {
                return primitiveJson.d();
            }
            if (primitiveJson.E()) {
                return primitiveJson.t();
            }
            if (primitiveJson.D()) {
                Number numberValue = primitiveJson.r();
                // Whole numbers become Long, everything else stays Double
                return (long) Math.ceil(numberValue.doubleValue()) == numberValue.doubleValue()
                        ? (Object) Long.valueOf(numberValue.longValue()) : Double.valueOf(numberValue.doubleValue());
            }
        }
        return null;
    }

    @Override
    @Jg.m_2
    public Map<String, ? extends Object> a(@Jg.m_2 l_2 json, @Jg.m_2 Type typeOfT, @Jg.m_2 j_2 context) {
        // Only a JSON object yields a map; arrays and primitives at the top level give null.
        Object fromJson = convertElement(json);
        if (fromJson instanceof Map) {
            return (Map) fromJson;
        }
        return null;
    }
}
