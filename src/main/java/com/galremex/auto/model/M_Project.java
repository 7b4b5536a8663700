package com.galremex.auto.model;

import java.util.List;

/**
 * 项目：一项服务下的施工项目及其货品
 */
public class M_Project {
    private String projectName;
    private double projectMoney;
    private double projectMoney_real;
    private int projectNum;
    private List<M_Product> productList;

    public String getProjectName() {
        return projectName;
    }

    public double getProjectMoney() {
        return projectMoney;
    }

    public double getProjectMoney_real() {
        return projectMoney_real;
    }

    public int getProjectNum() {
        return projectNum;
    }

    public List<M_Product> getProductList() {
        return productList;
    }
}
