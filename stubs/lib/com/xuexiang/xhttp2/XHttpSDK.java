// Stand-in for the XHttp2 network library (not served): start-up settings of the HTTP client XHttp.
package com.xuexiang.xhttp2;

import android.app.Application;

public class XHttpSDK {
    static Application app;
    /** Log tag for requests; null leaves them unlogged. */
    static String debugTag;

    public static void init(Application application) {
        app = application;
    }

    public static void debug(String tag) {
        debugTag = tag;
    }
}
