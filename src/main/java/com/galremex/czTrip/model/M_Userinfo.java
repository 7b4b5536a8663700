/*
 * Holds the logged-in user's profile: identity and contact details, wallet balance, credit score,
 * number of managed locks, the server time at login, payment settings and the default plate. Only
 * the pay-password flag has a setter, so it is the one field the client can change after loading.
 */
package com.galremex.czTrip.model;

import java.io.Serializable;

/**
 * 登录用户信息
 */
public class M_Userinfo implements Serializable {
    private String userID;
    private String loginName;    // 登录名
    private String password;    // 密码（md5）
    private String telephone;
    private String userName;
    private String headImage;    // 头像地址
    /**
     * A double; Convert.getMoneyString shows it with at most two decimals, e.g. 300.0 → "300".
     */
    private double money;    // 钱包余额
    /**
     * Convert.getCredit shows only the integer part, e.g. 87.6 → "87".
     */
    private double integral;    // 信用积分
    private int operatorNum;    // 管理的车位锁数量
    private String systime;    // 登录时服务器时间
    private int isOnDefaultPay;    // 免密支付 0否 1是
    private int isPayPassWord;    // 是否设置支付密码 0否 1是
    private String platenumber;    // 默认车牌

    public String getUserID() {
        return userID;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getPassword() {
        return password;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public double getMoney() {
        return money;
    }

    public double getIntegral() {
        return integral;
    }

    public int getOperatorNum() {
        return operatorNum;
    }

    public String getSystime() {
        return systime;
    }

    public int getIsOnDefaultPay() {
        return isOnDefaultPay;
    }

    public int getIsPayPassWord() {
        return isPayPassWord;
    }

    /**
     * Changes only the local copy, so the stored flag is what later reads of this object see until
     * the profile is loaded again.
     */
    public void setIsPayPassWord(int isPayPassWord) {
        this.isPayPassWord = isPayPassWord;
    }

    public String getPlatenumber() {
        return platenumber;
    }
}
