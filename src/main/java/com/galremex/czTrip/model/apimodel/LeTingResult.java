/*
 * Holds a reply from the parking lock platform: a result code where 0 means success, an occupancy
 * status filled when a space is queried, and a message.
 */
package com.galremex.czTrip.model.apimodel;

import java.io.Serializable;

/**
 * 车位锁云平台（open/elock）的返回
 */
public class LeTingResult implements Serializable {
    private int result;         // 0 成功
    private int status;         // 查询车位时：0 无车 1 有车
    private String message;

    public int getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
