package com.galremex.czTrip.util;

import com.galremex.czTrip.model.M_Share;

/**
 * Holds one cached share record for the whole process; the cache is not keyed by device serial.
 */
public class LockShareManager {
    private static LockShareManager instance;

    M_Share mShare;

    public static LockShareManager instance(){
        if(instance == null){
            instance = new LockShareManager();
        }

        return  instance;
    }

    /**
     * After the first load, a different deviceSn still returns the record cached earlier.
     */
    public M_Share getShareInfo(String deviceSn){
        if (mShare == null){
            mShare = ParkHelper.gson.fromJson(ParkHelper.getSettingString(deviceSn, ""),M_Share.class);
        }

        return mShare;
    }

    /**
     * Writes the record to settings under deviceSn and replaces the in-memory copy.
     */
    public void saveShareInfo(String deviceSn, M_Share gatewayDevice){
        ParkHelper.setSettingString(deviceSn, ParkHelper.gson.toJson(gatewayDevice));
        mShare = gatewayDevice;
    }
}
