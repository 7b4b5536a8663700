/*
 * Runs the app's message tab end to end against a ParkingBackend, an XmppHost serving its users
 * and a BleHost. Each test logs U1001 in through the real login screen. It then waits until the
 * app has written its phone serial into the user's vCard, which marks the XMPP login as done.
 * Messages come from a second Smack client logged in as "system", whose JSON bodies carry a type,
 * an id and a text. The tests read the tab badge, the list rows and the intents the screens start,
 * always through waitFor, which runs the main looper between polls because the XMPP threads post
 * their results there. Teardown stops the main screen and the connections before the hosts go.
 */
package com.galremex.czTrip.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galremex.czTrip.R;
import com.galremex.czTrip.activity.LoginActivity;
import com.galremex.czTrip.activity.MainActivity;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.XmppConnection;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.packet.VCard;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

import standin.backend.ParkingBackend;
import standin.host.BleHost;
import standin.host.XmppHost;

/** The message tab against the backend stand-in and Vysper, a second XMPP client sending. */
@RunWith(RobolectricTestRunner.class)
public class MsgFragmentTest {
    /**
     * Shared by both hosts; its users row holds the password the XMPP host checks at login.
     */
    private ParkingBackend backend;
    private XmppHost host;
    /**
     * Created by the first send of a test as the "system" sender; null in tests that send nothing,
     * so stop skips it.
     */
    private XMPPConnection system;
    /**
     * Set only by the other-device test: the same account logged in a second time.
     */
    private XMPPConnection other;
    private MainActivity main;
    /**
     * Kept so stop and the user switch can pause and stop the main screen; logInToMain replaces it
     * on every login.
     */
    private org.robolectric.android.controller.ActivityController<MainActivity> screen;
    /**
     * Smack's global reply timeout as found before the test, put back in stop so later test
     * classes get it unchanged.
     */
    private int replyTimeout;

    @Before
    public void start() throws Exception {
        // Smack's wait for each XMPP answer (app and test clients alike), longer than its 5 s for a loaded machine
        replyTimeout = SmackConfiguration.getPacketReplyTimeout();
        SmackConfiguration.setPacketReplyTimeout(20000);
        // Order matters: the backend first, then the XMPP host that reads its users, then
        // Bluetooth, and only then the login.
        backend = ParkingBackend.start();
        backend.row("users", "U1001").put("password", "c3a5d5e3db1f84500ea96e43e1d80fe1"); // changed to 654321: the XMPP host takes it too
        host = XmppHost.start(backend);
        BleHost.start(RuntimeEnvironment.getApplication());
        logInToMain("13800000001", "654321");
        // connected once the app has put this phone in the user's vCard
        waitFor(() -> XmppConnection.getInstance().getUserInfo("u1001").getField("serialNum"));
    }

    @After
    public void stop() throws InterruptedException {
        if (screen != null) screen.pause().stop(); // the park tab's polling thread stops (else it asks the gone server in the next tests)
        XmppConnection.getInstance().closeConnection();
        // Smack 3.2.1's writer can miss its wake-up on disconnect and never end the stream; its close then waits on the
        // reader until the server goes: disconnect aside, and stop the host whatever happens
        for (XMPPConnection c : new XMPPConnection[]{system, other}) if (c != null) {
            // Each disconnect runs on a daemon thread joined for at most 5 s, so a hung close can
            // neither block the test nor keep the JVM alive.
            Thread t = new Thread(c::disconnect);
            t.setDaemon(true);
            t.start();
            t.join(5000);
        }
        // The host and backend stop even when a disconnect thread is still stuck, which lets that
        // thread's wait end.
        host.stop();
        backend.stop();
        SmackConfiguration.setPacketReplyTimeout(replyTimeout);
    }

