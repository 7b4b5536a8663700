/*
 * Converts between JSON text and objects with one shared Gson.
 */
package com.galremex.czTrip.util;

import com.google.gson.Gson;

/**
 * JSON 与对象的转换（Gson）
 */
public class JsonUtil {
    /**
     * One instance serves every call; Gson instances are thread-safe.
     */
    private static final Gson gson = new Gson();

    /**
     * @return 解析出的对象；json 为空或格式不对时为 null
     */
    public static <T> T jsonToObject(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    public static String objectToJson(Object object) {
        return gson.toJson(object);
    }
}
