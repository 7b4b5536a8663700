/*
 * One static, mutable list of recent chats; XmppConnection.login empties it on every login.
 */
package com.galremex.czTrip.util;

import com.galremex.czTrip.model.ChatItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息页显示的最近消息
 */
public class MessageConstants {
    public static List<ChatItem> recently = new ArrayList<>();
}
