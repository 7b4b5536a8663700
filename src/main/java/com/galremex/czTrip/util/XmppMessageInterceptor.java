/*
 * Logs the XML of each outgoing packet before it is sent; the cast assumes only Message packets
 * reach it, and neither the groupchat nor the chat branch alters the packet.
 */
package com.galremex.czTrip.util;

import android.util.Log;

import org.jivesoftware.smack.PacketInterceptor;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

public class XmppMessageInterceptor implements PacketInterceptor {
	@Override
	public void interceptPacket(Packet packet) {
		Message nowMessage = (Message) packet;
		Log.e("xmppchat send>>>", nowMessage.toXML());
		if (nowMessage.getType() == org.jivesoftware.smack.packet.Message.Type.groupchat) {

		} else {
			if (nowMessage.getType() == org.jivesoftware.smack.packet.Message.Type.chat) {

			}
		}
	}
}
