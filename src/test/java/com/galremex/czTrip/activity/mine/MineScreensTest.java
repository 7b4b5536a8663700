/*
 * Checks the profile, wallet, withdrawal, history and operator-record screens against a
 * ParkingBackend started fresh for each test. login saves the server config and then the user's
 * info. Each test opens a screen and polls with until until the backend's reply shows in the UI or
 * in the server rows read with backend.row. Started activities come off the application shadow's
 * queue through next(). tearDown settles replies in flight, clears the static user, then stops the
 * backend. The operator test moves the backend's clock with advanceMinutes to give a stay its
 * length.
 */
package com.galremex.czTrip.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galremex.czTrip.AppRun;
import com.galremex.czTrip.R;
import com.galremex.czTrip.model.M_Config;
import com.galremex.czTrip.model.M_OperateRecord;
import com.galremex.czTrip.model.M_Record;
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

/** The "me" screens written for this app: profile, wallet, withdrawal, usage history, operator records. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {
    private ParkingBackend backend;
    /**
     * Kept for next() and for reading the broadcasts the app sent.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = ParkingBackend.start();
    }

    @After
    public void tearDown() throws Exception {
        AppRun.settle(); // the answers under way come in before the server goes (else they land in the next test)
        ParkHelper.userManager().saveUserinfo(null);    // logged out again: the user is kept in a static
        backend.stop();
    }

    /** The server configuration the start screen keeps, and the session the login screen leaves. */
    private void login(String userID) throws Exception {
        ParkHelper.appManager().saveSystemConfig(JsonUtil.jsonToObject(read(ParkingBackend.API + "common_now_time"), M_Config.class));
        String reply = read(ParkingBackend.API + "user_info?userID=" + userID);
        ParkHelper.userManager().saveUserinfo(JsonUtil.jsonToObject(reply, APIM_UserLogin.class).getUserInfo());
    }

    private String read(String path) throws Exception {
        // path must include ParkingBackend.API; the whole body is returned, or "" if it is empty.
        InputStream in = new URL(backend.server().base() + path).openStream();
        Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
        String text = s.hasNext() ? s.next() : "";
        in.close();
        return text;
    }

    /** Runs the main looper until the screen has had its answers from the backend. */
    private static void until(Callable<Boolean> done) throws Exception {
        // 250 rounds with 20 ms sleeps give about five seconds before the AssertionError.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private static <T extends Activity> T open(Class<T> c, Intent intent) {
        // A null intent becomes an empty one; setup() leaves the screen resumed.
        return Robolectric.buildActivity(c, intent == null ? new Intent() : intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void personalInfoSavesTheNewName() throws Exception {
        login("U1001");
        MyActivity a = open(MyActivity.class, null);
        // The name comes from the saved user; the phone is shown with its middle four digits
        // masked.
        assertEquals("张三", text(a, R.id.et_name));
        assertEquals("138****0001", text(a, R.id.tv_phone));
        ((EditText) a.findViewById(R.id.et_name)).setText("王五");
        // The wait is on the user manager's copy, which changes only after the server replies;
        // then the stored row and the BROADCAST_UPDATE_INFO broadcast are checked.
        click(a, R.id.ll_right);
        until(() -> "王五".equals(ParkHelper.userManager().getUserinfo().getUserName()));
        assertEquals("王五", backend.row("users", "U1001").getString("userName"));
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "BROADCAST_UPDATE_INFO".equals(i.getAction())));
    }

    @Test
    public void walletShowsBalanceAndCouponsAndLeadsOn() throws Exception {
        login("U1001");
        MyWalletActivity a = open(MyWalletActivity.class, null);
        until(() -> text(a, R.id.tv_coupon_num).length() > 0);
        // U1001's balance of 200 and two coupons.
        assertEquals("200", text(a, R.id.tv_money));
        assertEquals("2张", text(a, R.id.tv_coupon_num));
        click(a, R.id.rl_withdraw);
        assertEquals(RequestWithdrawActivity.class.getName(), next().getComponent().getClassName());
        click(a, R.id.rl_coupon);
        assertEquals(MyCouponActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void withdrawToABoundAlipayAccountNeedsTheRealName() throws Exception {
        login("U1001");
        RequestWithdrawActivity a = open(RequestWithdrawActivity.class, null);
        // ll_zfb opens a dialog for the account and name, and its positive button binds the
        // account on the server.
        click(a, R.id.ll_zfb);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_ali_user_id)).setText("zs@example.com");
        ((EditText) dialog.findViewById(R.id.et_ali_user_name)).setText("张三");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> "已绑定".equals(text(a, R.id.tv_zfb_state)));
        assertEquals("zs@example.com", backend.row("users", "U1001").getString("_aliUserId"));

        ((EditText) a.findViewById(R.id.et_money)).setText("500");    // more than the balance: not taken
        // An amount above the 200 balance is not kept, so the field stays empty.
        assertEquals("", text(a, R.id.et_money));
        ((EditText) a.findViewById(R.id.et_money)).setText("50");
        // The fee text follows the amount typed.
        assertEquals("手续费0.05元", text(a, R.id.tv_procedure_fee));
        click(a, R.id.rtv_commit);
        // The first commit is refused because the user row has no _realName yet.
        until(() -> "请先完成实名认证".equals(ShadowToast.getTextOfLatestToast()));

        // The real name is set on the backend's user row, and the same commit is tried again.
        backend.row("users", "U1001").put("_realName", "张三");
        click(a, R.id.rtv_commit);
        // On success the screen finishes and starts the detail with the new withdraw_id.
        until(a::isFinishing);
        Intent detail = next();
        assertEquals(WithdrawDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(50, backend.row("withdraws", detail.getStringExtra("withdraw_id")).getDouble("cashMoney"), 0);
        // 200 − 50 leaves 150.
        assertEquals(150, backend.row("users", "U1001").getDouble("money"), 0);
    }

    @Test
    public void usageHistoryListsParkingAndOpensItsDetail() throws Exception {
        login("U1001");
        UseHistoryActivity a = open(UseHistoryActivity.class, null);
        ListView list = (ListView) a.findViewById(R.id.smoothListView);
        // More than 2 means at least one record besides the header and footer.
        until(() -> list.getAdapter().getCount() > 2);
        list.performItemClick(null, 1, 0);
        // The record goes to the detail serialized under M_Record.
        M_Record record = (M_Record) next().getSerializableExtra("M_Record");
        assertEquals("K1", record.getLockID());
    }

    @Test
    public void operatorRecordsListWhatTheOperatorDid() throws Exception {
        login("U1002");
        // U1002 lowers K1 on the server, which stores an operate record.
        read(ParkingBackend.API + "user_lock_operate_down?userID=U1002&lockID=K1");
        OperateRecordActivity a = open(OperateRecordActivity.class, null);
        ListView list = (ListView) a.findViewById(R.id.smoothListView);
        until(() -> list.getAdapter().getCount() > 2);
        list.performItemClick(null, 1, 0);
        Intent intent = next();
        M_OperateRecord record = (M_OperateRecord) intent.getSerializableExtra(OperateRecordDetailActivity.INTENT_DATA);
        assertEquals("K1", record.getLockID());
        OperateRecordDetailActivity detail = open(OperateRecordDetailActivity.class, intent);
        // A lower record shows its time label and lot name, with the minutes row gone.
        assertEquals("降锁时间", text(detail, R.id.txt_createTime));
        assertEquals("天宁停车场", text(detail, R.id.tv_lotName));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_recordMin).getVisibility());

        // Thirty minutes later the raise ends the stay that the lowering began.
        backend.advanceMinutes(30);
        read(ParkingBackend.API + "user_lock_operate_up?userID=U1002&lockID=K1"); // ends the stay: its start and length
        OperateRecordActivity again = open(OperateRecordActivity.class, null);
        ListView rows = (ListView) again.findViewById(R.id.smoothListView);
        // More than 3 means both records besides the header and footer.
        until(() -> rows.getAdapter().getCount() > 3);
        rows.performItemClick(null, 1, 0);
        OperateRecordDetailActivity up = open(OperateRecordDetailActivity.class, next());
        assertEquals("升锁时间", text(up, R.id.txt_createTime));
        // The raise's begin time is the lowering record's createTime (type "0"), and the stay
        // lasted the 30 minutes that were advanced.
        assertEquals(backend.find("operateRecords", "type", "0").optString("createTime"), text(up, R.id.tv_beginTime));
        assertEquals("30分钟", text(up, R.id.tv_recordMin));
    }
}
