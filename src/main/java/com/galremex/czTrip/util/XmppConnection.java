package com.galremex.czTrip.util;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.packet.VCard;

/**
 * 消息服务器（XMPP）的连接与 jid 的拆分
 */
public class XmppConnection {
    private static XmppConnection xmppConnection;
    private XMPPConnection connection;

    public synchronized static XmppConnection getInstance() {
        if (xmppConnection == null) {
            xmppConnection = new XmppConnection();
        }
        return xmppConnection;
    }

    /**
     * 用户的名片；未连接或读取失败时为空名片
     */
    public VCard getUserInfo(String user) {
        VCard vcard = new VCard();
        if (connection == null || !connection.isConnected()) {
            return vcard;
        }
        try {
            vcard.load(connection, user + "@" + connection.getServiceName());
        } catch (XMPPException e) {
            e.printStackTrace();
        }
        return vcard;
    }

    /**
     * "user@server/resource" → "user"
     */
    public static String getUsername(String fullUsername) {
        return fullUsername.split("@")[0];
    }

    /**
     * "room@conference.server/nick" → "room"
     */
    public static String getRoomName(String fullRoomname) {
        return fullRoomname.split("@")[0];
    }

    /**
     * "room@conference.server/nick" → "nick"
     */
    public static String getRoomUserName(String fullRoomname) {
        int index = fullRoomname.indexOf('/');
        return index < 0 ? "" : fullRoomname.substring(index + 1);
    }
}
