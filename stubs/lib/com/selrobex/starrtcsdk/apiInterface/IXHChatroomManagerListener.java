// Stand-in for the StarRTC SDK (not served): told of the messages of the room its client has joined, on the main thread.
package com.selrobex.starrtcsdk.apiInterface;

import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;

public interface IXHChatroomManagerListener {
    void onReceivedMessage(XHIMMessage message);
}
