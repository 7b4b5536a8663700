/*
 * Carries one ad's image and click target as a Serializable object; only the image has a setter,
 * so the link is read-only here.
 */
package com.galremex.czTrip.model;

import java.io.Serializable;

/**
 * 广告
 */
public class M_Ad implements Serializable {
    private String pic;    // 图片地址
    private String url;    // 点击跳转地址

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }
}
