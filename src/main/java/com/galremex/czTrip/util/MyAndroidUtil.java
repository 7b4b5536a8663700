/*
 * Shows Android UI from static helpers: a confirm dialog, one status-bar notification that opens
 * MainActivity, and clearing of this app's notifications. Notifications use the application
 * context from AppApplication, so they can be posted without an activity.
 */
package com.galremex.czTrip.util;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.galremex.czTrip.R;
import com.galremex.czTrip.activity.MainActivity;
import com.galremex.czTrip.app.AppApplication;
import com.galremex.czTrip.config.Constants;
import com.galremex.czTrip.model.M_MsgContent;

public class MyAndroidUtil {
    // 显示对话框
    public static void showDialog(Context context, String title, String msg,
                                  int icon, DialogInterface.OnClickListener ok) {

        // The negative button has a null listener, so it only dismisses the dialog; ok gets the
        // positive click.
        new AlertDialog.Builder(context).setTitle(title).setIcon(icon)
                .setMessage(msg).setPositiveButton("确定", ok)
                .setNegativeButton("返回", null).show();
    }


    private static Notification myNoti;

    //清除所有的通知
    public static void clearNoti(){
        if (myNoti != null) {
            // Resets the badge count of the held notification, if one is held.
            myNoti.number = 0;
        }

        NotificationManager manger = (NotificationManager) AppApplication.instance().getSystemService(AppApplication.instance().NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app posted, not only the one from
        // showNotification.
        manger.cancelAll();
    }

    /**
     * 显示通知，图片、语音、表情、位置等消息以简短文字代替
     */
    public static void showNotification(String notiMsg, int notifyType) {
        String msg = notiMsg;
        // The checks run in order, so text matching several markers takes the first label; for
        // example, text holding both the image save path and "[/f0" shows "[图片]". Text matching
        // none is shown unchanged.
        if (notiMsg.contains(Constants.SAVE_IMG_PATH) == true) {
            msg = "[图片]";
        } else if (notiMsg.contains(Constants.SAVE_SOUND_PATH) == true) {
            msg = "[语音]";
        } else if (notiMsg.contains("[/g0") == true) {
            msg = "[动画表情]";
        } else if (notiMsg.contains("[/f0") == true) {
            msg = "[表情]";
        } else if (notiMsg.contains("[/a0") == true) {
            msg = "[位置]";
        }

        Context context = AppApplication.instance();

        try {
            // The shortened text goes through M_MsgContent, and its getContent() is what the
            // notification shows.
            M_MsgContent m = new M_MsgContent(msg);
            // Request code 1 with FLAG_CANCEL_CURRENT replaces any earlier pending intent of that
            // code, so a tap always opens MainActivity with the newest intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 1,
                    new Intent(context, MainActivity.class),
                    PendingIntent.FLAG_CANCEL_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setLargeIcon((BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo)))
                    .setSmallIcon(R.mipmap.logo)
                    .setTicker("") // 顶部tips
                    .setContentTitle("尚盈车联") // 标题

                    .setContentText(m.getContent()) // 内容
                    .setWhen(System.currentTimeMillis()) // 设置时间
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            // The id is always 0, so each new notification replaces the previous one instead of
            // stacking; any exception while building or posting is caught and nothing is shown.
            notificationManager.notify(0, builder.build());
        }
        catch (Exception ex)
        {

        }
    }
}
