/*
 * Bundles an existence flag, a type code and three separate M_Record slots on top of CommonResult.
 * Each field is set and read on its own, and nothing here links the three record slots or checks
 * them against the flag or the type.
 */
package com.galremex.czTrip.model.apimodel;

import com.galremex.czTrip.model.M_Record;

public class APIM_RecordInfo extends CommonResult {
    /**
     * Plain int flag that reads 0 until set; this class gives no value a meaning.
     */
    private int isExist;
    private M_Record recordInfo; //开道口时，为道口记录信息
    /**
     * Int code with no range check; it stays 0 until setType is called.
     */
    private int type;
    private M_Record recordShareInfo; //出站后的分享内容
    private M_Record gateRecordInfo;  //入口道口记录信息

    public int getIsExist() {
        return isExist;
    }

    public void setIsExist(int isExist) {
        this.isExist = isExist;
    }

    public M_Record getRecordInfo() {
        return recordInfo;
    }

    public void setRecordInfo(M_Record recordInfo) {
        this.recordInfo = recordInfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public M_Record getRecordShareInfo() {
        return recordShareInfo;
    }

    public void setRecordShareInfo(M_Record recordShareInfo) {
        this.recordShareInfo = recordShareInfo;
    }

    public M_Record getGateRecordInfo() {
        return gateRecordInfo;
    }

    public void setGateRecordInfo(M_Record gateRecordInfo) {
        this.gateRecordInfo = gateRecordInfo;
    }
}
