package standin.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;

import cn.sylaza.open.elock.impl.BleDeviceService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/**
 * Stands in for the phone's part in hosting the lock SDK (test scope): a phone with Bluetooth LE, and the
 * system handing the SDK's BleDeviceService to bindService (Robolectric hands a null binder unless one is
 * registered).
 */
public final class BleHost {
    private BleHost() {
    }

    /** Gives the service's controller; destroy the service after the test. */
    public static ServiceController<BleDeviceService> start(Application app) {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        ServiceController<BleDeviceService> service = Robolectric.buildService(BleDeviceService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BleDeviceService.class), service.get().onBind(null));
        return service;
    }
}
