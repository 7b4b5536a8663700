package com.galremex.auto.fragment;

import com.galremex.library.base.BaseFragment;

/**
 * Empty page; draws only what BaseFragment supplies.
 */
public class ScanDrivingLicenseFragment extends BaseFragment {

}
