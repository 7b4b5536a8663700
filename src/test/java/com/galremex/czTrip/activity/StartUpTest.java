/*
 * Checks the launch path end to end: it first confirms that the launcher intent resolves to
 * StartUpActivity, then starts that activity twice with no saved user, expecting the guide the
 * first time and login the second time. Between the two starts it drives the guide to its last
 * page to check that the guide also leads on to login. One ParkingBackend serves the whole class
 * and answers the start-up's config request. The next helper polls in real time because the
 * start-up only moves on after a background delay and a network reply.
 */
package com.galremex.czTrip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.galremex.czTrip.R;
import com.galremex.czTrip.activity.guide.GuideActivity;
import com.galremex.czTrip.util.ParkHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.ParkingBackend;

import java.util.ArrayList;
import java.util.List;

/**
 * The manifest's launcher: after a second's wait and the server-config request, the first start shows the
 * guide, whose last page leads on to login; later starts without a saved user go straight to login.
 */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    /**
     * Started once in startBackend and stopped once in stopBackend, so both starts in the test
     * talk to the same server and the same data.
     */
    private static ParkingBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = ParkingBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void firstStartShowsTheGuideThenLogin() throws Exception {
        // With the saved user cleared, the start-up can only go to the guide or to login, which
        // are the two outcomes this test asserts.
        ParkHelper.userManager().saveUserinfo(null);
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<String> launchers = new ArrayList<>();
        // Resolving the launcher intent through the package manager proves the manifest routes the
        // app icon to StartUpActivity, which a class check alone would not show.
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(launch, 0)) {
            launchers.add(info.activityInfo.name);
        }
        assertTrue(launchers.contains(StartUpActivity.class.getName()));

        assertEquals(GuideActivity.class.getName(), next(start()).getComponent().getClassName());

        // The guide is built directly, not from the captured intent, because only its own
        // navigation is under test here.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp);
        // The enter button leads on from the last page, so the pager jumps there first; for
        // example, with 3 pages it moves to index 2.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        guide.findViewById(R.id.rtv_enter).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // the guide is shown once; with no saved user the next start opens login
        assertEquals(LoginActivity.class.getName(), next(start()).getComponent().getClassName());
    }

    private static Activity start() {
        return Robolectric.buildActivity(StartUpActivity.class).setup().get();
    }

    /** Waits (real time: the one-second thread and the request) for the activity it starts. */
    private static Intent next(Activity startUp) throws InterruptedException {
        // 100 rounds of 50 ms give about five seconds. Each round first idles the main looper,
        // because the background thread posts its startActivity there. Until the looper is idled,
        // nothing has been started.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(startUp).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("StartUpActivity started nothing");
    }
}
