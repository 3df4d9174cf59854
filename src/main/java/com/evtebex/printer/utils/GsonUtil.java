/*
 * Wraps one shared Gson instance that converts objects to JSON text and back.
 */
package com.evtebex.printer.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON to and from the app's beans.
 */
public class GsonUtil {
    /**
     * A Gson instance can be used from several threads, so this one serves all calls.
     */
    private static final Gson gson = new Gson();

    public static String GsonString(Object object) {
        return gson.toJson(object);
    }

    public static <T> T GsonToBean(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public static <T> List<T> jsonToList(String json, Class<T> type) {
        List<T> list = new ArrayList<>();
        // Converting each array element with the element class avoids the type erasure a List<T>
        // target would hit; input that is not a JSON array throws.
        for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
            list.add(gson.fromJson(element, type));
        }
        return list;
    }
}
