/*
 * Handles each incoming XMPP message. Invites are broadcast, and join and quit properties are
 * broadcast and end handling. Any other non-empty message from another user becomes a saved
 * ChatItem, followed by broadcasts and a sound or notification. File attachments are written to
 * local storage, and their path is stored as the message text.
 */
package com.galremex.czTrip.util;

import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import com.galremex.czTrip.app.AppApplication;
import com.galremex.czTrip.config.Constants;
import com.galremex.czTrip.dao.MsgDbHelper;
import com.galremex.czTrip.dao.NewMsgDbHelper;
import com.galremex.czTrip.model.ChatItem;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

import java.io.File;

public class XmppMessageListener implements PacketListener {
	public String jid;
	public String to;

	@Override
	public void processPacket(Packet packet) {
		Message nowMessage = (Message) packet;
		Log.e("XmppMessageListener===", nowMessage.toXML());
		// jid and to are public fields overwritten by each packet, so they only reflect the latest
		// message.
		jid = nowMessage.getFrom();
		to = nowMessage.getTo();
		Log.e("",nowMessage.getFrom() + "===" + nowMessage.getTo() + "====>>>>>>>" + nowMessage.getBody());
		// Invites are found by a substring test on the raw XML and broadcast, but processing
		// carries on for the same packet.
		if(nowMessage.toXML().contains("<invite")){
			Log.e("", "====>>>>>>>"+Constants.XMPP_USERNAME);
			Intent brintwx = new Intent("invite");
			brintwx.putExtra("jid", jid);
			brintwx.putExtra("to", to);
			AppApplication.instance().sendBroadcast(brintwx);
		}
		Message.Type type = nowMessage.getType();
		Log.e("type====", "===="+type);
		// A null or empty body ends handling here, after any invite broadcast.
		if(nowMessage.getBody() != null && !nowMessage.getBody().equals("")){
		if(nowMessage.getProperty("join") != null){
				Log.e("nowMessage====join", jid+"==="+to+"===="+
						nowMessage.getProperty("join").toString());
				Log.e("nowMessage====", jid.split("/")[0]+"==="+to+"===="+
						nowMessage.getProperty("join").toString());
				Intent brint = new Intent("join");
				// The resource is cut off, so user@host/phone is sent as user@host; the return
				// below means join notices are never stored as chat messages.
				brint.putExtra("jid", jid.split("/")[0]);
				brint.putExtra("to", to);
				brint.putExtra("roomname",  nowMessage.getProperty("join").toString());
				AppApplication.instance().sendBroadcast(brint);
				return;
		}
		if(nowMessage.getProperty("quit") != null){
			Log.e("nowMessage====quit", jid+"==="+to+"===="+
					nowMessage.getProperty("quit").toString());
			Log.e("nowMessage====", jid.split("/")[0]+"==="+to+"===="+
					nowMessage.getProperty("quit").toString());
			Intent brintq = new Intent("quit");
			brintq.putExtra("jid", jid.split("/")[0]);
			brintq.putExtra("to", to);
			brintq.putExtra("roomname", nowMessage.getProperty("quit").toString());
			AppApplication.instance().sendBroadcast(brintq);
			return;
	}
		int chatType = 0;
		Log.e("", "====>>>>>>>"+chatType);
		String userFrom;
		String userTo;
		// For group chat the sender address yields the room and the sender's nickname, and
		// chatType becomes 1; for one-to-one chat both values are the sender's username.
		if (nowMessage.getType() == org.jivesoftware.smack.packet.Message.Type.groupchat) {
			userFrom = XmppConnection.getRoomName(nowMessage.getFrom());// 房间号
			userTo = XmppConnection.getRoomUserName(nowMessage.getFrom());// 发送用户
			chatType = 1;
		} else {
			userFrom = userTo = XmppConnection.getUsername(nowMessage.getFrom());
		}
		// Messages attributed to the logged-in user are neither stored nor notified.
		if (!userTo.equals(Constants.XMPP_USERNAME)) {

			nowMessage.getExtension("",
					"jabber:x:delay");

			String Msgtime = DateUtil.now_MM_dd_HH_mm_ss();
			String iswork = "0";
			// iswork is later passed to Integer.parseInt, so a non-numeric value throws
			// NumberFormatException.
			if (nowMessage.getProperty("iswork") != null) {
				iswork = nowMessage.getProperty("iswork").toString();
			}

			String data = null;
			if (nowMessage.getProperty("imgData") != null
					|| nowMessage.getProperty("imageBody") != null) {
				// Only a bare file name becomes a local path: the sound directory is used when
				// FileUtil.getType returns 1 and the image directory otherwise. When imgData is
				// present, it is decoded from base64 into that file.
				if (isPlainFileName(nowMessage.getBody())) {
					if (FileUtil.getType(nowMessage.getBody()) == 1) {
						data = Constants.SAVE_SOUND_PATH + "/"
								+ nowMessage.getBody();
					} else {
						data = Constants.SAVE_IMG_PATH + "/" + nowMessage.getBody();
					}

					if (nowMessage.getProperty("imgData") != null) {
						FileUtil.saveFileByBase64(nowMessage.getProperty("imgData")
								.toString(), data);
					}
				} else {
					data = nowMessage.getBody();
				}
			} else {
				if (nowMessage.getType() == org.jivesoftware.smack.packet.Message.Type.groupchat & nowMessage.getBody().contains(":::") ) {
					// The part before ::: is the file name and the part after it is the base64
					// file content.
					String[] msgAndData = nowMessage.getBody().split(":::");
					if (isPlainFileName(msgAndData[0])) {
						if (FileUtil.getType(msgAndData[0]) == 1) {
							data = Constants.SAVE_SOUND_PATH + "/"
									+ msgAndData[0];
						} else {
							data = Constants.SAVE_IMG_PATH + "/" + msgAndData[0];
						}
						FileUtil.saveFileByBase64(msgAndData[1],data);
					} else {
						data = nowMessage.getBody();
					}
				} else {
					data = nowMessage.getBody();
				}

			}
			Log.e("msg====", ""+userFrom+"===="+Constants.XMPP_USERNAME+">>>"+data);
			ChatItem msg = new ChatItem(chatType, Constants.XMPP_USERNAME,
					userTo, "", data,Msgtime, 0,Integer.parseInt(iswork), null, null,  0, null,  null,  null,  0,  0);
			// 是否在界面显示红点
			if (AppApplication.instance().cFragment != 0) {
				NewMsgDbHelper.getInstance(AppApplication.instance()).saveNewMsg(Constants.XMPP_USERNAME);
			}
			// Saving comes before the ChatNewMsg broadcast and updateCount, so receivers that
			// re-query the databases see this message.
			MsgDbHelper.getInstance(AppApplication.instance()).saveChatMsg(msg);

			// 重新获取未读消息，更新界面
			AppApplication.instance().sendBroadcast(
					new Intent("ChatNewMsg"));
			// 未读消息放在小红点
			updateCount();
			
			// 通知 栏提醒
			if (ParkHelper.getSettingInt("NOTIFY_RING") == 0) {
				// With NOTIFY_RING at 0, a background app gets a notification of kind 1 and a
				// foreground app plays the default notification sound. Any other value notifies
				// only in the background, with kind 4.
				if (AppApplication.isBackground()) {
					MyAndroidUtil.showNotification(data, 1);
				} else {
					Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
					Ringtone r = RingtoneManager.getRingtone(AppApplication.instance(),notification);
					r.play();
				}
			} else {
				if (AppApplication.isBackground()) {
					MyAndroidUtil.showNotification(data, 4);
				}
			}
		}
	}
	}
	/**
	 * True only for a name with no directory part that is not . or .., so a.png passes while
	 * ../a.png fails because File.getName returns a.png. This keeps written files inside the
	 * chosen directories.
	 */
	private static boolean isPlainFileName(String name) {
		return name != null && !name.equals(".") && !name.equals("..")
				&& new File(name).getName().equals(name);
	}

	/**
	 * Reads the unread total from NewMsgDbHelper and broadcasts it as INTENT_MSG_COUNT in a
	 * SHOW_MSG_NUM intent.
	 */
	public void updateCount() {
		int msgCount = NewMsgDbHelper.getInstance(AppApplication.instance().getApplicationContext()).getMsgCount();
		Intent intent = new Intent("SHOW_MSG_NUM");
		intent.putExtra("INTENT_MSG_COUNT", msgCount);
		AppApplication.instance().getApplicationContext().sendBroadcast(intent);
	}
}
