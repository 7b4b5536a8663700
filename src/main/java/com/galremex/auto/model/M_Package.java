package com.galremex.auto.model;

/**
 * 套餐
 */
public class M_Package {
    private String packageName;
    private String packagePic;

    public String getPackageName() {
        return packageName;
    }

    public String getPackagePic() {
        return packagePic;
    }
}
