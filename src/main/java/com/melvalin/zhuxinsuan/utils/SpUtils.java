/*
 * Gives typed read and write helpers over one private preferences file. Every call opens the file
 * through the given Context, and every write calls commit(), which writes before returning and
 * whose boolean result is dropped. The getters without a default argument return "" for strings,
 * false for booleans and -1 for ints and longs, so callers must tell these values apart from real
 * stored data themselves.
 */
package com.melvalin.zhuxinsuan.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreference工具类
 */
public class SpUtils {

    /**
     * All keys live in this one file, so renaming it leaves every stored value behind in the old
     * file.
     */
    private static final String spFileName = "SpManager";

    // 读写String
    public static String getString(Context mContext, String key) {
        SharedPreferences sp = mContext.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    public static String getString(Context mContext, String key, String defaultV) {
        SharedPreferences sp = mContext.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        return sp.getString(key, defaultV);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit() blocks the calling thread until the write is done. SMSCodeUtil calls putInt and
        // putLong once a second from the timer thread.
        editor.commit();
    }

    // 读写boolean
    public static Boolean getBoolean(Context mContext, String key) {
        SharedPreferences sp = mContext.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        // A missing key reads as false, which is the same as a stored false.
        return sp.getBoolean(key, false);
    }

    public static Boolean getBoolean(Context mContext, String key, Boolean defaultV) {
        SharedPreferences sp = mContext.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defaultV);
    }

    public static void putBoolean(Context context, String key, Boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    // 读写int
    public static int getInt(Context mContext, String key) {
        SharedPreferences sp = mContext.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        // A missing key reads as -1; SMSCodeUtil passes 0 as its own default instead.
        return sp.getInt(key, -1);
    }

    public static int getInt(Context mContext, String key, int defaultV) {
        SharedPreferences sp = mContext.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        return sp.getInt(key, defaultV);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences preferences = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    // 读写long
    public static long getLong(Context mContext, String key) {
        SharedPreferences sp = mContext.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        // A missing key reads as -1, so the caller has to check for this before doing any time
        // arithmetic with the result.
        return sp.getLong(key, -1);
    }

    public static long getLong(Context mContext, String key, long defaultV) {
        SharedPreferences sp = mContext.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        return sp.getLong(key, defaultV);
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences preferences = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

}
