/*
 * Holds one points record: the change, the user's points total after it, a description and the
 * time added, exposed through plain getters and setters.
 */
package com.galremex.czTrip.model;

import java.io.Serializable;

/**
 * 积分
 */

public class M_Integral implements Serializable
{
    /**
     * The fields are package-private rather than private, so other classes in this package can
     * read or change them without the setters.
     */
    String integralID;      // 积分记录ID
    /**
     * Points are doubles, so fractional values such as 0.5 fit.
     */
    double num;             // 积分数量
    double userIntegral;    // 当前用户积分
    String content;         // 积分内容
    String addDatetime;     // 添加日期

    public String getIntegralID()
    {
        return integralID;
    }

    public void setIntegralID(String integralID)
    {
        this.integralID = integralID;
    }

    public double getNum()
    {
        return num;
    }

    public void setNum(double num)
    {
        this.num = num;
    }

    public double getUserIntegral()
    {
        return userIntegral;
    }

    public void setUserIntegral(double userIntegral)
    {
        this.userIntegral = userIntegral;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getAddDatetime()
    {
        return addDatetime;
    }

    public void setAddDatetime(String addDatetime)
    {
        this.addDatetime = addDatetime;
    }
}
