/*
 * Tests the pay tab by first setting up its data on ParkingBackend over plain HTTP: a login whose
 * user is saved as the app's current user, then two lock calls for K2 that leave a billed record.
 * PayFragment is then hosted in a bare FragmentActivity; its row must start CountTimeActivity,
 * which is built from that very intent. Raising the lock and confirming must finish the timer and
 * start AssessNewActivity, with the record id the backend returned passed along each step. The
 * idle helper runs the main looper until the screen shows the awaited state.
 */
package com.galremex.czTrip.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.galremex.czTrip.AppRun;
import com.galremex.czTrip.R;
import com.galremex.czTrip.activity.mine.AssessNewActivity;
import com.galremex.czTrip.activity.park.CountTimeActivity;
import com.galremex.czTrip.model.M_Userinfo;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import standin.backend.ParkingBackend;

/**
 * The pay tab lists the parking that is being billed; its row opens the public-lock timer, where raising the
 * lock ends the billing (nothing to pay here: less than the free minutes) and leads on to rating the parking.
 */
@RunWith(RobolectricTestRunner.class)
public class PayFragmentTest {
    private ParkingBackend backend;
    /**
     * Base of the backend API, the parking.server system property plus ParkingBackend.API; post
     * appends a method name to it.
     */
    private String api;

    @Before
    public void setUp() throws Exception {
        backend = ParkingBackend.start();
        api = System.getProperty("parking.server") + ParkingBackend.API;
    }

    @After
    public void tearDown() throws Exception {
        AppRun.settle(); // the answers under way come in before the server goes (else they land in the next test)
        backend.stop();
    }

    @Test
    public void billedParkingOpensItsTimerWhichEndsIt() throws Exception {
        // The login goes to the backend directly and its userInfo is saved as the app's user, so
        // PayFragment loads U1001's records without the login screen.
        JSONObject login = new JSONObject(post("user_login", "loginName=13800000001&password=e14fcd72fc01736928c70c08a0328de5"));
        ParkHelper.userManager().saveUserinfo(JsonUtil.jsonToObject(login.getJSONObject("userInfo").toString(), M_Userinfo.class));
        post("user_lock_disable_add", "userID=U1001&lockID=K2");
        // The record id the backend returns is the one both intents below must carry.
        String recordID = new JSONObject(post("user_lock_recode_add", "userID=U1001&lockID=K2")).getJSONObject("result").getString("recordID");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views exist before the polling starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PayFragment()).commitNow();
        // The row shows only once the record list has come back from the backend.
        idle(() -> host.findViewById(R.id.ll_lot_park).isShown());
        assertEquals("天宁停车场", ((TextView) host.findViewById(R.id.tv_address_lot_park)).getText().toString());
        host.findViewById(R.id.ll_lot_park).performClick();
        Intent timer = shadowOf(host).getNextStartedActivity();
        assertEquals(CountTimeActivity.class.getName(), timer.getComponent().getClassName());
        assertEquals(recordID, timer.getStringExtra("INTENT_RECORD_ID"));

        CountTimeActivity countTime = Robolectric.buildActivity(CountTimeActivity.class, timer).setup().get();
        idle(() -> ((TextView) countTime.findViewById(R.id.tv_lock_num)).length() > 0);
        assertEquals("A002", ((TextView) countTime.findViewById(R.id.tv_lock_num)).getText().toString());
        countTime.findViewById(R.id.tv_up_lock).performClick();
        // Confirms in the dialog the raise tap opened, the latest one shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        // The rating intent is read only after the timer screen has finished.
        idle(countTime::isFinishing);
        Intent next = shadowOf(countTime).getNextStartedActivity();
        assertEquals(AssessNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(recordID, next.getStringExtra("INTENT_RECORD_ID"));
        assertTrue(countTime.isFinishing());
    }

    private String post(String name, String form) throws Exception {
        // setDoOutput makes this a POST with the form as body; the form values here need no URL
        // encoding.
        HttpURLConnection c = (HttpURLConnection) new URL(api + name).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        InputStream in = c.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Read byte by byte until -1, so a reply of any length is taken whole before decoding it
        // as UTF-8.
        for (int n; (n = in.read()) >= 0; ) {
            out.write(n);
        }
        return out.toString("UTF-8");
    }

    /** The app's requests answer on other threads: let them come back until the screen shows what was asked for (at most 5 s). */
    private static void idle(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 25 ms, about 5 s; done is checked before each round, so a state
        // already reached costs nothing.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // A last check turns a timeout into a failed assertion instead of letting the test go on.
        assertTrue(done.getAsBoolean());
    }
}
