/*
 * Logs each outgoing presence packet and branches on its type. Subscribe does nothing, subscribed
 * logs the recipient, and unavailable builds a new VCard whose token field is set for certain
 * Util.brand values. The cast assumes only Presence packets reach it.
 */
package com.galremex.czTrip.util;

import android.util.Log;

import org.jivesoftware.smack.PacketInterceptor;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.packet.VCard;

public class XmppPresenceInterceptor implements PacketInterceptor {

    @Override
    public void interceptPacket(Packet packet) {
        Presence presence = (Presence) packet;
        Log.e("xmppchat send", presence.toXML());
        presence.getFrom();
        String to = presence.getTo();
        if (presence.getType().equals(Presence.Type.subscribe)) { // 复用消息，如果是邀请

        } else if (presence.getType().equals(Presence.Type.subscribed)) { // 复用消息，如果同意好友请求

            Log.e("friend", ""+to);

        } else if (presence.getType().equals(Presence.Type.unavailable)) {// 为离线状态时设置token

            VCard vCard = new VCard();

            if (Util.brand.equalsIgnoreCase("")||Util.brand.equalsIgnoreCase("HONOR")) {
                vCard.setField("token", "");
            }

        }

    }
}
