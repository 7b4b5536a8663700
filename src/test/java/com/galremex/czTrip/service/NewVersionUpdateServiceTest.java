/*
 * Tests NewVersionUpdateService against ParkingBackend's file server. download starts the service
 * with the app name and URL, checks that the isUpdating flag is raised, then waits for the
 * download to clear it and runs the main looper for what it posted. The saved file is compared
 * byte for byte with a second fetch of the same URL and the installer intent is checked; a file
 * the server lacks must leave nothing saved and nothing started.
 */
package com.galremex.czTrip.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.galremex.czTrip.app.AppApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

import standin.backend.ParkingBackend;

/** Settings' update: the new version named by the server is downloaded to a file and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class NewVersionUpdateServiceTest {
    private ParkingBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = ParkingBackend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void download(String url, String name) throws Exception {
        Intent intent = new Intent().putExtra("appName", name).putExtra("updateUrl", url);
        synchronized (backend) { // the backend answers the download only once the flag has been seen set
            // startCommand gets no flags and start id 1.
            Robolectric.buildService(NewVersionUpdateService.class, intent).create().startCommand(0, 1);
            assertTrue(AppApplication.instance().isUpdating);
        }
        // Up to 800 waits of 25 ms, about 20 s, for the download to clear the flag.
        for (int i = 0; i < 800 && AppApplication.instance().isUpdating; i++) Thread.sleep(25);
        // Runs what the service posted to the main thread, such as the installer start, after the
        // flag has fallen.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppApplication.instance().isUpdating);
    }

    @Test
    public void downloadsTheNewVersionAndOpensTheInstaller() throws Exception {
        String url = backend.server().base() + "/getfile/app/czTrip-v3.0.apk";
        download(url, "czTrip1");
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "czTrip1.apk");
        InputStream in = new URL(url).openStream();
        // One byte larger than the file, so a served body longer than the saved file fills the
        // buffer and n ends above the file's length.
        byte[] served = new byte[(int) apk.length() + 1];
        int n = 0;
        // Reads until end of stream or a full buffer; a read of zero bytes returns 0 and ends the
        // loop.
        for (int r; (r = in.read(served, n, served.length - n)) > 0; ) n += r;
        in.close();
        assertEquals(apk.length(), n);
        assertTrue(Arrays.equals(Arrays.copyOf(served, n), java.nio.file.Files.readAllBytes(apk.toPath())));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // a file the server does not have: nothing is saved and nothing is opened
        download(backend.server().base() + "/getfile/app/none.apk", "czTrip2");
        assertFalse(new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "czTrip2.apk").exists());
        // getNextStartedActivity gives null: no installer intent was queued for the missing file.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
