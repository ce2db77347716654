// Stand-in for the StarRTC demo's room row (not served).
package com.starrtc.demo.demo.im.chatroom;

public class ChatroomInfo {
    public String roomId;
    public String roomName;
    public String createrId;
    /** "0": chat room, "1": mini class. */
    public String type;
}
