/*
 * Watches incoming presence to detect the same account signed in elsewhere. For each presence it
 * loads the sender's vCard and compares its serialNum and loginTime with this device's values. It
 * broadcasts BROADCAST_CONFLICT when every check below passes.
 */
package com.galremex.czTrip.util;

import android.content.Intent;
import android.util.Log;

import com.galremex.czTrip.app.AppApplication;
import com.galremex.czTrip.config.Constants;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.packet.VCard;

/**
 * 好友出席
 */
public class XmppPresenceListener implements PacketListener {
	public String jid;
	private static final String TAG=XmppPresenceListener.class.getSimpleName();

	@Override
	public void processPacket(Packet packet) {
		Presence presence = (Presence) packet;
		Log.e("XmppPresenceListener===", presence.toXML());
		jid = presence.getFrom();
		String to = presence.getTo();
		Presence.Type type = presence.getType();// 用户类型
		XmppConnection connection = XmppConnection.getInstance();

		// A vCard lookup is made for every presence packet, before any filtering.
		VCard vCard = connection.getUserInfo(XmppConnection.getUsername(jid));
		String vserialNum = vCard.getField("serialNum");
		String vloginTime = vCard.getField("loginTime");
		String mLoginTime = (String) SPUtils.get(AppApplication.getContext(),"SP_LOGIN_TIME", "");
		Log.i(TAG, "serialNum----"+">"+vserialNum);
		Log.i(TAG, "Constants.serialNum----"+">"+Constants.serialNum);
		Log.i(TAG, "type----"+">"+type);
		Log.i(TAG, ""+presence.getPacketID());

		Log.i(TAG, "from----"+">"+XmppConnection.getUsername(jid));
		Log.i(TAG, ""+XmppConnection.getUsername(to));
		Log.i(TAG, "vcard loginTime----"+">"+vloginTime);
		Log.i(TAG, "my loginTime----"+">"+mLoginTime);
		Log.e(TAG, "==============================================");
		// Only presence sent from this account to itself is considered. It must also be available
		// and carry a serialNum different from Constants.serialNum. Both login times must be
		// non-blank, with DateTimeUtil.time1BeforeTime2(mLoginTime, vloginTime) true.
		if(XmppConnection.getUsername(jid).equals(XmppConnection.getUsername(to))){
				if (type == Presence.Type.available){
						if (vserialNum != null ) {
							if(!vserialNum.equals(Constants.serialNum)){
					if(!StringUtils.isBlank(mLoginTime) && !StringUtils.isBlank(vloginTime) && DateTimeUtil.time1BeforeTime2(mLoginTime,vloginTime)){
						try {
							Log.i(TAG,"");
							// Any exception from the broadcast is caught and printed, so the
							// listener keeps running.
							AppApplication.instance().sendBroadcast(new Intent("BROADCAST_CONFLICT"));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}}
			}
		}
	}

}
