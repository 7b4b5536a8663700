package com.galremex.czTrip.config;

import android.os.Build;
import android.os.Environment;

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
     * 本机序列号，与消息服务器上用户名片中的 serialNum 比较，判断是否在其他设备登录
     */
    public static String serialNum = Build.SERIAL;
}
