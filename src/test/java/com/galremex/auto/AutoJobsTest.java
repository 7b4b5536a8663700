/*
 * Runs the auto module's screens under Robolectric and checks what a user would see and reach from
 * them. start drives an activity through its full setup and then drains the main looper; click
 * does the same after clicking a view. The OCR test starts a StandInServer with an OcrService and
 * points the app at it through auto.ocr.url. Its card pictures are QR-code PNGs written to a
 * TemporaryFolder, and scan hands them back as an image-picker result. tearDown stops the server
 * only when a test created one.
 */
package com.galremex.auto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.flyco.roundview.RoundTextView;
import com.galremex.auto.activity.AutoChoosePayActivity;
import com.galremex.auto.activity.MainActivity;
import com.galremex.auto.activity.home.MemberOpeningActivity;
import com.galremex.auto.activity.home.SelfHelpChooseAutoActivity;
import com.galremex.auto.activity.mine.PreProjectConfirmActivity;
import com.galremex.auto.activity.mine.ProjectDetailActivity;
import com.galremex.auto.activity.mine.RepairProgressActivity;
import com.galremex.auto.activity.mine.RepairProgressOrderConfirmActivity;
import com.galremex.auto.activity.mine.ReplaceProductActivity;
import com.galremex.auto.activity.serviceAppoint.ServiceTypeActivity;
import com.galremex.auto.fragment.CartFragment;
import com.galremex.auto.fragment.HomeFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import standin.backend.OcrService;
import standin.backend.StandInServer;

