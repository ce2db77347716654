// Stand-in for the StarRTC demo's room-list request (not served): lists the rooms kept on this
// machine and sends them as event AEVENT_GOT_LIST: a JSONArray of {data: URL-encoded room JSON}.
package com.starrtc.demo.serverAPI;

import com.starrtc.demo.utils.AEvent;
import com.starrtc.starrtcsdk.api.XHClient;
import com.starrtc.starrtcsdk.apiInterface.IXHResultCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InterfaceUrls {
    public static void demoQueryList(String type) {
        XHClient.getInstance().getChatroomManager().queryList("", type, new IXHResultCallback() {
            @Override
            public void success(Object data) {
                JSONArray list = new JSONArray();
                try {
                    for (String room : (String[]) data) {
                        list.put(new JSONObject().put("data", room));
                    }
                } catch (JSONException e) {
                    AEvent.notifyListener("AEVENT_GOT_LIST", false, e.toString());
                    return;
                }
                AEvent.notifyListener("AEVENT_GOT_LIST", true, list);
            }

            @Override
            public void failed(String errMsg) {
                AEvent.notifyListener("AEVENT_GOT_LIST", false, errMsg);
            }
        });
    }
}
