package com.galremex.czTrip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.galremex.czTrip.config.Constants;
import com.galremex.czTrip.dao.MsgDbHelper;
import com.galremex.czTrip.dao.NewMsgDbHelper;
import com.galremex.czTrip.model.ChatItem;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.XmppMessageListener;

import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Received messages are kept per user, newest first; unread ones are counted until the user opens the tab. */
@RunWith(RobolectricTestRunner.class)
public class MessageStoreTest {

    @Test
    public void messagesAreKeptPerUserAndUnreadOnesCounted() {
        Context context = RuntimeEnvironment.getApplication();
        MsgDbHelper store = MsgDbHelper.getInstance(context);
        store.saveChatMsg(item("13900000001", "{\"content\":\"first\"}", "03-01 09:00:00"));
        store.saveChatMsg(item("13900000002", "{\"content\":\"other user's\"}", "03-01 09:01:00"));
        store.saveChatMsg(item("13900000001", "{\"content\":\"it's second\"}", "03-01 09:02:00"));

        List<ChatItem> mine = store.getrecentlyMsg("13900000001");
        assertEquals(2, mine.size());
        assertEquals("{\"content\":\"it's second\"}", mine.get(0).msg);
        assertEquals("03-01 09:02:00", mine.get(0).sendDate);
        assertEquals(0, store.getrecentlyMsg("x' OR '1'='1").size());

        NewMsgDbHelper unread = NewMsgDbHelper.getInstance(context); // one per process: other tests' rows may be there
        Constants.XMPP_USERNAME = "13900000001"; // the user logged in: only his are counted
        int before = unread.getMsgCount();
        unread.saveNewMsg("13900000001");
        unread.saveNewMsg("13900000001");
        unread.saveNewMsg("13900000002");
        assertEquals(before + 2, unread.getMsgCount());
        unread.delNewMsg("13900000001");
        assertEquals(0, unread.getMsgCount());
        unread.delNewMsg("13900000002"); // and none of these are left for the message tab's tests
        Constants.XMPP_USERNAME = "";
    }

    @Test
    public void aMessageWithoutBodyOrImageDataIsTakenWithoutFailing() {
        Constants.XMPP_USERNAME = "13900000003";
        ParkHelper.setSettingInt("NOTIFY_RING", 1); // ring off: this host has no notification sound
        MsgDbHelper store = MsgDbHelper.getInstance(RuntimeEnvironment.getApplication());
        XmppMessageListener listener = new XmppMessageListener();

        Message invite = new Message("13900000003@host", Message.Type.normal); // a room invitation: no body
        invite.setFrom("room@conference.host");
        DefaultPacketExtension muc = new DefaultPacketExtension("x", "http://jabber.org/protocol/muc#user");
        muc.setValue("invite", "");
        invite.addExtension(muc);
        listener.processPacket(invite);
        assertEquals("invite", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());

        Message image = new Message("13900000003@host", Message.Type.chat); // the image named, its data not sent
        image.setFrom("system@host/phone");
        image.setBody("p1.jpg");
        image.setProperty("imageBody", "1");
        listener.processPacket(image);
        assertEquals(Constants.SAVE_IMG_PATH + "/p1.jpg", store.getrecentlyMsg("13900000003").get(0).msg);
        NewMsgDbHelper.getInstance(RuntimeEnvironment.getApplication()).delNewMsg("13900000003");
        Constants.XMPP_USERNAME = "";
    }

    private static ChatItem item(String user, String msg, String time) {
        return new ChatItem(0, user, "system", "", msg, time, 0, 0, null, null, 0, null, null, null, 0, 0);
    }
}
