/*
 * Shows the repair progress layout and does no further setup, because init leaves every view
 * exactly as the layout inflates it.
 */
package com.galremex.auto.activity.mine;

import com.galremex.auto.R;
import com.galremex.czTrip.app.BaseActivity;

public class RepairProgressActivity extends BaseActivity {

    @Override
    public void setContentView() {
        setContentView(R.layout.auto_activity_repair_progress);
    }

    @Override
    public void init() {
    }


}
