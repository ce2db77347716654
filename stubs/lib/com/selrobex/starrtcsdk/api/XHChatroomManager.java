// Stand-in for the StarRTC SDK chat-room manager (not served): rooms are kept in this process's
// memory, so listing and creating rooms work on this machine; answers come on the main thread.
package com.selrobex.starrtcsdk.api;

import android.os.Handler;
import android.os.Looper;

import com.selrobex.starrtcsdk.apiInterface.IXHResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class XHChatroomManager {
    private static final List<String[]> ROOMS = new ArrayList<>();
    private static int lastId;
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Lists the rooms of one type ("0": chat rooms), of one creator unless creatorId is empty,
     * each as URL-encoded JSON {creator, id, name}, oldest first.
     */
    public void queryList(String creatorId, String type, IXHResultCallback callback) {
        List<String> list = new ArrayList<>();
        try {
            synchronized (ROOMS) {
                for (String[] room : ROOMS) {
                    if (room[3].equals(type) && (creatorId == null || creatorId.isEmpty() || creatorId.equals(room[2]))) {
                        JSONObject json = new JSONObject().put("creator", room[2]).put("id", room[0]).put("name", room[1]);
                        list.add(URLEncoder.encode(json.toString(), "utf-8"));
                    }
                }
            }
        } catch (JSONException | UnsupportedEncodingException e) {
            main.post(() -> callback.failed(e.toString()));
            return;
        }
        main.post(() -> callback.success(list.toArray(new String[0])));
    }

    /** Creates a room and answers its new id. */
    public void createChatroom(String name, String creatorId, String type, IXHResultCallback callback) {
        if (name == null || name.trim().isEmpty() || creatorId == null) {
            main.post(() -> callback.failed(creatorId == null ? "not logged in" : "empty room name"));
            return;
        }
        String id;
        synchronized (ROOMS) {
            id = String.valueOf(++lastId);
            ROOMS.add(new String[]{id, name.trim(), creatorId, type});
        }
        main.post(() -> callback.success(id));
    }
}
