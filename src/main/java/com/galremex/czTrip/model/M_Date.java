/*
 * Wraps one year string so the picker library can list it, and getPickerViewText returns the year
 * unchanged as the item's label.
 */
package com.galremex.czTrip.model;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.io.Serializable;

/**
 * 账单筛选的年份（选择器的一项）
 */
public class M_Date implements Serializable, IPickerViewData {
    private String year;

    public M_Date(String year) {
        this.year = year;
    }

    @Override
    public String getPickerViewText() {
        return year;
    }
}
