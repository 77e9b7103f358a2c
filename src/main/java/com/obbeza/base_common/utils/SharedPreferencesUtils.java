/*
 * Reads and writes the private "config" preferences file through the application context.
 * Primitive values are stored with their typed putter. Objects and lists are turned into JSON
 * strings by Gson, stored through save, and read back by parsing the stored string.
 */
package com.obbeza.base_common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用的SharedPreferences读写：基本类型直接保存，对象和列表保存为JSON
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "config";

    /**
     * The preferences are fetched on every call rather than cached. The getters return their
     * defaults for missing keys.
     */
    private static SharedPreferences sp() {
        return Utils.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 按值的类型保存：String、Boolean、Integer、Long、Float，其他类型保存toString()
     */
    public static void save(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Strings and every unlisted type land here. A null value goes through putString(key,
            // null), which removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory map at once and writes to disk in the background.
        editor.apply();
    }

    public static String getString(String key) {
        return sp().getString(key, "");
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static int getInt(String key) {
        return sp().getInt(key, 0);
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }

    public static <T> void setDataList(String key, List<T> list) {
        save(key, new Gson().toJson(list));
    }

    public static <T> List<T> getDataList(String key, Class<T> cls) {
        List<T> list = new ArrayList<>();
        String json = getString(key);
        // An empty or missing value gives a new empty list rather than null.
        if (json.isEmpty()) {
            return list;
        }
        Gson gson = new Gson();
        // Each element is converted with cls because List<T>'s element type is erased at runtime.
        // Stored text that is not a JSON array throws.
        for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }

    public static void setObject(String key, Object object) {
        save(key, new Gson().toJson(object));
    }

    public static <T> T getObject(String key, Class<T> cls) {
        String json = getString(key);
        // A missing or empty value gives null.
        return json.isEmpty() ? null : new Gson().fromJson(json, cls);
    }
}
