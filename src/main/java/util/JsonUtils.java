/*
 * Keeps one shared Gson instance and wraps its parsing so that malformed JSON is reported as null.
 * parseList builds a List-of-cls type at run time, so the elements come back as cls rather than as
 * Gson's default maps.
 */
package util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson helpers. Empty or malformed input gives null (an empty list for parseList).
 */
public final class JsonUtils {

    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object o) {
        // toJson is not wrapped: toJson(null) returns "null", and serialisation errors propagate
        // to the caller.
        return GSON.toJson(o);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        if (json == null || json.isEmpty()) return null;
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        if (json == null || json.isEmpty()) return null;
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static <T> List<T> parseList(String json, Class<T> cls) {
        // A JSON null literal or malformed text gives null here, which becomes a new empty list.
        List<T> list = fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
        return list == null ? new ArrayList<>() : list;
    }
}
