/*
 * Checks the two message stores on the app's in-process database. MsgDbHelper keeps messages per
 * user and returns them newest first. NewMsgDbHelper counts unread rows only for the user named in
 * Constants.XMPP_USERNAME. Both stores are per-process singletons, so counts are taken relative to
 * rows already present, and the test deletes its own unread rows at the end.
 */
package com.galremex.czTrip;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.galremex.czTrip.config.Constants;
import com.galremex.czTrip.dao.MsgDbHelper;
import com.galremex.czTrip.dao.NewMsgDbHelper;
import com.galremex.czTrip.model.ChatItem;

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
        // The message saved last comes first, with its text, apostrophe included, and its send
        // time intact.
        assertEquals("{\"content\":\"it's second\"}", mine.get(0).msg);
        assertEquals("03-01 09:02:00", mine.get(0).sendDate);
        // An id holding quotes and an OR clause matches no row, so the id is matched as a value.
        assertEquals(0, store.getrecentlyMsg("x' OR '1'='1").size());

        NewMsgDbHelper unread = NewMsgDbHelper.getInstance(context); // one per process: other tests' rows may be there
        Constants.XMPP_USERNAME = "13900000001"; // the user logged in: only his are counted
        // Counted from the current total, since other tests may have left rows.
        int before = unread.getMsgCount();
        unread.saveNewMsg("13900000001");
        unread.saveNewMsg("13900000001");
        unread.saveNewMsg("13900000002");
        // Only the two rows of the logged-in user raise the count; the other user's row does not.
        assertEquals(before + 2, unread.getMsgCount());
        unread.delNewMsg("13900000001");
        // Deleting by user removes all of his rows, so his count is 0.
        assertEquals(0, unread.getMsgCount());
        unread.delNewMsg("13900000002"); // and none of these are left for the message tab's tests
        // Resets the shared username so later tests start with no user logged in.
        Constants.XMPP_USERNAME = "";
    }

    private static ChatItem item(String user, String msg, String time) {
        // Only user, message text and send time vary; the other constructor arguments are zero,
        // empty or null.
        return new ChatItem(0, user, "system", "", msg, time, 0, 0, null, null, 0, null, null, null, 0, 0);
    }
}
