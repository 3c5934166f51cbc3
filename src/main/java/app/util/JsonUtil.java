package app.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import util.JsonUtils;

/**
 * Gson helpers of the AI part; plain conversions go through {@link util.JsonUtils}, the
 * generic-type variants take the Type of a TypeToken (e.g. List&lt;ChatListItem&gt;).
 */
public final class JsonUtil {

    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static String toJson(Object o) {
        return JsonUtils.toJson(o);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return JsonUtils.fromJson(json, cls);
    }

    public static <T> T fromJson(String json, Type type) {
        return JsonUtils.fromJson(json, type);
    }

    /** Parses json as the given generic type; empty or malformed input gives null. */
    public static <T> T fromJsonType(String json, Type type) {
        return JsonUtils.fromJson(json, type);
    }

    /** Serialises o as the given generic type. */
    public static String toJsonType(Object o, Type type) {
        if (o == null) return null;
        try {
            return GSON.toJson(o, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
