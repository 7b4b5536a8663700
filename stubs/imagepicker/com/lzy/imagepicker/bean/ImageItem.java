/*
 * Stand-in for lzy imagepicker's ImageItem (com.lzy.imagepicker.bean): one picked image, handed between
 * the picker's screens and the app as a Serializable extra.
 */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    /** The image's display name. */
    public String name;
    /** The image file's path. */
    public String path;
}
