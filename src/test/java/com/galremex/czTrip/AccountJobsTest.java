/*
 * Exercises the parking app's start, login, registration, password, main-shell, logout and WeChat
 * binding flows, each tapped through as a user would, against ParkingBackend. The helpers open,
 * follow, type, click, awaitToast, sendCode, savedUser and settle, and the backend field, are
 * inherited from AppRun. Results are read back from ParkHelper's user and app managers and from
 * the backend's rows and recorded calls. Some tests change shared state, such as the first-run
 * preference, a backend route or the running backend itself, and restore what their later steps
 * need.
 */
package com.galremex.czTrip;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galremex.czTrip.activity.*;
import com.galremex.czTrip.activity.mine.AccountActivity;
import com.galremex.czTrip.activity.mine.SetActivity;
import com.galremex.czTrip.activity.park.UserMoneyPayActivity;
import com.galremex.czTrip.app.BaseWebViewActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.fragment.*;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.view.gridpasswordview.GridPasswordView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import cn.trinea.android.common.util.DigestUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import standin.backend.ParkingBackend;
import standin.backend.StandInServer;

/** Start, account and main-shell jobs, tried as a new user would, against the backend stand-in. */
public class AccountJobsTest extends AppRun {

    @Test
    public void startLoadsTheServerConfigAndOpensMainForASavedUser() throws Exception {
        // With the first-run flag cleared and a saved user, start leads to MainActivity, and the
        // server config sets auto_x to 60. Compare the 0 kept when the server is down.
        notFirstRun();
        savedUser("U1001");
        follow(open(StartUpActivity.class, null), MainActivity.class);
        assertEquals(60, ParkHelper.appManager().getSystemConfig().getAuto_x());
    }

