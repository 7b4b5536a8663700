/*
 * Holds one top-up amount option as text, read-only once built.
 */
package com.galremex.czTrip.model;

import java.io.Serializable;

/**
 * 充值金额选项
 */
public class M_Money implements Serializable {
    private String money;

    public String getMoney() {
        return money;
    }
}
