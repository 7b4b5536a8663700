/*
 * Single operation implemented by GatePresenter; type "2" selects the exit endpoint, any other
 * value the entry endpoint.
 */
package com.galremex.czTrip.mvp.presenter;

public interface IGatePresenter {

    void openGate(String type, String gateID);
}
