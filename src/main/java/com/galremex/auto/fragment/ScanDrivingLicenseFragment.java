package com.galremex.auto.fragment;

import com.galremex.czTrip.app.BaseFragment;

/**
 * Empty page; draws only what BaseFragment supplies.
 */
public class ScanDrivingLicenseFragment extends BaseFragment {

}
