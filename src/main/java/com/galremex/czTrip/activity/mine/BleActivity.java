/*
 * Shows a map screen with fifteen position buttons and works out the nearest beacon from repeated
 * Bluetooth LE scans. Tapping a button writes fixed coordinates into DrawView's static x and y and
 * marks only that button red. A background thread posts message 1 to mHandler every five seconds.
 * The handler then restarts the scan, and every result goes through comparerssi, which keeps the
 * strongest device of the round in minname and minrssi. The name of that device is then mapped to
 * a number in DrawView.f. onDestroy clears isWaitScan, which ends the loop after its current
 * sleep.
 */
package com.galremex.czTrip.activity.mine;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.galremex.czTrip.R;
import com.galremex.czTrip.app.AppApplication;
import com.galremex.czTrip.util.BleConnect;
import com.galremex.czTrip.view.DrawView;

public class BleActivity extends Activity {

	private static final int WAIT_REFRESH = 3;
	/**
	 * The handler compares msg.what with this value, but the scan thread posts the literal 1, so
	 * the two must stay equal for any scan to start.
	 */
	private static final int WAIT_SCAN = 1;
	private boolean isWaitRefresh;
	/**
	 * Read by the scan thread on every loop pass; it is set true just before that thread starts
	 * and cleared in onDestroy.
	 */
	private boolean isWaitScan;
	private LinearLayout mylayout;
	private Thread mThread;
	private Thread mThreadRefresh;
	private int x = 0;
	private int y = 0;
	private int xx = 800;
	private int yy = 480;
	private Bitmap bitmap;
	private static final int WAIT_REFRESHL_LIST = 8;
	private Thread mThreadRefreshList = null;
	private boolean isWaitRefreshList = false;

	Button spotButton1;
	Button spotButton2;
	Button spotButton3;
	Button spotButton4;
	Button spotButton5;
	Button spotButton6;
	Button spotButton7;
	Button spotButton8;
	Button spotButton9;
	Button spotButton10;
	Button spotButton11;
	Button spotButton12;
	Button spotButton13;
	Button spotButton14;
	Button spotButton15;

	Paint paint;

	Canvas canvas;
	Canvas canvas2;
	Bitmap backBitmap;

