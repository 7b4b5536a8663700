/*
 * Holds a list of M_OperateRecord entries on top of CommonResult; the list is null until
 * setOperateRecordList runs, and the setter keeps the caller's reference.
 */
package com.galremex.czTrip.model.apimodel;

import com.galremex.czTrip.model.M_OperateRecord;

import java.util.List;

/**
 * 用户操作记录列表
 */

public class APIM_OperateRecordList extends CommonResult {
    private List<M_OperateRecord> operateRecordList;

    public List<M_OperateRecord> getOperateRecordList() {
        return operateRecordList;
    }

    public void setOperateRecordList(List<M_OperateRecord> operateRecordList) {
        this.operateRecordList = operateRecordList;
    }
}
