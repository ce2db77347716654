// Stand-in for the StarRTC SDK (not served): one message of a room, as its listeners receive it.
package com.starrtc.starrtcsdk.core.im.message;

public class XHIMMessage {
    /** The text that was sent. */
    public String contentData;
}
