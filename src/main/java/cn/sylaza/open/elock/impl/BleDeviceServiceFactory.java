/*
 * Obtains the BleDeviceService by binding to it from the given Context and passes the result to a
 * completion handler. make stores the handler and starts the bind. When the connection arrives,
 * the binder is cast to the local binder and the service and context go to that handler. close
 * must receive the service from this factory, since it closes it and then unbinds the same
 * connection.
 */
package cn.sylaza.open.elock.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import cn.sylaza.open.elock.CompleteHandler;
import cn.sylaza.open.elock.DeviceService;
import cn.sylaza.open.elock.DeviceServiceFactory;

public class BleDeviceServiceFactory implements
		DeviceServiceFactory<Context> {
	private static final String TAG = "BlesFactory";

	private final Context context;
	/**
	 * Shared with the connection callback. A later make replaces it, and a disconnect clears it.
	 */
	private CompleteHandler<DeviceService, Context> handler;

	public BleDeviceServiceFactory(Context context) {
		this.context = context;
	}

	@Override
	public void make(CompleteHandler<DeviceService, Context> handler) {
		Log.d(TAG, "bind service: begin");
		this.handler = handler;
		Intent si = new Intent(context, BleDeviceService.class);
		// A false return is only logged, so the handler is never called in that case.
		if (!context.bindService(si, sconn,
				Context.BIND_AUTO_CREATE)) {
			Log.d(TAG, "bind service: fail");
		} else {
			Log.d(TAG, "bind service: end");
		}
	}

	@Override
	public void close(DeviceService service) {
		service.close();
		context.unbindService(sconn);
	}

	/**
	 * One instance is used for both bind and unbind, which is why unbindService in close can match
	 * the earlier bindService.
	 */
	private final ServiceConnection sconn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Log.d(TAG, "service connected");
			// The cast needs the binder returned by BleDeviceService's local binder.
			DeviceService bds = ((BleDeviceService.LocalBinder) service)
					.getService();
			// Copied to a local first, so a disconnect that clears the field cannot change it
			// between the check and the call.
			CompleteHandler<DeviceService, Context> ch = handler;
			if (ch != null)
				ch.complete(bds, context);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			Log.d(TAG, "service disconnected");
			handler = null;
		}
	};
}
