/*
 * Constructing a subclass starts work at once: an AsyncTask calls load() on a background thread
 * and hands its return value to result() on the main thread. Any exception that result() throws is
 * caught and printed there. The loadingDialog is created with its message set but is not shown or
 * dismissed here.
 */
package com.galremex.czTrip.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.galremex.czTrip.view.LoadingDialog;

public abstract class XmppLoadThread {
    private Context mContext;
    public LoadingDialog loadingDialog;

    @SuppressLint("NewApi")
	public XmppLoadThread(Context context) {
		this.loadingDialog = new LoadingDialog(context);
		this.loadingDialog.setMessageText("");
		mContext = context;
        new AsyncTask<Void, Integer, Object>() {

            @Override
            protected void onPreExecute() {

            }

            @Override
            protected Object doInBackground(Void... arg0) {
                return XmppLoadThread.this.load();
            }

            @Override
            protected void onPostExecute(Object result) {
				try {

					XmppLoadThread.this.result(result);
				} catch (Exception e) {
					e.printStackTrace();
				}

            }

        }.execute();
    }

    protected abstract void result(Object result);

    protected abstract Object load();

}
