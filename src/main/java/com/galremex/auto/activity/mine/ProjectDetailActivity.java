/*
 * Shows the project detail layout and does no further setup, because init leaves every view
 * exactly as inflated.
 */
package com.galremex.auto.activity.mine;

import com.galremex.auto.R;
import com.galremex.czTrip.app.BaseActivity;

public class ProjectDetailActivity extends BaseActivity {

    @Override
    public void setContentView() {
        setContentView(R.layout.auto_activity_project_detail);
    }

    @Override
    public void init() {
    }


}
