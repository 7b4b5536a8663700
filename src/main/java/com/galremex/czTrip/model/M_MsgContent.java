/*
 * Builds one in-app message from a JSON string by reading its main type, sub-type, ID and text,
 * then choosing an icon and a changed flag from the sub-type code. Both choices are string
 * switches on typeChild, and their default branches catch every code not listed elsewhere. A parse
 * failure is printed and swallowed, so the constructor always returns an object, possibly only
 * partly filled.
 */
package com.galremex.czTrip.model;

import com.galremex.czTrip.R;

import org.json.JSONException;
import org.json.JSONObject;

public class M_MsgContent
{
    private String typeFather;      //信息主类型：0公告 1聊天 2停车场 3账户 4租赁 5会员 6系统消息
    private String typeChild;       //信息子类型
    private String infoID;          //信息ID
    private String content;         //信息内容
    /**
     * Holds an icon resource ID chosen in the constructor, or 0 when parsing failed before the
     * switch.
     */
    private int picID;              //根据不同的typeChild设置消息图标
    private boolean isChange;       // 功能“我的信息”中的消息中是否显示改变，true为改变，false为不改变

    public String getTypeFather()
    {
        return typeFather;
    }

    public void setTypeFather(String typeFather)
    {
        this.typeFather = typeFather;
    }

    public String getTypeChild()
    {
        return typeChild;
    }

    public void setTypeChild(String typeChild)
    {
        this.typeChild = typeChild;
    }

    public String getInfoID()
    {
        return infoID;
    }

    public void setInfoID(String infoID)
    {
        this.infoID = infoID;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public int getPicID()
    {
        return picID;
    }

    public void setPicID(int picID)
    {
        this.picID = picID;
    }

    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean change) {
        isChange = change;
    }

    /**
     * getString throws when a key is missing, and the fields after it stay unset; with no content
     * key, the first three fields are filled, content is null, picID stays 0 and isChange stays
     * false, because both switches are skipped.
     */
    public M_MsgContent(String strObject)
    {
        try
        {
            JSONObject json = new JSONObject(strObject);
            this.typeFather = json.getString("typeFather");
            this.typeChild = json.getString("typeChild");
            this.infoID = json.getString("infoID");
            this.content = json.getString("content");

            // Codes listed just above default share its branch, so an unknown code such as "99"
            // also gets icon_msg_yes; "32" maps to icon_msg_warning and "12" to icon_msg_no.
            switch (typeChild)
            {
                case "11":
                case "13":
                case "21":
                case "32":
                case "33":
                case "503":
                case "504":
                case "602":
                case "603":
                case "81":
                    // 感叹号
                    this.picID = R.mipmap.icon_msg_warning;
                    break;
                case "12":
                case "14":
                case "41":
                case "42":
                case "502":
                case "82":
                    // 差评  错号
                    this.picID = R.mipmap.icon_msg_no;
                    break;
                case "31":
                case "51":
                case "52":
                case "501":
                case "601":
                case "604":
                case "71":
                case "83":
                default:
                    // 勾 好评
                    this.picID = R.mipmap.icon_msg_yes;
                    break;
            }

            // 判断是否有显示改变
            switch (this.typeChild)
            {
                case "31":  // 账户金额发生改变
                case "32":
                case "33":
                case "14":  // 我的车位即时车位
                case "52":
                case "502": // 我的车位申请被拒绝
                case "601": // 我的停车 延时停车
                case "82":  // 绿色提示标签框
                    this.isChange = true;
                    break;
                case "11":  // 该车位未对外共享
                case "21":
                case "41":  // 车位取消共享
                case "42":
                case "503": // 停车位被拒绝
                case "602": // 我的停车 即将延时停车
                case "603": // 我的停车 超时罚款
                case "81":  // 红色提示标签框
                case "12":  // 绿色下划线标签框
                case "13":  // 红色下划线标签框
                case "501": // 停车位被通过
                case "51":  // 我的车位釁租请求
                case "604": // 我的停车 解锁
                case "71":  // 积分变化
                case "83":  // 提现待转账
                default:
                    this.isChange = false;
                    break;
            }
        } catch (JSONException e)
        {
            // The exception is only printed; callers can detect the failure only through null
            // fields or a picID of 0.
            e.printStackTrace();
        }

    }
}
