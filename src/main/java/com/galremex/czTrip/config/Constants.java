/*
 * Holds shared message settings: storage paths for message images and sounds, the logged-in
 * message user name, and a per-install id that is made once and kept in shared preferences.
 */
package com.galremex.czTrip.config;

import android.content.Context;
import android.os.Environment;

import com.galremex.czTrip.app.AppApplication;
import com.galremex.czTrip.util.SPUtils;

import java.util.UUID;

/**
 * 消息（XMPP）相关的常量
 */
public class Constants {
    /**
     * 消息中的图片、语音存放的目录
     */
    public static String SAVE_IMG_PATH = Environment.getExternalStorageDirectory().getPath() + "/czTrip/images";
    public static String SAVE_SOUND_PATH = Environment.getExternalStorageDirectory().getPath() + "/czTrip/sounds";

    /**
     * 当前登录消息服务器的用户名（连接消息服务器时设置）
     */
    public static String XMPP_USERNAME = "";

    /**
     * 本机序列号（装机时生成并保存；面向 Android 8 起的应用读到的 Build.SERIAL 都是 unknown），与消息服务器上用户名片中的 serialNum 比较，判断是否在其他设备登录
     */
    public static String serialNum = installId(AppApplication.getContext());

    /**
     * Returns the saved id. On first use it makes a random UUID, saves it and returns it, so later
     * launches get the same id. It runs while the class loads, so the application context must
     * exist before Constants is first used.
     */
    private static String installId(Context context) {
        String id = (String) SPUtils.get(context, "SP_INSTALL_ID", "");
        if (id.isEmpty()) SPUtils.put(context, "SP_INSTALL_ID", id = UUID.randomUUID().toString());
        return id;
    }
}