    @Test
    public void messageIsListedWithIconAndTimeAndCountedUntilTheTabIsShown() throws Exception {
        // The first tab's second child is its unread badge; the tab is not shown yet, so each
        // incoming message is counted.
        TextView badge = (TextView) ((ViewGroup) tabs().getChildAt(0)).getChildAt(1);
        send("82", "W1", "提现已到账");
        waitFor(() -> "1".contentEquals(badge.getText()) ? true : null);
        send("31", "Y1", "余额已扣款");
        waitFor(() -> "2".contentEquals(badge.getText()) ? true : null);
        assertEquals(View.VISIBLE, badge.getVisibility());

        // Showing the tab clears the count.
        tabs().getChildAt(0).performClick();
        waitFor(() -> badge.getVisibility() == View.GONE ? true : null); // the count the XMPP thread sent may come in after
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) // a top tab: no "返回"
            if (f instanceof MsgFragment) assertEquals(0, ((ViewGroup) f.getView().findViewById(R.id.ll_back)).getChildCount());
        // The list is newest first: the 31 message sent last is row 0, the 82 message row 1.
        View row = row(0);
        assertEquals("余额已扣款", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        // Only the shape is checked, two digits, a dash, two digits and a time of day, since the
        // value depends on when the message came.
        assertTrue(((TextView) row.findViewById(R.id.tv_time)).getText().toString().matches("\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // The drawable's source is read from the resource id Robolectric records when it is
        // created.
        assertEquals(R.mipmap.icon_msg_yes, shadowOf(((ImageView) row.findViewById(R.id.iv_icon)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.icon_msg_no, shadowOf(((ImageView) row(1).findViewById(R.id.iv_icon)).getDrawable()).getCreatedFromResId());

        // while the tab is shown a new message is listed at once and not counted
        send("52", "B2", "收入到账");
        waitFor(() -> "收入到账".contentEquals(((TextView) row(0).findViewById(R.id.tv_content)).getText()) ? true : null);
        // A pause and one more idle give any late count update the chance to show the badge again
        // before it is checked.
        Thread.sleep(300);
        idle();
        assertEquals(View.GONE, badge.getVisibility());

        // the next user on this phone (who has no messages) does not see them
        screen.pause().stop();
        // Another account logs in on the same device after the main screen has stopped; its empty
        // list shows messages are not shared between accounts.
        logInToMain("13800000002", "123456");
        tabs().getChildAt(0).performClick();
        idle();
        assertEquals(0, listView().getAdapter().getCount());
    }

    @Test
    public void tappingAMessageOpensItsScreen() throws Exception {
        // Each entry: message type, the screen under activity.mine a tap must start, and the extra
        // carrying the message's id; types 14, 31, 32 and 502 all open the order detail.
        String[][] types = {{"82", "WithdrawDetailActivity", "withdraw_id"}, {"33", "PaymentActivity", "payReplaceID"},
                {"14", "OrderDetailActivity", "INTENT_PAY_ID"}, {"31", "OrderDetailActivity", "INTENT_PAY_ID"},
                {"32", "OrderDetailActivity", "INTENT_PAY_ID"}, {"502", "OrderDetailActivity", "INTENT_PAY_ID"},
                {"52", "IncomeDetailActivity", "INTENT_BILL_ID"}, {"601", "RentDetailActivity", "INTENT_ID"}};
        // The tab is shown first, so every new message goes straight to row 0.
        tabs().getChildAt(0).performClick();
        for (String[] t : types) {
            send(t[0], "id" + t[0], "消息" + t[0]);
            // Waiting for this message's own text in row 0 makes the tap below hit it and not the
            // one before.
            waitFor(() -> ("消息" + t[0]).contentEquals(((TextView) row(0).findViewById(R.id.tv_content)).getText()) ? true : null);
            row(0).findViewById(R.id.ll_root).performClick();
            // started skips the other screens the main screen opens; the assertion message names
            // the type that failed.
            assertEquals(t[0], "id" + t[0], started(main, "com.galremex.czTrip.activity.mine." + t[1]).getStringExtra(t[2]));
        }
    }

    @Test
    public void loginElsewhereLogsThisOneOut() throws Exception {
        for (int i = 0; i < 10; i++, Thread.sleep(100)) idle(); // the main screen's own requests answered first
        // Logs in as U1001 directly with Smack, with the same password value the backend row was
        // given.
        other = connect("U1001", "c3a5d5e3db1f84500ea96e43e1d80fe1");
        VCard card = new VCard();
        // Loading the card first keeps U1001's other vCard fields; only the two device fields
        // change before it is saved.
        card.load(other);
        card.setField("serialNum", "another-phone");
        // A login time a minute ahead, so it is later than the one the app wrote at its own login.
        card.setField("loginTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 60000)));
        card.save(other);
        // connect turns the automatic presence off, so the second login is announced only here.
        other.sendPacket(new Presence(Presence.Type.available));

        // The app must return to the login screen, show the other-device notice and clear the
        // saved user.
        started(main, LoginActivity.class.getName());
        assertEquals("该账号在其他终端登录", ShadowToast.getTextOfLatestToast());
        assertNull(ParkHelper.userManager().getUserinfo());
    }

    /** logs in on the login screen and opens the main screen it starts */
    private void logInToMain(String phone, String password) throws Exception {
        // setupActivity takes the login screen through create, start and resume before its fields
        // are filled.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
        // The main screen is built from the very intent the login screen started, so it gets
        // whatever extras login put in it.
        screen = Robolectric.buildActivity(MainActivity.class, started(login, MainActivity.class.getName())).setup();
        main = screen.get();
    }

    private void send(String type, String id, String content) throws Exception {
        // The system account is added to the XMPP host and logged in once per test, on its first
        // send.
        if (system == null) {
            host.addUser("system", "system");
            system = connect("system", "system");
        }
        Message m = new Message("u1001@" + XmppHost.DOMAIN, Message.Type.chat);
        // The values are spliced into the JSON unescaped, so they must hold no quote or backslash.
        m.setBody("{\"typeFather\":\"3\",\"typeChild\":\"" + type + "\",\"infoID\":\"" + id + "\",\"content\":\"" + content + "\"}");
        system.sendPacket(m);
    }

    /** a second client: the sender of the messages, or the same account on another phone */
    private XMPPConnection connect(String user, String password) throws Exception {
        // The port comes from the xmpp.port system property; Integer.getInteger gives null when it
        // is unset, and unboxing that into the int parameter throws.
        ConnectionConfiguration config = new ConnectionConfiguration(XmppHost.DOMAIN, Integer.getInteger("xmpp.port"));
        config.setSelfSignedCertificateEnabled(true);
        // No automatic presence at login: the other-device test sends its own when it is ready.
        config.setSendPresence(false);
        XMPPConnection c = new XMPPConnection(config);
        c.connect();
        c.login(user, password);
        return c;
    }

    private ViewGroup tabs() {
        return (ViewGroup) main.findViewById(R.id.tab);
    }

    private ListView listView() {
        return (ListView) main.findViewById(R.id.listview);
    }

    private View row(int i) {
        // Builds a fresh view for row i from the adapter on each call, so it reflects the current
        // data even before the list lays itself out.
        return listView().getAdapter().getView(i, null, listView());
    }

    /** the next screen of this class a screen starts (the main screen also starts others, e.g. the Bluetooth prompt) */
    private Intent started(android.app.Activity from, String screen) throws Exception {
        // getNextStartedActivity removes what it returns, so intents for other screens are dropped
        // while polling and are gone for later calls.
        return waitFor(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            return i != null && i.getComponent() != null && i.getComponent().getClassName().equals(screen) ? i : null;
        });
    }

    private static void idle() {
        // Runs every task queued on the main looper, where the app's handlers receive network and
        // XMPP results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T> T waitFor(Callable<T> check) throws Exception {
        // 1200 polls of 50 ms give about a minute; the check runs after each idle so it sees what
        // the looper just delivered.
        for (int i = 0; i < 1200; i++) { // at most a minute: an XMPP login under load takes several answers
            idle();
            T value = check.call();
            // null means not yet, which is why the boolean checks return true or null rather than
            // false.
            if (value != null) return value;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
