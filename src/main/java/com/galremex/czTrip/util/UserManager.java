/*
 * Holds the signed-in user for the whole process: the profile is stored as JSON under the
 * USER_INFO setting and cached in m_Userinfo after its first read or save, so later reads skip
 * parsing.
 */
package com.galremex.czTrip.util;

import com.galremex.czTrip.model.M_Userinfo;

public class UserManager {
    private static UserManager instance;
    M_Userinfo m_Userinfo;

    /**
     * Created lazily on the first call, without synchronization.
     */
    public static UserManager instance() {
        if (instance == null){
            instance = new UserManager();
        }
        return instance;
    }

    public M_Userinfo getUserinfo() {
        if (m_Userinfo == null) {
            m_Userinfo = ParkHelper.gson
                    .fromJson(ParkHelper.getSettingString(
                            "USER_INFO", ""),
                            M_Userinfo.class);
        }
        return m_Userinfo;
    }

    public String getUserID() {
        if (m_Userinfo == null) {
            getUserinfo();
        }
        // Still null when the stored JSON parsed to nothing; the caller then gets an empty string
        // rather than null.
        if (m_Userinfo == null) {
            return "";
        }
        return m_Userinfo.getUserID();
    }

    /**
     * The setting is written before the cache is replaced, so later getUserinfo calls return this
     * object without parsing.
     */
    public void saveUserinfo(M_Userinfo userinfo) {
        ParkHelper.setSettingString("USER_INFO",
                ParkHelper.gson.toJson(userinfo));

        m_Userinfo = userinfo;
    }

    public void savePwd(String pwd) {
        ParkHelper.setSettingString("",pwd);
    }

    public String getPwd() {
        return ParkHelper.getSettingString("","");
    }

}
