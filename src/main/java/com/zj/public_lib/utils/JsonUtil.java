/*
 * Converts JSON text to beans and beans to JSON through one shared Gson; json2beans parses the
 * text as an array and converts each element to the class in turn.
 */
package com.zj.public_lib.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;

/**
 * JSON to beans and back. Fields the bean doesn't have are ignored.
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> T json2pojo(String json, Class<T> clazz) throws Exception {
        return GSON.fromJson(json, clazz);
    }

    public static <T> ArrayList<T> json2beans(String jsonArray, Class<T> clazz) throws Exception {
        ArrayList<T> beans = new ArrayList<>();
        // Throws if the text is not a JSON array.
        for (JsonElement element : JsonParser.parseString(jsonArray).getAsJsonArray()) {
            beans.add(GSON.fromJson(element, clazz));
        }
        return beans;
    }

    public static String obj2json(Object obj) {
        return GSON.toJson(obj);
    }
}
