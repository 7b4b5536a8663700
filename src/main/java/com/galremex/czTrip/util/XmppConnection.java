/*
 * Owns the app's single XMPP connection. login(Context) takes the signed-in user's id and password
 * and runs the blocking login(String, String) through an XmppLoadThread. That method builds the
 * connection, attaches the message and presence listeners and interceptors, authenticates, writes
 * the vCard when a preference flag asks for it, and announces presence. closeConnection drops the
 * connection, getUserInfo reads vCards over it, and the static helpers cut parts out of jids.
 */
package com.galremex.czTrip.util;

import android.content.Context;
import android.net.Uri;

import com.galremex.czTrip.app.AppApplication;
import com.galremex.czTrip.config.Constants;
import com.galremex.czTrip.config.Urls;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.packet.VCard;

/**
 * 消息服务器（XMPP）的连接与 jid 的拆分
 */
public class XmppConnection {
    /**
     * 消息服务器的地址和端口：设置 xmpp.server、xmpp.port，默认是后台（Urls.URL）所在的主机和 XMPP 的客户端端口
     */
    private static final int SERVER_PORT = 5222;
    private static XmppConnection xmppConnection;
    /**
     * Replaced on each login and set to null by closeConnection; null means there is no
     * connection.
     */
    private XMPPConnection connection;

    public synchronized static XmppConnection getInstance() {
        if (xmppConnection == null) {
            xmppConnection = new XmppConnection();
        }
        return xmppConnection;
    }

    /**
     * 在后台登录当前用户：用户名是用户 ID，密码是登录密码（md5）；消息页即刻换成当前用户的，上一个用户的最近消息不再显示
     */
    public void login(Context context) {
        final String userID = ParkHelper.userManager().getUserID();
        Constants.XMPP_USERNAME = userID.toLowerCase(); // XMPP 用户名不分大小写，服务器发回的都是小写
        // Cleared before the login starts, so old chats disappear even if this login fails.
        MessageConstants.recently.clear();
        final String pwd = ParkHelper.userManager().getPwd();
        new XmppLoadThread(context) {
            @Override
            protected Object load() {
                return login(userID, pwd);
            }

            @Override
            protected void result(Object result) {
            }
        };
    }

    /**
     * 连接（STARTTLS，服务器证书须在信任库里：设置 xmpp.truststore，默认 JDK 的 cacerts）、注册消息和出席的监听与拦截、登录；
     * 登录后第一次连接时在名片里记下本机序列号和登录时间（XmppPresenceListener 据此判断是否在其他设备登录），再上线
     */
    public synchronized boolean login(String username, String password) {
        // Any earlier connection is dropped first, so repeated logins never leave two open.
        closeConnection();
        // A non-numeric xmpp.port throws NumberFormatException here, outside the try below.
        ConnectionConfiguration config = new ConnectionConfiguration(System.getProperty("xmpp.server", Uri.parse(Urls.URL).getHost()),
                Integer.parseInt(System.getProperty("xmpp.port", String.valueOf(SERVER_PORT))));
        config.setSelfSignedCertificateEnabled(false);
        config.setVerifyRootCAEnabled(true);
        config.setTruststorePath(System.getProperty("xmpp.truststore", config.getTruststorePath()));
        // Presence is held back during login so the vCard can be written before the user appears
        // online; it is sent explicitly at the end.
        config.setSendPresence(false);
        connection = new XMPPConnection(config);
        try {
            connection.connect();
            // Listeners and interceptors are added before login so packets that arrive right after
            // authentication are not missed.
            connection.addPacketListener(new XmppMessageListener(), new PacketTypeFilter(Message.class));
            connection.addPacketListener(new XmppPresenceListener(), new PacketTypeFilter(Presence.class));
            connection.addPacketInterceptor(new XmppMessageInterceptor(), new PacketTypeFilter(Message.class));
            connection.addPacketInterceptor(new XmppPresenceInterceptor(), new PacketTypeFilter(Presence.class));
            connection.login(username, password);
            Context context = AppApplication.getContext();
            // The flag makes the vCard write happen once. It is cleared only after a save
            // succeeds; if the save throws, it stays set and the next login tries again.
            if ((Boolean) SPUtils.get(context, "SP_CAN_CHANGE_VCARD", false)) {
                VCard vCard = new VCard();
                vCard.setField("serialNum", Constants.serialNum);
                vCard.setField("loginTime", (String) SPUtils.get(context, "SP_LOGIN_TIME", ""));
                vCard.save(connection);
                SPUtils.put(context, "SP_CAN_CHANGE_VCARD", false);
            }
            connection.sendPacket(new Presence(Presence.Type.available));
            return true;
        } catch (XMPPException e) {
            e.printStackTrace();
            // On failure the half-open connection is discarded and the caller gets false.
            closeConnection();
            return false;
        }
    }

    /**
     * 断开（退出登录时）
     */
    public synchronized void closeConnection() {
        // The field is cleared under the lock and the old connection is disconnected on an
        // XmppRunnable thread, so callers return without waiting for teardown.
        final XMPPConnection closing = connection;
        connection = null;
        if (closing != null) {
            new XmppRunnable() {
                @Override
                public void run() {
                    closing.disconnect();
                }
            }.start();
        }
    }

    /**
     * 用户的名片；未连接或读取失败时为空名片
     */
    public VCard getUserInfo(String user) {
        VCard vcard = new VCard();
        // getUserInfo is not synchronized, so the field is read once into a local; a concurrent
        // closeConnection cannot null it between the check and its use.
        XMPPConnection connection = this.connection;
        if (connection == null || !connection.isAuthenticated()) {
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
        // Without an "@" the whole string comes back, resource included: "abc/res" stays
        // "abc/res".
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
        // No "/" gives an empty nick.
        return index < 0 ? "" : fullRoomname.substring(index + 1);
    }
}
