package com.galremex.czTrip.mvp.presenter;

/**
 * These calls notify the platform of lock hardware actions, keyed by the device serial number sn.
 */
public interface ILockPresenter {

    /**
     * 通知平台降锁
     * @param sn           设备号
     * @param parkState    车位状态
     */
    void downlock_net(String sn, int parkState);

    /**
     * 通知平台升锁
     * @param sn           设备号
     * @param parkState    车位状态
     */
    void uplock_net(String sn, int parkState, String plateNumber);

    /**
     * 通知平台鸣响提醒
     * @param sn           设备号
     * @param beepType     提醒类型
     */
    void beep_net(String sn, int beepType);
}
