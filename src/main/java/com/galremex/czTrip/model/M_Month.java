/*
 * One cell of a month picker: the month's label plus a disabled flag and a selected flag that the
 * picker changes through the setters.
 */
package com.galremex.czTrip.model;

import java.io.Serializable;

/**
 * 可租月份（选择月份的格子）
 */
public class M_Month implements Serializable {
    private String month;               // 月份名称
    private boolean disable = true;     // 未列出的月份不可选
    private boolean selected;           // 是否选中

    /**
     * Only the label is given here, so a new cell starts disabled and unselected until
     * setDisable(false) is called.
     */
    public M_Month(String month) {
        this.month = month;
    }

    public String getMonth() {
        return month;
    }

    public boolean isDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
