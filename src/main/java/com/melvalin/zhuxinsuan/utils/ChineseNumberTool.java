/*
 * Holds public lookup tables for writing numbers in Chinese, and reads the running app's own
 * package info for its version code and name.
 */
package com.melvalin.zhuxinsuan.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Digit and unit tables for Chinese numerals, and the app's version from PackageManager.
 */
public class ChineseNumberTool {
    public static String[] chnNumChar = {"零", "壹", "二", "三", "四", "五", "六", "七", "八", "九"};
    /**
     * Indexed by position inside a four-digit group, while chnUnitSection is indexed by the group
     * itself.
     */
    public static String[] chnUnitChar = {"", "十", "百", "千"};
    public static String[] chnUnitSection = {"", "万", "亿"};

    public static long getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * Returns null when the package is not found; the two getters turn that into 0 and an empty
     * name.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
