package com.galremex.auto.model;

/**
 * 货品
 */
public class M_Product {
    private String productName;
    private String productPic;
    private double productMoney;
    private double productMoney_real;
    private int productNum;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPic() {
        return productPic;
    }

    public double getProductMoney() {
        return productMoney;
    }

    public double getProductMoney_real() {
        return productMoney_real;
    }

    public int getProductNum() {
        return productNum;
    }
}