	int dx = 0;
	/**
	 * Vertical step for the button positions: every button sets DrawView.y to a multiple of this
	 * value, from 150 (one step) up to 1500 (ten steps).
	 */
	int d = 150;
	String minname;
	/**
	 * Holds the negated RSSI of the strongest device seen in the current round; 200 is a start
	 * value larger than a normal negated reading, so the first result replaces it.
	 */
	int minrssi = 200;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ble);

		spotButton1 = (Button) findViewById(R.id.b1);
		spotButton2 = (Button) findViewById(R.id.b2);
		spotButton3 = (Button) findViewById(R.id.b3);
		spotButton4 = (Button) findViewById(R.id.b4);
		spotButton5 = (Button) findViewById(R.id.b5);
		spotButton6 = (Button) findViewById(R.id.b6);
		spotButton7 = (Button) findViewById(R.id.b7);
		spotButton8 = (Button) findViewById(R.id.b8);
		spotButton9 = (Button) findViewById(R.id.b9);
		spotButton10 = (Button) findViewById(R.id.b10);
		spotButton11 = (Button) findViewById(R.id.b11);
		spotButton12 = (Button) findViewById(R.id.b12);
		spotButton13 = (Button) findViewById(R.id.b13);
		spotButton14 = (Button) findViewById(R.id.b14);
		spotButton15 = (Button) findViewById(R.id.b15);

		isWaitScan = true;
		// Restart a BLE scan every 5 seconds, resetting the strongest-signal tracking
		mThread = new Thread() {
			public void run() {
				// Checked once per pass, so after isWaitScan is cleared the thread stops only when
				// its current five-second sleep ends.
				while (isWaitScan) {
					try {
						// Both values are reset before the message is posted, so each round picks
						// its strongest device from that round's results only.
						minrssi = 200;
						minname="";
						// The scan is started from mHandler on the thread that owns the handler,
						// not on this background thread.
						mHandler.sendEmptyMessage(1);
						sleep(5 * 1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		};
		mThread.start();

		// Buttons 6 to 15 form the left column at x = 150, with y = d × (16 − button number):
		// button 15 gives 150, button 10 gives 900 and button 6 gives 1500.
		spotButton15.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("==15", "===");
				DrawView.x = 150;
				DrawView.y = d * 1;
				resetButtonColors();
				spotButton15.setBackgroundColor(Color.RED);
			}
		});

		spotButton14.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("==14", "===");
				DrawView.x = 150;
				DrawView.y = d * 2;
				resetButtonColors();
				spotButton14.setBackgroundColor(Color.RED);
			}
		});

		spotButton13.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("==13", "===");
				DrawView.x = 150;
				DrawView.y = d * 3;
				resetButtonColors();
				spotButton13.setBackgroundColor(Color.RED);
			}
		});

		spotButton12.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("==12", "===");
				DrawView.x = 150;
				DrawView.y = d * 4;
				resetButtonColors();
				spotButton12.setBackgroundColor(Color.RED);
			}
		});

		spotButton11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("==11", "===");
				DrawView.x = 150;
				DrawView.y = d * 5;
				resetButtonColors();
				spotButton11.setBackgroundColor(Color.RED);
			}
		});

		spotButton10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("==10", "===");
				DrawView.x = 150;
				DrawView.y = d * 6;
				resetButtonColors();
				spotButton10.setBackgroundColor(Color.RED);
			}
		});

		spotButton9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("==9", "===");
				DrawView.x = 150;
				DrawView.y = d * 7;
				resetButtonColors();
				spotButton9.setBackgroundColor(Color.RED);
			}
		});

		spotButton8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("==8", "===");
				DrawView.x = 150;
				DrawView.y = d * 8;
				resetButtonColors();
				spotButton8.setBackgroundColor(Color.RED);
			}
		});

		spotButton7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("==7", "===");
				DrawView.x = 150;
				DrawView.y = d * 9;
				resetButtonColors();
				spotButton7.setBackgroundColor(Color.RED);
			}
		});

		spotButton6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("==6", "===");
				DrawView.x = 150;
				DrawView.y = d * 10;
				resetButtonColors();
				spotButton6.setBackgroundColor(Color.RED);
			}
		});

		// Buttons 1 to 5 form the right column at x = 930, with y = d × (11 − button number):
		// button 5 gives 900 and button 1 gives 1500.
		spotButton5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("==5", "===");
				DrawView.x = 930;
				DrawView.y = d * 6;
				resetButtonColors();
				spotButton5.setBackgroundColor(Color.RED);
			}
		});

		spotButton4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("==4", "===");
				DrawView.x = 930;
				DrawView.y = d * 7;
				resetButtonColors();
				spotButton4.setBackgroundColor(Color.RED);
			}
		});

		spotButton3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("==3", "===");
				DrawView.x = 930;
				DrawView.y = d * 8;
				resetButtonColors();
				spotButton3.setBackgroundColor(Color.RED);
			}
		});
		spotButton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("==2", "===");
				DrawView.x = 930;
				DrawView.y = d * 9;
				resetButtonColors();
				spotButton2.setBackgroundColor(Color.RED);
			}
		});
		spotButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("==1", "===");
				DrawView.x = 930;
				DrawView.y = d * 10;
				resetButtonColors();
				spotButton1.setBackgroundColor(Color.RED);
			}
		});
	}

	/**
	 * Created in a field initializer while the activity is constructed, so the no-argument Handler
	 * binds to the main thread's looper and handleMessage runs there.
	 */
	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == WAIT_SCAN) {
				// Stops any scan still running from the previous round before starting the next
				// one, so only one scan runs per five-second round.
				AppApplication.getBleInstance().stopScan();
				AppApplication.getBleInstance().Scan2(4,
						new BleConnect.SacnCallback2() {

							@Override
							public void onScanSuccess(final String MAC, final String name,final int rssi) {
								// Updates the round's strongest device before the mapping below,
								// so DrawView.f follows the best result so far rather than this
								// single result.
								comparerssi(name,rssi);
								Log.e("===",minname+">>"+minrssi+"==扫描到蓝牙设备MAC--->" + MAC + "===" + name+ "==="+rssi);
								// Map the nearest beacon to a position index for DrawView
								if(minname.equals("Park41F4"))
								{
									DrawView.f=1;
								}
								else if(minname.equals("Park65FB"))
								{
									DrawView.f=2;
								}
								else if(minname.equals("Park9CC2"))
								{
									DrawView.f=3;
								}
								else if(minname.equals("ParkC5E7"))
								{
									DrawView.f=4;
								}
								else if(minname.equals("ParkA4F6"))
								{
									DrawView.f=5;
								}
								else if(minname.equals("ParkB6F4")||minname.equals("ParkE5D7"))
								{
									DrawView.f=6;
								}
								else if(minname.equals("Park50DD")||minname.equals("Park02C9"))
								{
									DrawView.f=7;
								}
								else if(minname.equals("ParkE6C7")||minname.equals("Park17D0"))
								{
									DrawView.f=8;
								}
								else if(minname.equals("Park89C2")||minname.equals("ParkDACE")||minname.equals("Park32E2"))
								{
									DrawView.f=9;
								}
								else if(minname.equals("Park9AD5")||minname.equals("ParkA4D7"))
								{
									DrawView.f=10;
								}
								else
								{
									// A strongest-device name that is not listed above sets 0.
									DrawView.f=0;
								}
							}

							@Override
							public void onScanTimeOut() {
							}
						});
			}
			super.handleMessage(msg);
		}
	};
	// Keeps the device with the strongest signal (smallest -rssi)
	void comparerssi(String name,int rssi)
	{
		// Compares negated readings. A reading of -60 gives 60, which is below the start value
		// 200, so that device is kept. A later -75 gives 75, which is not below 60, so the earlier
		// device stays. An equal reading keeps the first name.
		if(-rssi<minrssi)
		{
			minrssi=-rssi;
			minname=name;
		}
	}
	/**
	 * Sets all fifteen buttons back to one shared background color, so that after each click only
	 * the tapped button shows red.
	 */
	void resetButtonColors() {
		spotButton1.setBackgroundColor(Color.parseColor("#f8eee1"));
		spotButton2.setBackgroundColor(Color.parseColor("#f8eee1"));
		spotButton3.setBackgroundColor(Color.parseColor("#f8eee1"));
		spotButton4.setBackgroundColor(Color.parseColor("#f8eee1"));
		spotButton5.setBackgroundColor(Color.parseColor("#f8eee1"));
		spotButton6.setBackgroundColor(Color.parseColor("#f8eee1"));
		spotButton7.setBackgroundColor(Color.parseColor("#f8eee1"));
		spotButton8.setBackgroundColor(Color.parseColor("#f8eee1"));
		spotButton9.setBackgroundColor(Color.parseColor("#f8eee1"));
		spotButton10.setBackgroundColor(Color.parseColor("#f8eee1"));
		spotButton11.setBackgroundColor(Color.parseColor("#f8eee1"));
		spotButton12.setBackgroundColor(Color.parseColor("#f8eee1"));
		spotButton13.setBackgroundColor(Color.parseColor("#f8eee1"));
		spotButton14.setBackgroundColor(Color.parseColor("#f8eee1"));
		spotButton15.setBackgroundColor(Color.parseColor("#f8eee1"));
	}

	@Override
	protected void onDestroy() {
		// Ends the rescan thread, which would otherwise keep scanning after the page is closed.
		isWaitScan = false;
		super.onDestroy();
	}
}
