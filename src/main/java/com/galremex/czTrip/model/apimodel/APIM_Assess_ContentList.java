/*
 * Carries two separate lists of M_AssessContent on top of CommonResult, each with its own getter
 * and setter and both null until set.
 */
package com.galremex.czTrip.model.apimodel;

import com.galremex.czTrip.model.M_AssessContent;

import java.util.List;

public class APIM_Assess_ContentList extends CommonResult{
    /**
     * Both lists are package-private rather than private, so classes in this package can read or
     * replace them without the accessors.
     */
    List<M_AssessContent> useAssessList;
    List<M_AssessContent> filedAssessList;

    public List<M_AssessContent> getUseAssessList() {
        return useAssessList;
    }

    public void setUseAssessList(List<M_AssessContent> useAssessList) {
        this.useAssessList = useAssessList;
    }

    public List<M_AssessContent> getFiledAssessList() {
        return filedAssessList;
    }

    public void setFiledAssessList(List<M_AssessContent> filedAssessList) {
        this.filedAssessList = filedAssessList;
    }
}
