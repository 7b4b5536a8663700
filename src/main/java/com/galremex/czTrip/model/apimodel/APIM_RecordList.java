/*
 * Holds a list of M_Record entries on top of CommonResult; the list is null until setRecordList
 * runs.
 */
package com.galremex.czTrip.model.apimodel;

import com.galremex.czTrip.model.M_Record;

import java.util.List;

/**
 * 租赁记录
 */

public class APIM_RecordList extends CommonResult {
    private List<M_Record> recordList;

    public List<M_Record> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<M_Record> recordList) {
        this.recordList = recordList;
    }
}
