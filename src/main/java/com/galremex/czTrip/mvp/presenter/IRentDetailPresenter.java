/*
 * Contract for a rental detail screen: load, delete or return a lease by its ID.
 */
package com.galremex.czTrip.mvp.presenter;

public interface IRentDetailPresenter {

    void user_lease_info(String leaseID);

    void user_lease_del(String leaseID);

    void user_lease_back(String leaseID);
}
