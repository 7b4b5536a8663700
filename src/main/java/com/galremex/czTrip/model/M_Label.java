/*
 * Holds one parking-space label name, read-only and Serializable.
 */
package com.galremex.czTrip.model;

import java.io.Serializable;

/**
 * 车位标签
 */
public class M_Label implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
