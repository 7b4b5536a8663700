/*
 * Carries one account ledger entry: direction, amount, category, payment method and the balance
 * after it, through plain getters and setters with no checks. The coded fields are ints that
 * default to 0 on a new instance. Because 0 is also a real code for each of them, an unset entry
 * reads as the code-0 direction, category and payment method.
 */
package com.galremex.czTrip.model;

import java.io.Serializable;

public class M_Bill implements Serializable
{
    private String billID;          // 记录流水ID
    private int    inCome;          // 收支情况；值为：0 支出  1 收入
    private double money;           // 金额
    /**
     * Any int is accepted; the listed codes skip 6, and no code here maps a value to a label.
     */
    private int    type;            // 类型；值为：0 支付费停车 1 租赁收益 2 停车收益 3 佣金 4 系统赠送 5 提现   7 退款   8用户充值    9注册赠送
    private String infoID;          // 相关ID
    private String note;            // 备注
    /**
     * Stored as supplied; nothing here checks it against money and a previous balance.
     */
    private double userMoney;       // 该条记录后用户总金额
    private String addDatetime;     // 添加时间
    private int    payType;         // 支付方式：0 支付宝 1 微信 2 现金

    public String getBillID()
    {
        return billID;
    }

    public void setBillID(String billID)
    {
        this.billID = billID;
    }

    public int getInCome()
    {
        return inCome;
    }

    public void setInCome(int inCome)
    {
        this.inCome = inCome;
    }

    public double getMoney()
    {
        return money;
    }

    public void setMoney(double money)
    {
        this.money = money;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public String getInfoID()
    {
        return infoID;
    }

    public void setInfoID(String infoID)
    {
        this.infoID = infoID;
    }

    public String getNote()
    {
        return note;
    }

    public void setNote(String note)
    {
        this.note = note;
    }

    public double getUserMoney()
    {
        return userMoney;
    }

    public void setUserMoney(double userMoney)
    {
        this.userMoney = userMoney;
    }

    public String getAddDatetime()
    {
        return addDatetime;
    }

    public void setAddDatetime(String addDatetime)
    {
        this.addDatetime = addDatetime;
    }

    public int getPayType()
    {
        return payType;
    }

    public void setPayType(int payType)
    {
        this.payType = payType;
    }
}
