/*
 * Tests that NavigationActivity, heading to a lot, picks up the user's current appointment from
 * the backend and shows its banner. When the saved location is by the booked lock, the screen
 * starts that lot's lock list; when it is far away, the screen finishes cancelled. Before each
 * test, U1001 is saved and SP_LAT/SP_LON are set as the device location. navigateBooking books
 * over HTTP and keeps the controller in navi, so the After method can tear the screen down.
 */
package com.galremex.czTrip.activity.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galremex.czTrip.AppRun;
import com.galremex.czTrip.R;
import com.galremex.czTrip.util.SPUtils;

import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.backend.ParkingBackend;

/** Navigation to lot L1 (or L3) learns of the user's appointment (U1001, standing by L1, or by K5 of L3 for a shared booking): its banner, and on arrival whether the user is near the booked lock. */
public class NavigationAppointmentTest extends AppRun {
    /**
     * Every test sets this through navigateBooking before screenGoes runs.
     */
    private ActivityController<NavigationActivity> navi;

    @Before
    public void user() {
        savedUser("U1001");
        // This point is 0.0001 degree of latitude and longitude from the L1 tests' destination,
        // roughly 11 m north.
        SPUtils.put(RuntimeEnvironment.getApplication(), "SP_LAT", "31.7813");
        SPUtils.put(RuntimeEnvironment.getApplication(), "SP_LON", "119.9766");
    }

    /** The screen goes, and its appointment refresh with it. */
    @After
    public void screenGoes() {
        navi.pause().stop().destroy();
    }

    /** Books the lock as the lock detail's reserve button does (a shared lock's by share_appointment_add), then navigates to the given place until the appointment's banner shows. */
    private NavigationActivity navigateBooking(String add, String lockID, double lat, double lon) throws Exception {
        // The booking is made over HTTP before the screen starts, so the screen's first
        // appointment request already finds it. isOutCount=0 books without overtime billing.
        new URL(backend.server().base() + ParkingBackend.API + add + "?userID=U1001&isOutCount=0&lockID=" + lockID).openStream().close();
        navi = Robolectric.buildActivity(NavigationActivity.class, new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class)
                .putExtra(NavigationActivity.INTENT_END_LAT, lat).putExtra(NavigationActivity.INTENT_END_LON, lon)).setup();
        TextView banner = navi.get().findViewById(R.id.tv_my_appointment);
        await("the appointment banner", () -> banner.getVisibility() == View.VISIBLE);
        assertTrue(banner.getText().toString().startsWith("我的预约：剩余"));
        return navi.get();
    }

    @Test
    public void arrivingNearTheBookedLockOpensItsLotsLockList() throws Exception {
        NavigationActivity screen = navigateBooking("user_appointment_add", "K2", 31.7812, 119.9765);
        Intent[] next = new Intent[1];
        // The array lets the lambda keep the intent it polled, because getNextStartedActivity
        // removes each intent it returns.
        await("the lock list", () -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(LockListActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("L1", next[0].getStringExtra(LockListActivity.INTENT_LOT_ID));
    }

    @Test
    public void arrivingFarFromTheBookedLockClosesWithoutArrival() throws Exception {
        NavigationActivity screen = navigateBooking("user_appointment_add", "K6", 31.7812, 119.9765); // lot L3, some 500 m away
        await("closed", screen::isFinishing);
        // A RESULT_CANCELED result and no started activity show that the screen left without
        // arriving.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** A shared booking (type 1) comes in appointmentShareInfo: its banner shows, and standing by its lock K5 opens lot L3's list. */
    @Test
    public void aSharedBookingShowsItsBannerAndArrivalOpensItsLotsLockList() throws Exception {
        // Moves the location next to K5 for this test only, overriding the one set in user().
        SPUtils.put(RuntimeEnvironment.getApplication(), "SP_LAT", "31.7835");
        SPUtils.put(RuntimeEnvironment.getApplication(), "SP_LON", "119.9718");
        NavigationActivity screen = navigateBooking("share_appointment_add", "K5", 31.7835, 119.9718);
        Intent[] next = new Intent[1];
        await("the lock list", () -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals("L3", next[0].getStringExtra(LockListActivity.INTENT_LOT_ID));
    }
}
