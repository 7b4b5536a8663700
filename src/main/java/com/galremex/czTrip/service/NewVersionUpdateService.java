/*
 * Downloads an update package on a background thread, shows progress in one notification, then
 * hands the file to the system installer. onStartCommand reads the file name and URL from the
 * intent extras, sets the app-wide isUpdating flag, posts the notification and starts the thread.
 * The thread calls download, then either finished or a failure message, clears the flag and stops
 * the service. The notification manager and builder are fields shared by the main thread and the
 * download thread.
 */
package com.galremex.czTrip.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.galremex.czTrip.R;
import com.galremex.czTrip.app.AppApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包（extras：appName 文件名，updateUrl 下载地址），通知栏显示进度，下完打开安装
 */
public class NewVersionUpdateService extends Service {

    /**
     * The channel id and notification id are fixed, so every update reuses and overwrites the same
     * notification.
     */
    private static final String CHANNEL_ID = "update";
    private static final int NOTIFY_ID = 0x100;

    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With no intent there is no name or URL, so nothing starts and isUpdating stays
        // unchanged.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        final String appName = intent.getStringExtra("appName");
        final String updateUrl = intent.getStringExtra("updateUrl");
        // Set before the thread starts and cleared in the thread on both success and failure, so
        // it stays true for the whole download.
        AppApplication.instance().isUpdating = true;

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 26 a notification needs a channel before it can appear; creating a channel that
        // already exists does nothing.
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "版本更新", NotificationManager.IMPORTANCE_LOW));
        }
        // Ongoing keeps the user from swiping the notification away during the download; progress
        // starts at 0 of 100.
        builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.logo)
                .setContentTitle(getString(R.string.apk_name))
                .setContentText("正在下载新版本")
                .setOngoing(true)
                .setProgress(100, 0, false);
        notificationManager.notify(NOTIFY_ID, builder.build());

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The name comes from the appName extra, so a later download with the same name
                // overwrites the earlier file.
                File file = new File(getDownloadDir(), appName + ".apk");
                if (download(updateUrl, file)) {
                    finished(file);
                } else {
                    builder.setOngoing(false).setProgress(0, 0, false).setContentText("下载失败");
                    notificationManager.notify(NOTIFY_ID, builder.build());
                }
                AppApplication.instance().isUpdating = false;
                // The service stops itself from the worker thread once the notification holds its
                // final state.
                stopSelf();
            }
        }).start();
        // Not sticky: if the process is killed, the download is not restarted.
        return START_NOT_STICKY;
    }

    private File getDownloadDir() {
        // Prefers app-specific external storage; getExternalFilesDir returns null when that
        // storage is unavailable, so it falls back to a Downloads folder in internal storage.
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        // The result of mkdirs is ignored; a folder that could not be made shows up later as a
        // write failure in download.
        dir.mkdirs();
        return dir;
    }

    /**
     * 下载到文件，每多 5% 更新一次进度
     */
    private boolean download(String updateUrl, File file) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(updateUrl).openConnection();
            // Allows 20 seconds for connecting and 20 for each read; a timeout throws and ends in
            // the catch below.
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            // Any status other than 200 counts as failure, and no file has been created yet at
            // this point.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // getContentLength gives -1 when the server sends no length; progress updates are then
            // skipped.
            long total = conn.getContentLength();
            long done = 0;
            int shown = 0;
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    // Posts only after at least 5 more percent has arrived: with total 1,000,000,
                    // after 52,000 bytes done*100/total is 5 ≥ 0+5, so 5% shows and the next post
                    // waits for 10%. done is a long, so done*100 cannot overflow an int.
                    if (total > 0 && done * 100 / total >= shown + 5) {
                        // Stores the real percent rather than shown+5, so one large read that
                        // jumps past several steps still shows the true value.
                        shown = (int) (done * 100 / total);
                        builder.setProgress(100, shown, false).setContentText("已下载" + shown + "%");
                        notificationManager.notify(NOTIFY_ID, builder.build());
                    }
                }
            } finally {
                // Closing in finally releases the file and the connection stream even when a read
                // or write throws.
                out.close();
                in.close();
            }
            // With a known length, success needs every byte; with no length, reaching the end of
            // the stream counts as success.
            return total <= 0 || done == total;
        } catch (Exception e) {
            // Deletes whatever was written before the exception.
            file.delete();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 下载完成：打开安装，通知栏点击也可安装
     */
    private void finished(File file) {
        // Shares the file through a FileProvider whose authority is the package name plus
        // ".fileprovider"; the manifest must declare that provider with a path covering the
        // download folder, or this call throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed to start an activity from a service; the read grant lets the
        // installer open the content URI.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Wraps the same intent so tapping the notification later also opens the installer;
        // FLAG_IMMUTABLE is required for pending intents from Android 12.
        PendingIntent pi = PendingIntent.getActivity(this, 0, install,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setOngoing(false).setAutoCancel(true).setProgress(0, 0, false)
                .setContentText("下载完成，点击安装").setContentIntent(pi);
        notificationManager.notify(NOTIFY_ID, builder.build());
        // Opens the installer at once, besides the tap action left on the notification.
        startActivity(install);
    }
}
