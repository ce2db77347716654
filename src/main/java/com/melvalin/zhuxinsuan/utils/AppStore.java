package com.melvalin.zhuxinsuan.utils;

/**
 * App markets the update prompt tries, with their package names.
 */
public enum AppStore {
    HUA_WEI("com.huawei.appmarket"),
    OPPO("com.oppo.market"),
    VIVO("com.bbk.appstore"),
    XIAO_MI("com.xiaomi.market"),
    REALME("com.heytap.market");

    public String appPackage;

    AppStore(String appPackage) {
        this.appPackage = appPackage;
    }
}
