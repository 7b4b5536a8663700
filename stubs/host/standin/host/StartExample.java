package standin.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.backend.ParkingBackend;

/**
 * The start (README): the host's part in running the app. Starts the backend stand-in and the XMPP host, launches
 * the manifest's launcher activity (the app's own, or the launcher entry the system property start names, such as
 * com.galremex.auto.activity.MainActivity), follows each activity it starts (built with its intent) and prints what
 * each screen shows: its class and the texts of its visible views. It lets time pass (the main looper's clock and
 * real time for the app's own threads and the HTTP worker) and does nothing a user would do; it ends when a screen
 * waits for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String start = System.getProperty("start", "");
        Intent intent = null;
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(launch, 0)) {
            String name = info.activityInfo.name;
            if (intent == null && (start.isEmpty() ? name.startsWith(app.getPackageName() + ".") : name.equals(start))) {
                intent = new Intent(launch).setClassName(app, name);
            }
        }
        if (intent == null) throw new IllegalArgumentException("not a launcher entry of the manifest: " + start);
        ParkingBackend backend = ParkingBackend.start();
        XmppHost xmpp = XmppHost.start(backend);
        while (intent != null) {
            Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            intent = null;
            for (int i = 0; i < 40 && intent == null; i++) { // up to 4 s of quiet
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
                intent = shadowOf(app).getNextStartedActivity();
            }
            StringBuilder texts = new StringBuilder();
            texts(screen.getWindow().getDecorView(), texts);
            System.out.println("== " + screen.getClass().getName() + texts);
        }
        xmpp.stop();
        backend.stop();
    }

    private static void texts(View v, StringBuilder out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append("\n   ").append(((TextView) v).getText());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }
}
