/*
 * Drives one parking lock over Bluetooth through the app-wide device service: it scans for locks,
 * opens a lock service to one address, runs one operation on it (lower, raise, query occupancy or
 * beep), then closes it. Connect picks the operation by a type code, and connentService dispatches
 * to it once the connection succeeds. Each operation first checks ensureConnected, so calling one
 * without a prior successful Connect only logs and returns. The open LockService is the shared
 * state: Connect closes a still-open one before reconnecting, and each finished operation closes
 * it. Outcomes reach callers through MyCallback and, for occupancy queries, QueryParkCallback.
 */
package com.galremex.czTrip.util;

import android.util.Log;

import cn.sylaza.open.elock.BeepRequest;
import cn.sylaza.open.elock.CompleteHandler;
import cn.sylaza.open.elock.ConnectRequest;
import cn.sylaza.open.elock.DeviceDiscovery;
import cn.sylaza.open.elock.ErrorResult;
import cn.sylaza.open.elock.LockService;

import com.galremex.czTrip.app.AppApplication;

public class BleConnect {
    /**
     * User-facing message sent through sendFail when the connection fails or the occupancy query
     * fails.
     */
    private final static String BLUE_ERR = "连接地锁失败，请确保在车位附近后重试";
    /**
     * Passed unchanged as the timeout to connect, lock, unlock and queryParkStatus; nothing in
     * this class changes it from 0.
     */
    private int timeout = 0;//连接获取 超时
    /**
     * Receives the outcome of the connect, lower, raise and beep paths; sendSuccess and sendFail
     * skip it when it is null.
     */
    private MyCallback myCallback;
    private QueryParkCallback queryParkCallback;
    private String TAG = BleConnect.class.getSimpleName();
    /**
     * Set when a connection succeeds and nulled only when a close completes; every operation runs
     * on this instance.
     */
    private LockService lockService;

    public void setMyCallback(MyCallback myCallback) {
        this.myCallback = myCallback;
    }

    /**
     * 扫描地锁，回调地址、名称和信号强度
     */
    public void Scan2(int time, final SacnCallback2 callback) {
        // Reports each discovery with its address, name and RSSI. The ErrorResult failure is
        // reported as a timeout, while the integer-code failure is ignored. The scan length is
        // passed straight to the device service.
        AppApplication.getDevService().scan(time, new CompleteHandler<DeviceDiscovery, Object>() {

            @Override
            public void complete(DeviceDiscovery result, Object attach) {
                callback.onScanSuccess(result.getAddress(), result.getName(), result.getRssi());
            }

            @Override
            public void fail(int error, Object attach) {

            }

            @Override
            public void fail(ErrorResult errorResult, Object o) {
                callback.onScanTimeOut();
            }
        });
    }

    /**
     * Same scan as Scan2, but it hands back only the address and logs the name and address of each
     * discovery.
     */
    public void Scan(int time, final SacnCallback callback) {
        AppApplication.getDevService().scan(time, new CompleteHandler<DeviceDiscovery, Object>() {

            @Override
            public void complete(DeviceDiscovery result, Object attach) {
                callback.onScanSuccess(result.getAddress());
                Log.e("Scan--complete===", result.getName() + "====" + result.getAddress());
            }

            @Override
            public void fail(int error, Object attach) {

            }

            @Override
            public void fail(ErrorResult errorResult, Object o) {
                callback.onScanTimeOut();
            }
        });
    }

    public void stopScan() {
        AppApplication.getDevService().stopScan();
    }

