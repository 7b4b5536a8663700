/*
 * Holds a single M_Userinfo on top of CommonResult; userInfo is null until setUserInfo stores a
 * reference.
 */
package com.galremex.czTrip.model.apimodel;

import com.galremex.czTrip.model.M_Userinfo;

/**
 * 登录用户信息
 */

public class APIM_UserLogin extends CommonResult {
    private M_Userinfo userInfo;

    public M_Userinfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(M_Userinfo userInfo) {
        this.userInfo = userInfo;
    }
}
