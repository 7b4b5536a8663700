/*
 * Base for screen tests that run the app's activities under Robolectric against a local parking
 * backend. Each test starts the backend and the Bluetooth host, opens screens with open or follow,
 * drives them with type, click and submit, and waits with await or awaitToast. Every opened screen
 * goes into the shared screens list, so stopBackend can pause and stop it. It then calls settle to
 * drain the app's HTTP worker pool before the backend stops. The static toasts count, set by
 * click, lets awaitToast ignore toasts shown before the latest click.
 */
package com.galremex.czTrip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.galremex.czTrip.model.M_Userinfo;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.ParkHelper;
import com.yanzhenjie.nohttp.rest.RequestQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import standin.backend.ParkingBackend;
import standin.host.BleHost;

/** The app against the backend stand-in on 127.0.0.1 (no message server); each screen built with the intent that started it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {
    /**
     * Count of toasts shown up to the latest click, zeroed for each test and read by awaitToast so
     * it only looks at toasts newer than that click.
     */
    private static int toasts;
    protected ParkingBackend backend;

    /** The backend, and Bluetooth for the main screen's lock service; no saved user. */
    @Before
    public void startBackend() throws Exception {
        backend = ParkingBackend.start();
        BleHost.start(RuntimeEnvironment.getApplication());
        // Clears any user left saved by an earlier test, so each test starts logged out unless it
        // calls savedUser.
        ParkHelper.userManager().saveUserinfo(null);
        toasts = 0;
    }

    /** The screens opened, left after the test (paused and stopped, else their polling threads go on in the next tests). */
    protected static final List<ActivityController<?>> screens = new ArrayList<>();

    /** The answers still under way are handed over before the server goes (else they land in the next test). */
    @After
    public void stopBackend() throws Exception {
        // The list is static, so clearing it after stopping keeps this test's screens out of the
        // next test's teardown.
        for (ActivityController<?> screen : screens) screen.pause().stop();
        screens.clear();
        // Settling before backend.stop lets the requests under way finish against this test's
        // server.
        settle();
        backend.stop();
    }

    /** Lets the app's requests under way be answered: none left running or waiting in its request queue, their answers handed over. */
    public static void settle() throws Exception {
        // Ten rounds of idling the main looper with 30 ms real sleeps between them let posted work
        // run and early answers arrive before the worker pool is inspected.
        for (int i = 0; i < 10; i++, Thread.sleep(30)) shadowOf(Looper.getMainLooper()).idle();
        // Neither the CallServer singleton's request queue nor that queue's worker pool is
        // exposed, so both are read by reflection.
        Field queue = CallServer.class.getDeclaredField("requestQueue"), pool = RequestQueue.class.getDeclaredField("workers");
        queue.setAccessible(true);
        pool.setAccessible(true);
        ThreadPoolExecutor workers = (ThreadPoolExecutor) pool.get(queue.get(CallServer.getInstance()));
        // Done only when no worker is running, none is queued and the main looper has nothing due,
        // so every answer has reached its callback.
        await("the answers under way", () -> workers.getActiveCount() == 0 && workers.getQueue().isEmpty()
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Lets time pass (the main looper and real time for the HTTP worker) until the condition holds, at most 5 s. */
    protected static void await(String what, Callable<Boolean> condition) throws Exception {
        // There are 250 rounds, each advancing the looper 10 ms and sleeping 20 ms, so the looper
        // clock moves 2.5 s while at least 5 s of real time pass.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) return;
            Thread.sleep(20);
        }
        // The failure message carries the latest toast text, to show what the app last reported.
        throw new AssertionError("waited in vain for " + what + "; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** Waits for a toast shown since the last click (a late answer of an earlier screen may toast after it). */
    protected static void awaitToast(String text) throws Exception {
        // Both conditions must hold: some toast newer than the click count, and this text among
        // the toasts shown.
        await("toast " + text, () -> ShadowToast.shownToastCount() > toasts && ShadowToast.showedToast(text));
    }

    /** The SMS code sent on clicking the button, once the app has its id. */
    protected String sendCode(Activity a, int button, String phone) throws Exception {
        // Clicking records the toast count, so only a confirmation shown after this click ends the
        // wait; the backend keeps the code per phone number.
        click(a, button);
        awaitToast("验证码已发送，请查收");
        return backend.smsCodes.get(phone);
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() takes the screen through create, start and resume; the controller is kept so
        // teardown can stop it.
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        screens.add(screen);
        // Idling runs what the screen posted while starting, before the caller touches it.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get();
    }

    /** Waits for the activity from to start, checks its class and opens it with its intent. */
    protected static <T extends Activity> T follow(Activity from, Class<T> cls) throws Exception {
        // The one-element array lets the lambda hand the fetched intent back out.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each started intent is followed
        // only once.
        await(cls.getSimpleName(), () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return open(cls, next[0]);
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        // Idling first lets earlier posted work end, so its toasts fall before the count taken
        // next.
        shadowOf(Looper.getMainLooper()).idle();
        toasts = ShadowToast.shownToastCount();
        a.findViewById(id).performClick();
    }

    /** Taps the view showing the text in the latest dialog (a picker's "确定"). */
    public static void submit(String text) {
        ArrayList<android.view.View> found = new ArrayList<>();
        // Collects the views in the latest dialog's window whose text contains this text, ignoring
        // case; the first match is tapped, and none throws IndexOutOfBoundsException.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user saved as the app saves one after logging in (password 123456). */
    protected void savedUser(String userID) {
        // The saved user is built from the backend's row for userID, so its profile fields match
        // what the server holds.
        ParkHelper.userManager().saveUserinfo(ParkHelper.gson.fromJson(backend.row("users", userID).toString(), M_Userinfo.class));
        // The stored password value goes with the user, as the app stores it after a login.
        ParkHelper.userManager().savePwd("e10adc3949ba59abbe56e057f20f883e");
    }
}
