// Stand-in for the StarRTC demo's event centre (not served): listeners per event id; events are
// delivered on the main thread.
package com.starrtc.demo.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AEvent {
    private static final Map<String, List<IEventListener>> LISTENERS = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static synchronized void addListener(String eventId, IEventListener listener) {
        List<IEventListener> list = LISTENERS.get(eventId);
        if (list == null) {
            list = new ArrayList<>();
            LISTENERS.put(eventId, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public static synchronized void removeListener(String eventId, IEventListener listener) {
        List<IEventListener> list = LISTENERS.get(eventId);
        if (list != null) {
            list.remove(listener);
        }
    }

    public static void notifyListener(String eventId, boolean success, Object obj) {
        MAIN.post(() -> {
            List<IEventListener> list;
            synchronized (AEvent.class) {
                list = LISTENERS.containsKey(eventId) ? new ArrayList<>(LISTENERS.get(eventId)) : new ArrayList<>();
            }
            for (IEventListener listener : list) {
                listener.dispatchEvent(eventId, success, obj);
            }
        });
    }
}
