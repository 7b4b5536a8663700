/*
 * Caches one share record and the device serial it belongs to, loading the record from settings as
 * JSON through ParkHelper when a different serial is asked for, and writing it back on save. The
 * single instance is created lazily on first call.
 */
package com.galremex.czTrip.util;

import com.galremex.czTrip.model.M_Share;

/**
 * Holds the last share record read or saved, together with the device serial it belongs to.
 */
public class LockShareManager {
    private static LockShareManager instance;

    M_Share mShare;
    String mDeviceSn;

    public static LockShareManager instance(){
        if(instance == null){
            instance = new LockShareManager();
        }

        return  instance;
    }

    public M_Share getShareInfo(String deviceSn){
        // A null cached record also forces a reload, so a serial with no stored record is read
        // from settings again on each call.
        if (mShare == null || !deviceSn.equals(mDeviceSn)){
            mShare = ParkHelper.gson.fromJson(ParkHelper.getSettingString(deviceSn, ""),M_Share.class);
            mDeviceSn = deviceSn;
        }

        return mShare;
    }

    public void saveShareInfo(String deviceSn, M_Share gatewayDevice){
        ParkHelper.setSettingString(deviceSn, ParkHelper.gson.toJson(gatewayDevice));
        mShare = gatewayDevice;
        mDeviceSn = deviceSn;
    }
}
