/*
 * Holds a list of M_Label entries on top of CommonResult; the package-private field is also
 * reachable directly from this package.
 */
package com.galremex.czTrip.model.apimodel;

import com.galremex.czTrip.model.M_Label;

import java.util.List;

/**
 * 标签表
 */

public class APIM_LabelList extends CommonResult {
    List<M_Label> labelList;

    public List<M_Label> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<M_Label> labelList) {
        this.labelList = labelList;
    }
}