/** The auto part's jobs, each through its own screens. */
@RunWith(RobolectricTestRunner.class)
public class AutoJobsTest {
    /**
     * TemporaryFolder gives each test a fresh directory and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServer server;

    @After
    public void tearDown() {
        // Only the OCR test sets server, so the null check lets the other tests pass through
        // tearDown.
        if (server != null) server.stop();
    }

    private static void idle() {
        // Runs every task queued on the paused main looper without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return a;
    }

    private static <T extends Activity> T start(Class<T> cls) {
        return start(cls, null);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    @Test
    public void fiveTabsSwitchAndBackTwiceExits() {
        MainActivity a = start(MainActivity.class);
        ViewGroup tab = a.findViewById(R.id.tab);
        assertEquals(5, tab.getChildCount());
        Fragment home = fragment(a, HomeFragment.class);
        assertTrue(home.isVisible());
        tab.getChildAt(3).performClick();
        idle();
        // Tab 3 shows CartFragment and hides HomeFragment, so all the fragments are added and
        // switched by show and hide.
        assertFalse(fragment(a, CartFragment.class).isHidden());
        assertTrue(home.isHidden());

        a.onBackPressed();
        idle();
        // The first back press only warns with a toast.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        SecurityManager before = System.getSecurityManager();
        // This manager allows everything except exit, which turns System.exit into a
        // SecurityException. The test then sees the exit status instead of the JVM stopping.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            a.onBackPressed();
            fail("second back press must exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restoring the previous manager in finally lets later code exit normally.
            System.setSecurityManager(before);
        }
    }

    private static Fragment fragment(MainActivity a, Class<?> cls) {
        // Finds an added fragment by type and fails the test if there is none.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f;
        throw new AssertionError(cls + " not added");
    }

    @Test
    public void homeTabShowsGridsProductsAndFadesHeaderOnScroll() {
        MainActivity a = start(MainActivity.class);
        assertEquals(4, ((GridView) a.findViewById(R.id.gv_type)).getAdapter().getCount());
        assertEquals(5, ((GridView) a.findViewById(R.id.gv_entrance)).getAdapter().getCount());
        assertEquals("保养", ((TextView) ((GridView) a.findViewById(R.id.gv_type)).getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        RecyclerView rv = a.findViewById(R.id.rv_product);
        assertEquals(7, rv.getAdapter().getItemCount());
        assertEquals("dddd", ((TextView) rv.getChildAt(0).findViewById(R.id.tv1)).getText().toString());

        View head = a.findViewById(R.id.ll_head);
        View scroll = a.findViewById(R.id.scrollView);
        // The header fades over 50 dp of scrolling. Halfway gives an alpha between 100 and 155
        // (about 128 of 255), and twice the distance gives opaque white.
        float px = a.getResources().getDisplayMetrics().density * 50;
        scroll.scrollTo(0, Math.round(px / 2));
        int half = ((ColorDrawable) head.getBackground()).getColor();
        assertTrue(Color.alpha(half) > 100 && Color.alpha(half) < 155);
        assertEquals(Color.WHITE, half | 0xFF000000); // fades in as white, not through grey
        scroll.scrollTo(0, Math.round(px * 2));
        assertEquals(Color.WHITE, ((ColorDrawable) head.getBackground()).getColor());
    }

    @Test
    public void membershipFormFilledFromLicenceAndVehicleCardsReadByOcr() throws Exception {
        server = new StandInServer();
        new OcrService().addTo(server);
        server.start();
        // Set after start, so base() holds the running server's address.
        System.setProperty("auto.ocr.url", server.base() + "/ocr/");

        MemberOpeningActivity a = start(MemberOpeningActivity.class);
        EditText name = a.findViewById(R.id.et_real_name), vin = a.findViewById(R.id.et_vin);
        // Each scan waits on a condition showing the reply was applied. The licence card fills the
        // name, ID number and vehicle type.
        scan(a, R.id.rtv_scan1, picture("licence", "name=张三\nnum=110101199001011234\nvehicle_type=C1\n"), () -> name.length() > 0);
        assertEquals("张三", name.getText().toString());
        assertEquals("110101199001011234", ((EditText) a.findViewById(R.id.et_driver_number)).getText().toString());
        assertEquals("C1", ((TextView) a.findViewById(R.id.rtv_vehicle_type)).getText().toString());

        scan(a, R.id.rtv_scan2, picture("vehicle", "engine_num=8C012345\nvin=LSVAM4187C2184847\n"), () -> vin.length() > 0);
        assertEquals("8C012345", ((EditText) a.findViewById(R.id.et_engine_number)).getText().toString());
        assertEquals("LSVAM4187C2184847", vin.getText().toString());
        // Once the vehicle card has been read, its scan button is hidden and the tip is shown.
        assertEquals(View.GONE, a.findViewById(R.id.rtv_scan2).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_tip).getVisibility());

        // A blank picture gives the network-failure toast and leaves the earlier fields as they
        // were.
        scan(a, R.id.rtv_scan1, picture("blank", null), () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络故障，请调整网络信号后重新尝试。", ShadowToast.getTextOfLatestToast());
        assertEquals("张三", name.getText().toString());
    }

    /** A photo of a card: its fields as a QR code (large, as a phone's photo would be), or a blank one without text. */
    private File picture(String name, String fields) throws Exception {
        // Without fields, an all-clear 600×600 matrix makes a white image. Otherwise the fields
        // become a UTF-8 QR code, so the Chinese text survives.
        BitMatrix code = fields == null ? new BitMatrix(600) : new QRCodeWriter().encode(fields, BarcodeFormat.QR_CODE,
                600, 600, Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        BufferedImage image = new BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB);
        // Set bits become black pixels (0) and clear ones white (0xFFFFFF).
        for (int y = 0; y < 600; y++) for (int x = 0; x < 600; x++) image.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFFFF);
        File file = tmp.newFile(name + ".png");
        ImageIO.write(image, "png", file);
        return file;
    }

    private void scan(MemberOpeningActivity a, int button, File image, java.util.function.BooleanSupplier done) throws Exception {
        // Resetting first means that a toast the done check sees can only come from this scan.
        ShadowToast.reset();
        click(a, button);
        // The button opens the picker for a result, and its intent is needed to send the result
        // back.
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        ImageItem item = new ImageItem();
        item.path = image.getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // Returns the chosen image the way the picker would: result code 1004, with the items
        // under extra_result_items.
        shadowOf(a).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", items));
        // Polls up to 100 times at 50 ms of real time, about 5 s in all, and drains the looper
        // after each sleep.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    @Test
    public void brandsByLetterSidebarJumpsHotBrandOpensDrawer() {
        SelfHelpChooseAutoActivity a = start(SelfHelpChooseAutoActivity.class);
        ListView list = a.findViewById(R.id.listview);
        // The list has a header view, so the first brand sits at position 1.
        assertEquals("奥迪", ((com.galremex.auto.model.M_Auto) list.getItemAtPosition(1)).getName());
        View sidebar = a.findViewById(R.id.sidebar);
        String[] letters = (String[]) ((android.widget.SectionIndexer) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getSections();
        assertTrue(String.join(",", letters).startsWith("A,B,D,N"));
        // 1.5 letter-heights down is the middle of the second section, B, provided the letters
        // share the sidebar's height evenly.
        float y = sidebar.getHeight() * 1.5f / letters.length;
        long t = SystemClock.uptimeMillis();
        sidebar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        idle();
        TextView bubble = a.findViewById(R.id.floating_header);
        assertEquals("B", bubble.getText().toString());
        assertEquals(View.VISIBLE, bubble.getVisibility());
        // The list jumps so that its first visible row is the first B brand.
        assertEquals("本田", ((com.galremex.auto.model.M_Auto) list.getItemAtPosition(list.getFirstVisiblePosition())).getName());
        sidebar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, y, 0));
        // Lifting the finger hides the floating letter again.
        assertEquals(View.GONE, bubble.getVisibility());

        GridView hot = a.findViewById(R.id.gv_hot_brand);
        hot.performItemClick(hot.getChildAt(1), 1, 1);
        DrawerLayout drawer = a.findViewById(R.id.drawer);
        // Each pass advances 16 ms of looper time and steps the drawer's scroller, for at most 60
        // frames.
        for (int i = 0; i < 60 && !drawer.isDrawerOpen(Gravity.RIGHT); i++) { // the frames that slide it in
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            drawer.computeScroll();
        }
        // Clicking hot brand 1 toasts its name before the drawer opens.
        assertEquals("本田", ShadowToast.getTextOfLatestToast());
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
    }

    @Test
    public void serviceListPerType() {
        String[] titles = {"保养服务", "维修服务", "美容服务"};
        for (int type = 0; type < 3; type++) {
            ServiceTypeActivity a = start(ServiceTypeActivity.class,
                    new Intent().putExtra(ServiceTypeActivity.INTENT_TYPE, type));
            assertEquals(titles[type], ((TextView) a.findViewById(R.id.lh_tv_title)).getText().toString());
            // Only type 2 shows the bottom bar.
            assertEquals(type == 2 ? View.VISIBLE : View.GONE, a.findViewById(R.id.ll_bottom).getVisibility());
            GridView gv = a.findViewById(R.id.gv);
            assertEquals(16, gv.getAdapter().getCount());
            assertEquals("大众", ((TextView) gv.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        }
    }

    @Test
    public void payScreenChoicesAndCancel() {
        AutoChoosePayActivity a = start(AutoChoosePayActivity.class);
        assertEquals("支付订单", ((TextView) a.findViewById(R.id.lh_tv_title)).getText().toString());
        assertEquals("取消", ((TextView) a.findViewById(R.id.tv_right)).getText().toString());
        click(a, R.id.rb_wx);
        assertTrue(((RadioButton) a.findViewById(R.id.rb_wx)).isChecked());
        assertFalse(((RadioButton) a.findViewById(R.id.rb_yue)).isChecked());
        click(a, R.id.tv_pay_now);
        // Pay now leaves the screen open; only the right-hand cancel finishes it.
        assertFalse(a.isFinishing());
        click(a, R.id.ll_right);
        assertTrue(a.isFinishing());
    }

    @Test
    public void partReplacementSelectsAPart() {
        ReplaceProductActivity a = start(ReplaceProductActivity.class);
        assertEquals("更换货品", ((TextView) a.findViewById(R.id.lh_tv_title)).getText().toString());
        ListView list = a.findViewById(R.id.listView);
        assertEquals(8, list.getAdapter().getCount());
        RoundTextView select = list.getChildAt(2).findViewById(R.id.tv_select);
        select.performClick();
        // The selected row's button turns to white text on the theme colour, while the other rows
        // keep their unselected text colour.
        assertEquals(Color.WHITE, select.getCurrentTextColor());
        assertEquals(a.getResources().getColor(R.color.theme_color), select.getDelegate().getBackgroundColor());
        assertNotEquals(Color.WHITE, ((TextView) list.getChildAt(1).findViewById(R.id.tv_select)).getCurrentTextColor());
    }

    @Test
    public void confirmationAndRepairScreensOpen() {
        PreProjectConfirmActivity confirm = start(PreProjectConfirmActivity.class);
        assertEquals("客户确认", ((TextView) confirm.findViewById(R.id.lh_tv_title)).getText().toString());
        click(confirm, R.id.ll_back);
        assertTrue(confirm.isFinishing());
        for (Class<? extends Activity> c : java.util.Arrays.asList(ProjectDetailActivity.class,
                RepairProgressActivity.class, RepairProgressOrderConfirmActivity.class)) {
            // These screens only have to open without finishing right away.
            assertFalse(start(c).isFinishing());
        }
    }
}