    @Test
    public void logInWithPasswordShowsEachMissingOrWrongField() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.tv_login);
        awaitToast("请输入账号");
        type(login, R.id.et_phone, "13800000001");
        click(login, R.id.tv_login);
        awaitToast("请输入密码");
        type(login, R.id.et_pwd, "654321");
        click(login, R.id.tv_login);
        // Each login tap reports the first problem in order: missing account, missing password,
        // then the wrong-password reply.
        awaitToast("密码错误");
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.tv_login);
        follow(login, MainActivity.class);
        assertEquals("U1001", ParkHelper.userManager().getUserID());
        assertEquals("e10adc3949ba59abbe56e057f20f883e", ParkHelper.userManager().getPwd());
    }

    @Test
    public void logInWithAnSmsCode() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.tv_code_login);
        type(login, R.id.et_phone, "13800000002");
        // The code returned by sendCode for this phone is what gets typed into the code field.
        type(login, R.id.et_code, sendCode(login, R.id.tv_send_code, "13800000002"));
        click(login, R.id.tv_login);
        follow(login, MainActivity.class);
        assertEquals("U1002", ParkHelper.userManager().getUserID());
    }

    @Test
    public void registerWithPhoneCodePasswordAndHeadImage() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.tv_reg);
        ReqisterActivity reg = follow(login, ReqisterActivity.class);
        TextView protocol = reg.findViewById(R.id.tv_protocol);
        ((Spanned) protocol.getText()).getSpans(0, 1, ClickableSpan.class)[0].onClick(protocol);
        assertEquals(Urls.USER_PROTOCOL, follow(reg, BaseWebViewActivity.class).getIntent().getStringExtra("INTENT_URL"));
        click(reg, R.id.iv_add);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_second).performClick();
        Intent picker = shadowOf(reg).getNextStartedActivity();
        File png = new File(reg.getCacheDir(), "head.png");
        // An empty 40×40 PNG in the cache directory is the head image that the picker result
        // carries.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(png));
        ArrayList<ImageItem> items = new ArrayList<>(Collections.singleton(new ImageItem()));
        items.get(0).path = png.getPath();
        shadowOf(reg).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        // Picking the image uploads it at once, before the form is filled in; the test waits for
        // exactly one upload call.
        await("upload", () -> backend.server().calls("/Lock/uploadjs/do_upload_head.do").size() == 1);

        type(reg, R.id.et_phone, "13900000009");
        type(reg, R.id.et_code, sendCode(reg, R.id.tv_send_code, "13900000009"));
        type(reg, R.id.et_pwd, "abc123");
        type(reg, R.id.et_pwd2, "abc123");
        click(reg, R.id.tv_register);
        follow(reg, MainActivity.class);
        assertEquals("13900000009", ParkHelper.userManager().getUserinfo().getLoginName());
        assertTrue(ParkHelper.userManager().getUserinfo().getHeadImage().contains("/getfile/upload/"));
    }

    @Test
    public void changePasswordFromTheAccountScreenThenForgetIt() throws Exception {
        savedUser("U1001");
        AccountActivity account = open(AccountActivity.class, null);
        click(account, R.id.ll_pwd);
        ForgetPwdActivity change = follow(account, ForgetPwdActivity.class);
        assertEquals("修改密码", text(change, R.id.lh_tv_title));
        // Opened from the account screen, the phone field is locked; opened from login, it stays
        // editable.
        assertFalse(change.findViewById(R.id.et_phone).isEnabled());
        type(change, R.id.et_code, sendCode(change, R.id.tv_send_code, "13800000001"));
        type(change, R.id.et_pwd, "654321");
        type(change, R.id.et_pwd2, "654321");
        click(change, R.id.tv_ok);
        awaitToast("修改成功，请重新登录");
        LoginActivity login = follow(change, LoginActivity.class);
        assertNull(ParkHelper.userManager().getUserinfo());
        // A successful change logs the user out, and the backend keeps DigestUtils.md5 of the new
        // password.
        assertEquals(DigestUtils.md5("654321"), backend.row("users", "U1001").getString("password"));

        // forgotten on the login screen: the same screen, for the phone typed there
        type(login, R.id.et_phone, "13800000001");
        click(login, R.id.tv_forget_pwd);
        ForgetPwdActivity forget = follow(login, ForgetPwdActivity.class);
        assertEquals("忘记密码", text(forget, R.id.lh_tv_title));
        assertEquals("13800000001", text(forget, R.id.et_phone));
        assertTrue(forget.findViewById(R.id.et_phone).isEnabled());
    }

    @Test
    public void mainShellTabsReloginWaitingPaymentAndMoneyAfterPaying() throws Exception {
        savedUser("U1001");
        backend.row("users", "U1001").put("money", 180.0);
        backend.row("pays", "Y1").put("showState", 1);
        MainActivity main = open(MainActivity.class, null);
        // The main screen logs in again without asking; the refreshed user info carries the 180
        // put into the backend row.
        await("silent re-login", () -> ParkHelper.userManager().getUserinfo().getMoney() == 180.0);
        ViewGroup tabs = main.findViewById(R.id.tab);
        TextView badge = (TextView) ((ViewGroup) tabs.getChildAt(3)).getChildAt(1);
        // Child 1 of the fourth tab is its badge. With one pay row in showState 1, it reads 1.
        await("waiting-payment badge", () -> badge.isShown() && "1".contentEquals(badge.getText()));
        Class<?>[] pages = {MsgFragment.class, ParkFragment.class, PayFragment.class, MineFragment.class};
        // Tabs are clicked in the order 1, 0, 2, 3. After each click, exactly the fragment at that
        // index in pages must be visible.
        for (int i : new int[]{1, 0, 2, 3}) {
            tabs.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                for (int p = 0; p < 4; p++) if (pages[p].isInstance(f)) assertEquals(p == i, f.isVisible());
            }
        }
        assertFalse(main.findViewById(R.id.ll_ble).isShown()); // the me tab has no lock for the in-lot navigation
        settle(); // the mine tab's user info (asked on showing it) is in, not handed over after the update's

        // the waiting payment paid with balance (its pay screen as the pay choice opens it): the main screen reloads the money
        UserMoneyPayActivity pay = open(UserMoneyPayActivity.class, new Intent()
                .putExtra(UserMoneyPayActivity.INTENT_PAY_ID, "Y1").putExtra(UserMoneyPayActivity.INTENT_PAY_MONEY, 10.0));
        ((GridPasswordView) pay.findViewById(R.id.gpv)).setPassword("123456");
        // Entering the six-digit password pays 10 out of 180, and the main screen's reload brings
        // the money to 170.
        await("money update", () -> ParkHelper.userManager().getUserinfo().getMoney() == 170.0);
        assertTrue(pay.isFinishing());
    }

    @Test
    public void logOutFromTheSettings() throws Exception {
        savedUser("U1002");
        MainActivity main = open(MainActivity.class, null);
        // the main screen's own answers (re-login, user info) are in before the user goes to the settings
        await("main screen", () -> backend.server().calls(ParkingBackend.API + "user_info").size() > 0);
        settle();
        SetActivity set = open(SetActivity.class, null);
        click(set, R.id.tv_quit);
        // Confirming the quit dialog goes to login, closes the main screen and clears the user
        // info.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        follow(set, LoginActivity.class);
        await("main closed", main::isFinishing);
        assertNull(ParkHelper.userManager().getUserinfo());
    }

    @Test
    public void weChatBindsARegisteredPhoneAndRefusesABoundOne() throws Exception {
        TestPhoneActivity phone = open(TestPhoneActivity.class, new Intent()
                .putExtra(TestPhoneActivity.INTENT_OPENID, "oWX-7").putExtra(TestPhoneActivity.INTENT_NICKNAME, "小李"));
        type(phone, R.id.et_phone, "13800000002");
        click(phone, R.id.rtv_send_code);
        // Asking for a code for an already registered phone is refused with a toast telling the
        // user to log in directly.
        awaitToast("该手机号已存在，可直接登录");
        type(phone, R.id.et_phone, "13800000001");
        type(phone, R.id.et_code, sendCode(phone, R.id.rtv_send_code, "13800000001"));
        click(phone, R.id.rtv_test);
        follow(phone, TestSuccessActivity.class);
        assertEquals("U1001", ParkHelper.userManager().getUserID());
        // Binding stores the WeChat openid on that user's backend row.
        assertEquals("oWX-7", backend.row("users", "U1001").getString("_openID"));
    }

    @Test
    public void wrongCodeTakenPhoneAndServerErrors() throws Exception {
        ReqisterActivity reg = open(ReqisterActivity.class, null);
        type(reg, R.id.et_phone, "13800000002");
        click(reg, R.id.tv_send_code);
        awaitToast("该手机号已注册");
        // The refusal for a taken phone issues no SMS code.
        assertTrue(backend.smsCodes.isEmpty());
        type(reg, R.id.et_phone, "13900000007");
        // Types whichever of 000000 and 111111 differs from the issued code, so the code is sure
        // to be wrong.
        type(reg, R.id.et_code, "000000".equals(sendCode(reg, R.id.tv_send_code, "13900000007")) ? "111111" : "000000");
        type(reg, R.id.et_pwd, "abc123");
        type(reg, R.id.et_pwd2, "abc123");
        click(reg, R.id.tv_register);
        awaitToast("验证码错误或已过期");
        // The wrong code stops registration before user_register is ever called.
        assertTrue(backend.server().calls(ParkingBackend.API + "user_register").isEmpty());

        // Routing user_login to an HTTP 500 makes login show the network-failure toast.
        backend.server().route(ParkingBackend.API + "user_login", c -> StandInServer.Reply.text(500, "error"));
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.tv_login);
        awaitToast("网络故障，请调整网络信号后重新尝试。");

        // without the server the start keeps the default config and goes on
        backend.stop();
        notFirstRun();
        follow(open(StartUpActivity.class, null), LoginActivity.class);
        // The defaults kept are auto_x 0 and shareHourMoney "10".
        assertEquals(0, ParkHelper.appManager().getSystemConfig().getAuto_x());
        assertEquals("10", ParkHelper.appManager().getSystemConfig().getShareHourMoney());
        // Starts a fresh backend and stores it in backend for the remaining step.
        backend = ParkingBackend.start();

        // a saved user whose password changed elsewhere is sent back to login
        savedUser("U1002");
        // Overwriting the saved password makes the silent re-login fail, so MainActivity sends the
        // user to login.
        ParkHelper.userManager().savePwd("0");
        follow(open(MainActivity.class, null), LoginActivity.class);
    }

    private static void notFirstRun() {
        // commit writes synchronously, so the next screen opened already reads isFirstRun as
        // false.
        RuntimeEnvironment.getApplication().getSharedPreferences("isFirstRun", 0).edit().putBoolean("isFirstRun", false).commit();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
