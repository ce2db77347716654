// Stand-in for the XHttp2 network library (not served): a plain HTTP GET with the configured
// timeout; XUpdate fetches its update file through it.
package com.xuexiang.xhttp2;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class XHttp {
    private static final XHttp INSTANCE = new XHttp();
    private int timeout = 15000;

    public static XHttp getInstance() {
        return INSTANCE;
    }

    /** Connect and read timeout, in milliseconds. */
    public XHttp setTimeout(long timeout) {
        this.timeout = (int) timeout;
        return this;
    }

    /** GETs url on the calling thread and returns the body as UTF-8 text. */
    public String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        try {
            int code = connection.getResponseCode();
            if (XHttpSDK.debugTag != null) {
                Log.d(XHttpSDK.debugTag, "GET " + url + " -> " + code);
            }
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
