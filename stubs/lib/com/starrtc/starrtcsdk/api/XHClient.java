// Stand-in for the StarRTC SDK client (not served): the live-class service is not rebuilt. The
// client is always online to a room service that lives in this process (see XHChatroomManager).
package com.starrtc.starrtcsdk.api;

public class XHClient {
    private static final XHClient INSTANCE = new XHClient();
    private final XHChatroomManager chatroomManager = new XHChatroomManager();

    public static XHClient getInstance() {
        return INSTANCE;
    }

    public boolean getIsOnline() {
        return true;
    }

    public XHChatroomManager getChatroomManager() {
        return chatroomManager;
    }
}
