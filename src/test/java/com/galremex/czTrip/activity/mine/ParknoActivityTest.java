/*
 * Checks that ParknoActivity's plate keyboard moves to the next cell with each key and shows the
 * key set of the current cell. It then checks that the typed plate comes back as the activity
 * result. The helpers read the active layout's keys and feed characters to onKey as if they were
 * pressed.
 */
package com.galremex.czTrip.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.inputmethodservice.Keyboard;

import com.galremex.czTrip.R;
import com.galremex.czTrip.view.XKeyboardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The plate keyboard fills the plate cell by cell, switching key layouts by cell, and returns it. */
@RunWith(RobolectricTestRunner.class)
public class ParknoActivityTest {

    /**
     * The first key's label tells which layout is active.
     */
    private static String firstLabel(XKeyboardView kb) {
        return kb.getKeyboard().getKeys().get(0).label.toString();
    }

    private static boolean hasKey(XKeyboardView kb, String label) {
        for (Keyboard.Key key : kb.getKeyboard().getKeys()) {
            if (label.equals(String.valueOf(key.label))) {
                return true;
            }
        }
        return false;
    }

    private static void type(XKeyboardView kb, String text) {
        for (char c : text.toCharArray()) {
            // Each char's value is passed as the key code.
            kb.onKey(c, null);
        }
    }

    @Test
    public void typedPlateComesBack() {
        ParknoActivity activity = Robolectric.buildActivity(ParknoActivity.class).setup().get();
        XKeyboardView kb = activity.findViewById(R.id.view_keyboard);

        assertEquals("京", firstLabel(kb));          // cell 0: provinces
        type(kb, "粤");
        assertEquals("1", firstLabel(kb));          // cells 1-5: letters and digits
        type(kb, "B123");
        assertFalse(hasKey(kb, "学"));
        type(kb, "4");
        assertTrue(hasKey(kb, "学"));               // cell 6 may also take 学, 警, 港 ...
        // X fills cell 6, so the layout moves past it and 学 is gone. Delete removes X, and 5 takes
        // its place, giving 粤B12345.
        type(kb, "X");
        assertFalse(hasKey(kb, "学"));
        kb.onKey(Keyboard.KEYCODE_DELETE, null);    // back to cell 6
        assertTrue(hasKey(kb, "学"));
        type(kb, "5");
        activity.findViewById(R.id.ll_right).performClick();
        shadowOf(getMainLooper()).idle();           // lets ButterKnife take clicks again

        // The result must be OK, with the plate in REQ_NUMBER.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("粤B12345", shadowOf(activity).getResultIntent().getStringExtra("REQ_NUMBER"));
    }
}
