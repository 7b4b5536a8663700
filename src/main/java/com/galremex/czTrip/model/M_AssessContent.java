/*
 * Holds a single rating-tag string; splitting it on commas is left to callers.
 */
package com.galremex.czTrip.model;

import java.io.Serializable;

/**
 * 评价标签
 */
public class M_AssessContent implements Serializable {
    private String content;    // 逗号分隔的标签

    public String getContent() {
        return content;
    }
}
