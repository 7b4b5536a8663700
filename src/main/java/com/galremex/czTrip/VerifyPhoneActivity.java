/*
 * Placeholder phone verification screen: it inflates its layout, and its init hook does nothing.
 */
package com.galremex.czTrip;

import com.galremex.czTrip.app.BaseActivity;

public class VerifyPhoneActivity extends BaseActivity {
	@Override
    public void setContentView() {
        setContentView(R.layout.activity_verify_phone);
    }

    @Override
    public void init() {

    }
}
