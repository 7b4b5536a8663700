/*
 * Reuses the library's preview-and-delete screen as a read-only browser by hiding its delete
 * button after the parent has built the layout.
 */
package com.galremex.czTrip.util.imagePicker;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.galremex.czTrip.R;

public class ImageBrowserActivity extends ImagePreviewDelActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView btn_del = (ImageView)findViewById(R.id.btn_del);
        btn_del.setVisibility(View.GONE);
    }
}
