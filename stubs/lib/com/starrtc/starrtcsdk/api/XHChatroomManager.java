// Stand-in for the StarRTC SDK chat-room manager (not served): rooms are kept in this process's
// memory, so listing, creating, joining rooms and sending to them work on this machine; each manager
// is one device's client (XHClient holds this device's). Answers and messages come on the main thread.
package com.starrtc.starrtcsdk.api;

import android.os.Handler;
import android.os.Looper;

import com.starrtc.starrtcsdk.apiInterface.IXHChatroomManagerListener;
import com.starrtc.starrtcsdk.apiInterface.IXHResultCallback;
import com.starrtc.starrtcsdk.core.im.message.XHIMMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class XHChatroomManager {
    private static final List<String[]> ROOMS = new ArrayList<>();
    private static final List<XHChatroomManager> JOINED = new ArrayList<>();
    private static int lastId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private IXHChatroomManagerListener listener;
    private String roomId;

    /**
     * Lists the rooms of the types given, comma-separated ("0": chat rooms, "1": mini classes), of one
     * creator unless creatorId is empty, each as URL-encoded JSON {creator, id, name, type}, oldest first.
     */
    public void queryList(String creatorId, String types, IXHResultCallback callback) {
        List<String> list = new ArrayList<>();
        List<String> wanted = Arrays.asList(types.split(","));
        try {
            synchronized (ROOMS) {
                for (String[] room : ROOMS) {
                    if (wanted.contains(room[3]) && (creatorId == null || creatorId.isEmpty() || creatorId.equals(room[2]))) {
                        JSONObject json = new JSONObject().put("creator", room[2]).put("id", room[0]).put("name", room[1])
                                .put("type", room[3]);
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

    /** Sets the one listener that receives the messages of the room this client is in. */
    public void addListener(IXHChatroomManagerListener listener) {
        this.listener = listener;
    }

    /** Drops the listener if it is the one set. */
    public void removeListener(IXHChatroomManagerListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    /** Enters an existing room (leaving the one this client was in) and answers its id. */
    public void joinChatroom(String roomId, IXHResultCallback callback) {
        boolean found = false;
        synchronized (ROOMS) {
            for (String[] room : ROOMS) {
                found |= room[0].equals(roomId);
            }
            if (found) {
                this.roomId = roomId;
                JOINED.remove(this);
                JOINED.add(this);
            }
        }
        boolean joined = found;
        main.post(() -> {
            if (joined) {
                callback.success(roomId);
            } else {
                callback.failed("no such room");
            }
        });
    }

    /** Leaves the room if this client is in it; callback may be null. */
    public void exitChatroom(String roomId, IXHResultCallback callback) {
        synchronized (ROOMS) {
            if (roomId != null && roomId.equals(this.roomId)) {
                this.roomId = null;
                JOINED.remove(this);
            }
        }
        if (callback != null) {
            main.post(() -> callback.success(roomId));
        }
    }

    /** Sends text to the other clients in this client's room; callback may be null. */
    public XHIMMessage sendMessage(String content, IXHResultCallback callback) {
        XHIMMessage message = new XHIMMessage();
        message.contentData = content;
        String to;
        List<XHChatroomManager> members;
        synchronized (ROOMS) {
            to = roomId;
            members = new ArrayList<>(JOINED);
        }
        main.post(() -> {
            if (to == null) {
                if (callback != null) callback.failed("not in a room");
                return;
            }
            for (XHChatroomManager member : members) {
                if (member != this && to.equals(member.roomId) && member.listener != null) {
                    member.listener.onReceivedMessage(message);
                }
            }
            if (callback != null) callback.success(to);
        });
        return message;
    }
}
