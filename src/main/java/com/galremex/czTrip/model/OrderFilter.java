/*
 * Holds the user's order list filter: state, type and an optional date range, changed through the
 * setters.
 */
package com.galremex.czTrip.model;

import java.io.Serializable;

/**
 * 订单筛选条件
 */
public class OrderFilter implements Serializable {
    /**
     * Both state and type default to -1, so a new filter matches all states and all types.
     */
    private int state = -1;    // -1 全部 0 已完成 1 待支付 2 待评价 3 已取消
    private int type = -1;     // -1 全部 0 停车 1 租赁
    /**
     * Both dates start null until set.
     */
    private String beginDate;
    private String endDate;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
