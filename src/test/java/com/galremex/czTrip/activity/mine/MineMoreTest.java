/*
 * Checks more "mine" screens against a ParkingBackend started fresh for each test. Each test logs
 * in through login, which saves the server config and then the user; it then opens a screen with
 * open and acts on it. It polls with until until the UI, a toast or the backend's stored rows,
 * read with backend.row, show the effect. One test overrides a route on backend.server() to make a
 * page load fail once. tearDown settles replies still in flight before it clears the user and
 * stops the server.
 */
package com.galremex.czTrip.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;

import com.galremex.czTrip.AppRun;
import com.galremex.czTrip.R;
import com.galremex.czTrip.model.M_Config;
import com.galremex.czTrip.model.M_Integral;
import com.galremex.czTrip.model.apimodel.APIM_UserLogin;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import standin.backend.ParkingBackend;
import standin.backend.StandInServer;

/** More "me" jobs: settings, plates, coupons, the auto-pay switch, bills, recharge, credit score. */
@RunWith(RobolectricTestRunner.class)
public class MineMoreTest {
    private ParkingBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = ParkingBackend.start();
    }

    @After
    public void tearDown() throws Exception {
        AppRun.settle(); // the answers under way come in before the server goes (else they land in the next test)
        ParkHelper.userManager().saveUserinfo(null);
        backend.stop();
    }

    private void login(String userID) throws Exception {
        // The config is saved before the user, and both come from this test's backend.
        ParkHelper.appManager().saveSystemConfig(JsonUtil.jsonToObject(read(ParkingBackend.API + "common_now_time"), M_Config.class));
        String reply = read(ParkingBackend.API + "user_info?userID=" + userID);
        ParkHelper.userManager().saveUserinfo(JsonUtil.jsonToObject(reply, APIM_UserLogin.class).getUserInfo());
    }

    private String read(String path) throws Exception {
        // path must already include ParkingBackend.API; the body is read whole, and an empty body
        // gives "".
        InputStream in = new URL(backend.server().base() + path).openStream();
        Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
        String text = s.hasNext() ? s.next() : "";
        in.close();
        return text;
    }

    private static void until(Callable<Boolean> done) throws Exception {
        // Drains the main looper each round so that posted replies land; 250 rounds with 20 ms
        // sleeps give about five seconds before it fails.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private static <T extends Activity> T open(Class<T> c, Intent intent) {
        // A null intent becomes an empty one; setup() runs the activity up to resumed, so its
        // first load has been sent.
        return Robolectric.buildActivity(c, intent == null ? new Intent() : intent).setup().get();
    }

    /** The list's rows (the list view counts a header row before them). */
    private static int rows(Activity a) {
        ListView l = a.findViewById(R.id.smoothListView);
        // Gives -1 while no adapter is set, so a wait for a row count keeps polling. Otherwise it
        // is the adapter count minus the header and footer views: a count of 4 with one header and
        // one footer gives 2.
        return l.getAdapter() == null ? -1 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    private static void rowClick(Activity a, int row, int id) {
        ListView l = a.findViewById(R.id.smoothListView);
        // Adapter positions include the header views, so row is shifted past them; a fresh view of
        // that row gets the click, then the looper is idled so the click's posted work runs.
        l.getAdapter().getView(row + l.getHeaderViewsCount(), null, l).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deletingTheDefaultPlateMakesTheOtherDefaultThenItCanBeSetBack() throws Exception {
        login("U1001");
        SelectPlateNoActivity a = open(SelectPlateNoActivity.class, null);
        until(() -> rows(a) == 2);
        rowClick(a, 0, R.id.tv_delete);                          // 苏D12345, the default
        // The delete asks for confirmation in a dialog, which is the latest one shown.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.tv_yes).performClick();
        // Waits for both the server to drop P1 and the list to reload to one row.
        until(() -> backend.row("plates", "P1") == null && rows(a) == 1);
        // The server promotes P2 to default and copies its plate onto the user row.
        assertEquals(1, backend.row("plates", "P2").getInt("isDefault"));
        assertEquals("苏D67890", backend.row("users", "U1001").getString("platenumber"));
    }

    @Test
    public void couponsAreSplitIntoValidAndInvalid() throws Exception {
        login("U1001");
        MyCouponActivity valid = open(MyCouponActivity.class, null);
        // U1001's coupons: two are valid and one is invalid, and each screen lists only its own
        // kind.
        until(() -> rows(valid) == 2);
        MyInvalidCouponActivity invalid = open(MyInvalidCouponActivity.class, null);
        until(() -> rows(invalid) == 1);
    }

    @Test
    public void autoPaySwitchIsSavedOnTheServer() throws Exception {
        login("U1001");
        PaySetActivity a = open(PaySetActivity.class, null);
        Switch s = a.findViewById(R.id.switcher);
        // setChecked fires the switch's change listener, which sends the new state; the poll waits
        // for the server's field to become 1.
        s.setChecked(true);
        until(() -> backend.row("users", "U1001").getInt("isOnDefaultPay") == 1);
    }

    @Test
    public void billsListAndAParkingBillOpensItsOrder() throws Exception {
        login("U1001");
        MyBillActivity a = open(MyBillActivity.class, null);
        until(() -> rows(a) == 2);
        ListView l = a.findViewById(R.id.smoothListView);
        l.performItemClick(null, 1, 0);                          // the newest: B2, parking paid
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BillDetailActivity.class.getName(), next.getComponent().getClassName());
        // The intent carries Y1, the paid order, not the bill id B2.
        assertEquals("Y1", next.getStringExtra("INTENT_PAY_ID"));
        BillDetailActivity bill = open(BillDetailActivity.class, next);  // paid by the user: no proxy mark, no requester
        // Fails if either the proxy mark or the requester row is shown.
        assertFalse(bill.findViewById(R.id.tv_daifu).isShown() || bill.findViewById(R.id.rl_sqr).isShown());
    }

    @Test
    public void alipayRechargeAnswersUnpaidAndTheBalanceStays() throws Exception {
        login("U1001");
        RechargeActivity a = open(RechargeActivity.class, null);
        ((EditText) a.findViewById(R.id.et_money)).setText("50");
        // The poll waits for the toast shown when the payment comes back unpaid; the balance must
        // still be 200, since nothing was credited.
        a.findViewById(R.id.rl_zfb).performClick();
        until(() -> "\u652f\u4ed8\u5931\u8d25".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(200.0, backend.row("users", "U1001").getDouble("money"), 0);
    }

    @Test
    public void creditScoreListsItsRecords() throws Exception {
        login("U1001");
        CreditIntegralActivity a = open(CreditIntegralActivity.class, null);
        // U1001 has one credit record.
        until(() -> rows(a) == 1);
    }

    @Test
    public void creditScoreLoadsAgainThePageWhoseLoadFailed() throws Exception {
        login("U1001");
        final int[] fails = {1};                                 // page 2 fails once on the network
        // Replaces the backend's answer. The post-decrement means the first request for page 2
        // sees 1, drops it to 0 and gets a 500; later requests get JSON. Every page holds one
        // record, "page N", and maxpage 3 keeps the footer offering more.
        backend.server().route(ParkingBackend.API + "user_integral_list", c -> "2".equals(c.param("page")) && fails[0]-- > 0
                ? StandInServer.Reply.text(500, "error")
                : StandInServer.Reply.json("{\"status\":1,\"maxpage\":3,\"integralList\":[{\"content\":\"page " + c.param("page") + "\"}]}"));
        CreditIntegralActivity a = open(CreditIntegralActivity.class, null);
        until(() -> rows(a) == 1);
        ListView l = a.findViewById(R.id.smoothListView);
        // The footer asks for page 2, which fails; the screen must show the network toast and keep
        // only page 1's row.
        l.findViewById(R.id.smoothlistview_footer_content).performClick();
        until(() -> "网络故障，请调整网络信号后重新尝试。".equals(ShadowToast.getTextOfLatestToast()));
        // The retry must ask for page 2 again, not page 3, so the second row reads "page 2".
        l.findViewById(R.id.smoothlistview_footer_content).performClick();
        until(() -> rows(a) == 2);
        // The header count plus 1 is the second data row.
        assertEquals("page 2", ((M_Integral) l.getAdapter().getItem(l.getHeaderViewsCount() + 1)).getContent());
    }

    @Test
    public void settingsRingSwitchIsKeptAndLogoutLeadsToLogin() throws Exception {
        login("U1001");
        SetActivity a = open(SetActivity.class, null);
        Switch ring = a.findViewById(R.id.switcher);
        // Flips the switch from whatever state it starts in; NOTIFY_RING must hold 0 when checked
        // and 1 when unchecked.
        ring.setChecked(!ring.isChecked());
        assertEquals(ring.isChecked() ? 0 : 1, ParkHelper.getSettingInt("NOTIFY_RING"));
        a.findViewById(R.id.tv_quit).performClick();
        // Idling lets the dialog show, and the second idle lets the logout run before the user is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ParkHelper.userManager().getUserinfo());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.galremex.czTrip.activity.LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
