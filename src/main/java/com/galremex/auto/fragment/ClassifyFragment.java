/*
 * Empty BaseFragment subclass; it adds no fields, views or lifecycle code.
 */
package com.galremex.auto.fragment;

import com.galremex.czTrip.app.BaseFragment;

public class ClassifyFragment extends BaseFragment {
}
