/*
 * Contract for paying an order: fetch the amount, then request a Zfb or Wx sign number; each step
 * has a _replace variant.
 */
package com.galremex.czTrip.mvp.presenter;

public interface IPayPresenter {

    void user_pay_money(String payID);

    void user_pay_money_replace(String payID);

    void signNumberZfb(String orderNo);

    void signNumberWx(String orderNo);

    void signNumberZfbReplace(String orderNo);

    void signNumberWxReplace(String orderNo);
}
