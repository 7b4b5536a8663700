package com.galremex.auto.model;

/**
 * 汽车品牌
 */
public class M_Auto {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
