/*
 * Holds the text of the top-up rules for display.
 */
package com.galremex.czTrip.model;

import java.io.Serializable;

/**
 * 充值规则
 */
public class M_Rule implements Serializable {
    private String ruleContent;

    public String getRuleContent() {
        return ruleContent;
    }
}
