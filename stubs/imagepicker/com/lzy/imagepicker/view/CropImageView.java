/*
 * Stand-in for lzy imagepicker's CropImageView (com.lzy.imagepicker.view): the app only names its crop
 * frame Style, which ImagePicker.setStyle keeps.
 */
package com.lzy.imagepicker.view;

public final class CropImageView {
    public enum Style {
        /**
         * The library's Style also has CIRCLE; this stub keeps only RECTANGLE.
         */
        RECTANGLE
    }

    private CropImageView() {
    }
}