    /**
     * Connects to the address, then runs the operation chosen by type: 0 lowers, 1 raises, 2
     * queries occupancy and 3 beeps. If a request cannot be built, the exception is logged and no
     * callback is told.
     */
    public void Connect(String MAC, int type) {
        try {
            // The timestamp is the current time in whole seconds since the epoch.
            ConnectRequest request = ConnectRequest.newBuilder()
                    .setMethod(1)
                    .setAddress(MAC)
                    .setKey("YOUR_LOCK_KEY")
                    .setTimestamp(System.currentTimeMillis() / 1000)
                    .setSignType("MD5").build();
            Log.i(TAG, "=====" + request);
            // With no open service the request goes straight to connentService; an open one must
            // be closed before a new connection.
            if (lockService == null || !lockService.isOpen()) {
                connentService(request, timeout, type);
            } else { //需要先关闭前面已开启的地锁服务，再重新连接
                Log.w(TAG, "last lockService: not closed, close it");
                lockService.close(new CompleteHandler<Integer, Object>() {
                    @Override
                    public void complete(Integer result, Object attach) {
                        // Only a close result of 0 clears the field and re-enters Connect, which
                        // then finds lockService null and connects. Any other result ends here
                        // with no connection and no callback.
                        switch (result) {
                            case 0:
                                lockService = null;
                                Log.i(TAG, "关闭地锁服务成功!");
                                Connect(MAC, type);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void fail(int error, Object attach) {
                        Log.e(TAG, "关闭地锁服务失败!");
                    }

                    @Override
                    public void fail(ErrorResult arg0, Object arg1) {
                        Log.e(TAG, "关闭地锁服务失败!");
                    }
                });
            }
        } catch (Exception e) {
            Log.i(TAG, "can't build connection request", e);
        }
    }

    /**
     * Closes the open service asynchronously. lockService is cleared in the complete handler
     * whatever the result, so until the close completes the field still holds the old instance.
     * Close failures are only logged.
     */
    public void closeConnent() {
        if (lockService != null && lockService.isOpen()) {
            lockService.close(new CompleteHandler<Integer, Object>() {
                @Override
                public void complete(Integer result, Object attach) {
                    lockService = null;
                    Log.i(TAG, "关闭地锁服务成功!");
                }

                @Override
                public void fail(int error, Object attach) {
                    Log.e(TAG, "关闭地锁服务失败!");
                }

                @Override
                public void fail(ErrorResult arg0, Object arg1) {
                    Log.e(TAG, "关闭地锁服务失败!");
                }
            });
        }
    }

    /**
     * On success it stores the service, then calls the operation for the type; a type outside 0–3
     * leaves the service open with nothing run. Either failure form sends BLUE_ERR, while an
     * exception thrown by connect itself is only logged.
     */
    private final void connentService(ConnectRequest request, int timeout, final int type) {
        try {
            Log.i(TAG, AppApplication.getDevService() + "====" + request);
            AppApplication.getDevService().connect(request, timeout, new CompleteHandler<LockService, ConnectRequest>() {
                @Override
                public void complete(LockService result, ConnectRequest attach) {
                    lockService = result;
                    Log.i(TAG, "连接地锁服务成功!");
                    switch (type) {
                        case 0:
                            downlock();
                            break;
                        case 1:
                            uplock();
                            break;
                        case 2:
                            queryParkStatus();
                            break;
                        case 3:
                            beep();
                            break;
                    }
                }

                @Override
                public void fail(int error, ConnectRequest attach) {
                    Log.e(TAG, "连接地锁服务失败!");
                    sendFail(BLUE_ERR);
                }

                @Override
                public void fail(ErrorResult er, ConnectRequest arg1) {
                    Log.e(TAG, "连接地锁服务失败!");
                    sendFail(BLUE_ERR);
                }

            });
        } catch (Exception e) {
            Log.e("doConnect====eeee", "连接地锁服务失败!" + e.toString());
        }
    }

    /**
     * 升锁
     */
    public void uplock() {
        // Raises the lock. Of the two handlers passed to lock, the first only logs; the second
        // decides the outcome. In the second, result 0 is success, and any other result or failure
        // sends the fault message. In each case the service is closed before the callback fires.
        Log.e(TAG, "lock()");
        if (!ensureConnected()) {
            Log.e(TAG, "蓝牙连接失败!");
            return;
        }
        lockService.lock(timeout, new CompleteHandler<Integer, Object>() {
                    @Override
                    public void complete(Integer result, Object attach) {
                        Log.e("up_complete===", "===" + result);
                    }

                    @Override
                    public void fail(int error, Object attach) {

                        String msg = "";
                        // Only the single-bit codes 1 to 32 get a text; any other code returns
                        // without logging.
                        switch (error) {
                            case 1:
                                msg = "电量过低";
                                break;
                            case 2:
                                msg = "升锁遇阻";
                                break;
                            case 4:
                                msg = "机械故障";
                                break;
                            case 8:
                                msg = "车位有车";
                                break;
                            case 16:
                                msg = "地锁浸水";
                                break;
                            case 32:
                                msg = "正在升锁";
                                break;
                            default:
                                return;
                        }
                        Log.e("msg===", "===" + msg);

                    }

                    @Override
                    public void fail(ErrorResult arg0, Object arg1) {
                        // Both failure forms share one path by passing the ErrorResult's code to
                        // the integer handler.
                        fail(arg0.getResult(), arg1);
                    }
                }
                , new CompleteHandler<Integer, Object>() {

                    @Override
                    public void complete(Integer result, Object attach) {
                        if (result == 0) {
                            Log.i(TAG, "升锁操作成功");
                            closeConnent();
                            sendSuccess();
                        } else {
                            closeConnent();
                            Log.i(TAG, "升锁complete，返回状态:" + result);
                            sendFail("该车锁故障，请联系客服");
                        }
                    }

                    @Override
                    public void fail(int error, Object attach) {
                        Log.e(TAG, "升锁操作失败");
                        closeConnent();
                        sendFail("该车锁故障，请联系客服");
                    }

                    @Override
                    public void fail(ErrorResult arg0, Object arg1) {
                        Log.e(TAG, "升锁操作失败");
                        closeConnent();
                        sendFail("该车锁故障，请联系客服");
                    }
                }
        );
    }

    /**
     * 降锁
     */
    public void downlock() {
        // Lowers the lock and mirrors uplock: the first handler only logs, and the second closes
        // the service. It then reports success on 0 and the find-another-space message for any
        // other result.
        Log.e(TAG, "downlock()");
        if (!ensureConnected()) {
            Log.e(TAG, "蓝牙已断开连接失败!");
            return;
        }
        lockService.unlock(timeout, new CompleteHandler<Integer, Object>() {
            @Override
            public void complete(Integer result, Object attach) {
                Log.e("complete====", "====" + result);
            }

            @Override
            public void fail(int error, Object attach) {
                Log.e("fail====", "====" + error);
            }

            @Override
            public void fail(ErrorResult arg0, Object arg1) {
                fail(arg0.getResult(), arg1);
            }
        }, new CompleteHandler<Integer, Object>() {

            @Override
            public void complete(Integer result, Object attach) {
                if (result == 0) {
                    Log.i(TAG, "降锁成功");
                    closeConnent();
                    sendSuccess();
                } else {
                    closeConnent();
                    Log.i(TAG, "降锁complete，返回状态:" + result);
                    sendFail("该车锁故障，麻烦您找其他车位停车。");
                }
            }

            @Override
            public void fail(int error, Object attach) {
                Log.e(TAG, "降锁失败");
                closeConnent();
                sendFail("该车锁故障，麻烦您找其他车位停车。");
            }

            @Override
            public void fail(ErrorResult arg0, Object arg1) {
                Log.e(TAG, "降锁失败");
                closeConnent();
                sendFail("该车锁故障，麻烦您找其他车位停车。");
            }
        });
    }

    public void setQueryParkCallback(QueryParkCallback callback) {
        queryParkCallback = callback;
    }

    /**
     * 查询车位状态
     */
    public void queryParkStatus() {
        // Reads the occupancy of the space. The outcome handler maps status 0 (lock up, no car) to
        // noCar, 1 (lock down, car present) to hasCar, and any other value to weiDingyi.
        Log.e(TAG, "queryParkStatus()");
        if (!ensureConnected()) {
            Log.e(TAG, "蓝牙已断开连接失败!");
            return;
        }
        lockService.queryParkStatus(timeout, new CompleteHandler<Integer, Object>() {
                    @Override
                    public void complete(Integer result, Object attach) {
                        Log.e("complete====", "====" + result);
                    }

                    @Override
                    public void fail(int error, Object attach) {
                        Log.e("fail====", "====" + error);
                    }

                    @Override
                    public void fail(ErrorResult arg0, Object arg1) {
                        fail(arg0.getResult(), arg1);
                    }
                }
                , new CompleteHandler<Integer, Object>() {

                    @Override
                    public void complete(Integer status, Object attach) {
                        Log.i(TAG, "查询车位状态成功");
                        switch (status) {
                            case 0://地锁锁起，表示无车
                                if (queryParkCallback != null) {
                                    queryParkCallback.noCar();
                                    // On the no-car path the service stays open, so uplock passes
                                    // ensureConnected, and uplock's handlers close it and report
                                    // to MyCallback. Both calls are skipped when no
                                    // QueryParkCallback is set, which leaves the service open.
                                    uplock();
                                }
                                break;
                            case 1://地锁落下，表示车停在车位上
                                if (queryParkCallback != null) {
                                    queryParkCallback.hasCar();
                                }
                                // The car-present and other-status paths close the service but
                                // send nothing to MyCallback; only a query failure does.
                                closeConnent();
                                break;
                            default://未定义的状态码返回|如2，或者其他意外之类的
                                if (queryParkCallback != null) {
                                    queryParkCallback.weiDingyi();
                                }
                                closeConnent();
                                break;
                        }
                    }

                    @Override
                    public void fail(int error, Object attach) {
                        Log.e(TAG, "查询车位状态失败");
                        closeConnent();
                        sendFail(BLUE_ERR);
                    }

                    @Override
                    public void fail(ErrorResult arg0, Object arg1) {
                        Log.e(TAG, "查询车位状态失败");
                        closeConnent();
                        sendFail(BLUE_ERR);
                    }
                }
        );
    }

    /**
     * 地磁声光报警
     */
    public void beep() {
        // Sounds the lock through the open service, then closes it and reports success or the
        // find-space failure message. Unlike the other operations, it takes a single handler whose
        // attachment is the BeepRequest.
        Log.e(TAG, "beep()");
        if (!ensureConnected()) {
            Log.e(TAG, "蓝牙已断开连接失败!");
            return;
        }
        lockService.beep(BeepRequest.newBuilder().setEffect(5).build(), new CompleteHandler<Integer, BeepRequest>() {
            @Override
            public void complete(Integer integer, BeepRequest beepRequest) {
                Log.i(TAG, "调用蜂鸣成功");
                closeConnent();
                sendSuccess();
            }

            @Override
            public void fail(int i, BeepRequest beepRequest) {
                Log.e(TAG, "调用蜂鸣失败");
                closeConnent();
                sendFail("查找车位失败");
            }

            @Override
            public void fail(ErrorResult errorResult, BeepRequest beepRequest) {
                Log.e(TAG, "调用蜂鸣失败");
                closeConnent();
                sendFail("查找车位失败");
            }
        });
    }

    /**
     * 地磁已连接时返回真，否则返回假
     */
    private boolean ensureConnected() {
        // Logs the current instance and its state on every check. A service that is non-null but
        // no longer open counts as disconnected.
        Log.e("ensureConnected====", lockService + "===" + (lockService != null && lockService.isOpen()));
        return lockService != null && lockService.isOpen();
    }

    /**
     * Both senders drop the outcome without notice when no MyCallback has been set.
     */
    private void sendSuccess() {
        if (myCallback != null) {
            myCallback.onSuccess();
        }
    }

    private void sendFail(String msg) {
        if (myCallback != null) {
            myCallback.onFail(msg);
        }
    }

    /**
     * Outcome of the connect and lock operations; onFail carries a message ready to show the user.
     */
    public interface MyCallback {

        void onSuccess();

        void onFail(String msg);
    }

    /**
     * Used by Scan; onScanTimeOut is what the scan's ErrorResult failure invokes.
     */
    public interface SacnCallback {

        void onScanSuccess(String mac);

        void onScanTimeOut();
    }

    public interface SacnCallback2 {

        void onScanSuccess(String mac, String name, int rssi);

        void onScanTimeOut();
    }

    /**
     * Occupancy results from queryParkStatus; weiDingyi covers every status other than 0 and 1.
     */
    public interface QueryParkCallback {

        void hasCar();

        void noCar();

        void weiDingyi();
    }

}
