// Stand-in for the StarRTC demo's room row (not served).
package com.selrobex.demo.demo.im.chatroom;

public class ChatroomInfo {
    public String roomId;
    public String roomName;
    public String createrId;
}
