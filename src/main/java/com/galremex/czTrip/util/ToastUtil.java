/*
 * Shows toasts from any thread by posting to the main looper and reusing one shared Toast, so a
 * new message replaces the text and duration of the one on screen. The Context overloads ignore
 * their argument.
 */
package com.galremex.czTrip.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.galremex.czTrip.app.AppApplication;

/**
 * Toast统一管理类
 */
public class ToastUtil {
    /**
     * Bound to the main looper so toasts are made and updated on the UI thread, whatever thread
     * calls.
     */
    private static Handler handler = new Handler( Looper.getMainLooper() );

    /**
     * Created on the first show and reused after that; guarded by synObj.
     */
    private static Toast toast = null;
    private static Object synObj = new Object();

    public static void showMessage( String msg ) {
        showMessage(msg, Toast.LENGTH_SHORT);
    }

    /*
   * 显示网络故障信息
   * */
    public static void showNetErrorMessage() {
        showMessage("网络故障，请调整网络信号后重新尝试。", Toast.LENGTH_SHORT);
    }

    /**
     * The auto part's forms; the toast is made on the application context either way.
     */
    public static void showMessage(Context context, String msg) {
        showMessage(msg);
    }

    public static void showNetErrorMessage(Context context) {
        showNetErrorMessage();
    }

    public static void showMessage( int msg ) {
        showMessage(msg, Toast.LENGTH_SHORT);
    }

    public static void showMessage(final CharSequence msg, final int len) {
        // Null text or an empty String is dropped before posting, so nothing is shown.
        if (msg == null || msg.equals("")) return;
        handler.post( new Runnable() {
            @Override
            public void run() {
                synchronized(synObj) {
                    if( toast != null ) {
                        toast.setText( msg );
                        toast.setDuration( len );
                    } else {
                        toast = Toast.makeText( AppApplication.getContext(), msg, len );
                    }

                    toast.show();
                }
            }
        } );
    }

    /**
     * The int is a string resource id; unlike the CharSequence form there is no empty check, so
     * the id goes straight to setText or makeText.
     */
    public static void showMessage(final int msg, final int len) {
        handler.post( new Runnable() {
            @Override
            public void run() {
                synchronized(synObj) {
                    if( toast != null ) {
                        toast.setText( msg );
                        toast.setDuration( len );
                    } else {
                        toast = Toast.makeText( AppApplication.getContext(), msg, len );
                    }
                    toast.show();
                }
            }
        } );
    }
}
