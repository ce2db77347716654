/*
 * Wraps one shared OkHttpClient with a 15-second connect timeout and a 30-second read timeout.
 * get, post and postFile each build a request, and send adds the token header and queues it. The
 * reply reaches the caller's Handler as a Message, so the result arrives on that handler's thread
 * rather than OkHttp's worker thread. A non-2xx reply still carries its body, but with what 0.
 */
package com.melvalin.zhuxinsuan.request;

import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Asynchronous HTTP calls. The result reaches the handler as what 1 with the body String in obj
 * when the server answers with a 2xx code, and as what 0 on any failure.
 */
public class OkHttpUtils {
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public static void get(String url, String token, Handler handler) {
        send(new Request.Builder().url(url).get(), token, handler);
    }

    public static void post(String url, String token, Map<String, ?> params, Handler handler) {
        FormBody.Builder body = new FormBody.Builder();
        // Null params send an empty form. Entries with a null key or value are dropped, and the
        // rest are sent as String.valueOf, so the Integer 5 becomes "5".
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    body.add(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        send(new Request.Builder().url(url).post(body.build()), token, handler);
    }

    public static void postFile(String url, String token, Map<String, ?> params, File file, Handler handler) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    body.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        if (file != null) {
            // The file goes in a part named "file" under its own file name, typed as raw bytes; a
            // null file sends the fields alone.
            body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        send(new Request.Builder().url(url).post(body.build()), token, handler);
    }

    private static void send(Request.Builder builder, String token, final Handler handler) {
        // The token is sent as the Authorization header exactly as given; null sends none.
        if (token != null) {
            builder.header("Authorization", token);
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.obtainMessage(0, e.toString()).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A missing body is passed on as an empty string.
                    String body = response.body() == null ? "" : response.body().string();
                    handler.obtainMessage(response.isSuccessful() ? 1 : 0, body).sendToTarget();
                } catch (IOException e) {
                    handler.obtainMessage(0, e.toString()).sendToTarget();
                } finally {
                    // Closing in finally frees the connection even when reading the body fails.
                    response.close();
                }
            }
        });
    }
}
