package com.melvalin.zhuxinsuan.app;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.melvalin.zhuxinsuan.utils.SpUtils;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.XHttpSDK;

import vip.ruoyun.webkit.x5.WeBer;

/**
 * The application; keeps its context for code that has none of its own. Once the user has
 * accepted the privacy terms (MainActivity starts the web engine and XHttp at that moment), later
 * launches start them here.
 */
public class MyApp extends Application {
    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        if (!TextUtils.isEmpty(SpUtils.getString(this, "privacy_agreement"))) {
            WeBer.with().multiProcessOptimize(true).authority("provider").build(this);
            XHttpSDK.init(this);
            XHttpSDK.debug("XHttp");
            XHttp.getInstance().setTimeout(20000);
        }
    }
}
