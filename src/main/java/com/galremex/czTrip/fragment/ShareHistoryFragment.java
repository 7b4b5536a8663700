/*
 * Shows the shared-space parking history by reusing ParkHistoryFragment with record type 1.
 */
package com.galremex.czTrip.fragment;

/**
 * 使用记录：共享车位的停车记录
 */
public class ShareHistoryFragment extends ParkHistoryFragment {

    @Override
    protected int recordType() {
        return 1;
    }
}
