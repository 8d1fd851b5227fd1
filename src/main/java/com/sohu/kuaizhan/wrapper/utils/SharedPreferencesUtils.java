/*
 * Reads and writes booleans, ints and longs in one private preferences file named by FILE_NAME.
 * Each call fetches the file from the given context, and each put is its own edit, applied at
 * once.
 */
package com.sohu.kuaizhan.wrapper.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, in one private preferences file.
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "kuaizhan";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return get(context).getBoolean(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return get(context).getInt(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        return get(context).getLong(key, defValue);
    }

    /**
     * apply() updates memory at once and writes to disk in the background, so a read right after
     * sees the value, but no write failure is reported.
     */
    public static void putBoolean(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        get(context).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        get(context).edit().putLong(key, value).apply();
    }
}
