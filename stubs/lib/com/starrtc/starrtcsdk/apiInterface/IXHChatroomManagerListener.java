// Stand-in for the StarRTC SDK (not served): told of the messages of the room its client has joined, on the main thread.
package com.starrtc.starrtcsdk.apiInterface;

import com.starrtc.starrtcsdk.core.im.message.XHIMMessage;

public interface IXHChatroomManagerListener {
    void onReceivedMessage(XHIMMessage message);
}
