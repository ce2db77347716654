package com.melvalin.zhuxinsuan.utils;

import android.os.Bundle;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.sdk.WebView;

/**
 * Video modes of the X5 web view: X5 full screen, standard full screen, small window, in page.
 * Without the X5 core (system web view) there is no extension and nothing changes.
 */
public class PlayVideoFunc {
    public static void enableX5FullscreenFunc(WebView webView) {
        setVideoParams(webView, false, false, 2);
    }

    public static void disableX5FullscreenFunc(WebView webView) {
        setVideoParams(webView, true, false, 2);
    }

    public static void enableLiteWndFunc(WebView webView) {
        setVideoParams(webView, false, true, 2);
    }

    public static void enablePageVideoFunc(WebView webView) {
        setVideoParams(webView, false, false, 1);
    }

    private static void setVideoParams(WebView webView, boolean standardFullScreen, boolean liteWnd, int screen) {
        IX5WebViewExtension extension = webView.getX5WebViewExtension();
        if (extension == null) {
            return;
        }
        Bundle data = new Bundle();
        data.putBoolean("standardFullScreen", standardFullScreen);
        data.putBoolean("supportLiteWnd", liteWnd);
        data.putInt("DefaultVideoScreen", screen);
        extension.invokeMiscMethod("setVideoParams", data);
    }
}
