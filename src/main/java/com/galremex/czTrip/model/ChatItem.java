/*
 * Holds one chat message as plain public fields, all set at once by a sixteen-argument constructor
 * and then read or written directly by callers. There is no validation or defaulting, so every
 * value is whatever the caller supplied.
 */
package com.galremex.czTrip.model;

/**
 * 一条聊天消息（XMPP 收到的消息，存入 MsgDbHelper）
 */
public class ChatItem {
    public int chatType;        // 0 单聊 1 群聊
    public String chatName;     // 本机登录的用户
    public String username;     // 对方（群聊时为发送者）
    public String head;         // 头像
    public String msg;          // 内容（本地文件时为文件路径）
    public String sendDate;     // 时间
    public int inOrOut;         // 0 收到 1 发出
    public int isWork;          // 消息的 iswork 属性
    public String nickName;
    public String roomName;
    public int isRead;
    public String fileName;
    public String filePath;
    public String fileSize;
    public int voiceTime;
    public int isSend;

    /**
     * Arguments follow field declaration order. Runs of neighbours share a type, such as the five
     * Strings from chatName to sendDate, so swapped arguments compile without error.
     */
    public ChatItem(int chatType, String chatName, String username, String head, String msg,
                    String sendDate, int inOrOut, int isWork, String nickName, String roomName,
                    int isRead, String fileName, String filePath, String fileSize, int voiceTime,
                    int isSend) {
        this.chatType = chatType;
        this.chatName = chatName;
        this.username = username;
        this.head = head;
        this.msg = msg;
        this.sendDate = sendDate;
        this.inOrOut = inOrOut;
        this.isWork = isWork;
        this.nickName = nickName;
        this.roomName = roomName;
        this.isRead = isRead;
        this.fileName = fileName;
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.voiceTime = voiceTime;
        this.isSend = isSend;
    }
}
