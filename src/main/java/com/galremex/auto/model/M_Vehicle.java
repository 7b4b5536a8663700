package com.galremex.auto.model;

/**
 * 行驶证识别结果
 */
public class M_Vehicle {
    private String engine_num;
    private String vin;

    public String getEngine_num() {
        return engine_num;
    }

    public void setEngine_num(String engine_num) {
        this.engine_num = engine_num;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
