/*
 * Builds each CommonDialog variant on a bare Activity and clicks one of its buttons, recording
 * every callback in calls. Each test ends by comparing the recorded order with the expected list,
 * so a callback that fires twice, not at all or in the wrong handler shows as a mismatch.
 */
package com.galremex.czTrip.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;

import com.galremex.czTrip.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A dialog's choice reaches the callback given for it, and closes the dialog. */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {

    private Activity activity;
    /**
     * Starts empty in each test, since JUnit makes a new instance for every test method.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void yesAndNoGoToTheirOwnCallbacks() {
        CommonDialog.OnYesCallback yes = () -> calls.add("yes");
        CommonDialog.OnNoCallback no = () -> calls.add("no");
        Dialog d1 = CommonDialog.showYesOrNoDialog(activity, "取消预约？", null, null, yes, no);
        d1.findViewById(R.id.tv_yes).performClick();
        Dialog d2 = CommonDialog.showYesOrNoTitleDialog(activity, "提示", "删除？", "取消", "确认", yes, no);
        d2.findViewById(R.id.tv_no).performClick();
        CommonDialog.confirmDeleteDialog(activity, "删除本车辆", () -> calls.add("delete"))
                .findViewById(R.id.tv_yes).performClick();

        // Only the clicked button's callback ran in each dialog: yes for d1, no for d2, then the
        // single delete callback.
        assertEquals("[yes, no, delete]", calls.toString());
        // A click also dismisses its dialog.
        assertFalse(d1.isShowing());
        assertFalse(d2.isShowing());
    }

    @Test
    public void appointOuttimeReportsAgreeOrNot() {
        CommonDialog.OnAppointOuttimeConfirmCallback cb = agree -> calls.add("agree=" + agree);
        // Each call opens a new dialog; tv_no reports agree=false and tv_yes agree=true, and the
        // trailing null callback is never reached.
        CommonDialog.showAppointOuttimeConfirmDialog(activity, "15", cb, null).findViewById(R.id.tv_no).performClick();
        CommonDialog.showAppointOuttimeConfirmDialog(activity, "15", cb, null).findViewById(R.id.tv_yes).performClick();
        assertEquals("[agree=false, agree=true]", calls.toString());
    }

    @Test
    public void photoShareAndFilterChoices() {
        CommonDialog.AddPhotoCallback photo = new CommonDialog.AddPhotoCallback() {
            public void onTakePic() { calls.add("camera"); }
            public void onChoosePoc() { calls.add("album"); }
        };
        // tv_second is the album choice and tv_first the WeChat share, as the expected list shows.
        CommonDialog.addPhotoDialog(activity, photo).findViewById(R.id.tv_second).performClick();
        CommonDialog.ShareCallback share = new CommonDialog.ShareCallback() {
            public void onShareWx() { calls.add("wx"); }
            public void onShareWxCircle() { calls.add("circle"); }
        };
        CommonDialog.showShareDialog(activity, share).findViewById(R.id.tv_first).performClick();
        Dialog filter = CommonDialog.showLockTypeDialog(activity, -1, 0,
                type -> calls.add("type=" + type), appoint -> calls.add("appoint=" + appoint));
        // Opened with -1 and 0; clicking rb_share reports type 1 to the first callback.
        filter.findViewById(R.id.rb_share).performClick();
        // With a null type callback only the appoint box is clicked, which reports 1.
        CommonDialog.showLockTypeDialog(activity, 1, 0, null, appoint -> calls.add("appoint=" + appoint))
                .findViewById(R.id.cb_appoint).performClick();

        assertEquals("[album, wx, type=1, appoint=1]", calls.toString());
    }
}
