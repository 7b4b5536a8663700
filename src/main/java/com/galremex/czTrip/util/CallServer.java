/*
 * Keeps one NoHttp request queue for the whole app. Callers add requests with an id that is handed
 * back to their listener.
 */
package com.galremex.czTrip.util;

import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

/**
 * 网络请求的唯一队列（NoHttp），回调在主线程
 */
public class CallServer {
    private static CallServer callServer;

    private RequestQueue requestQueue;

    private CallServer() {
        requestQueue = NoHttp.newRequestQueue();
    }

    /**
     * synchronized, so two threads making the first call at once still create only one queue.
     */
    public synchronized static CallServer getInstance() {
        if (callServer == null) {
            callServer = new CallServer();
        }
        return callServer;
    }

    /**
     * 添加一个请求到队列
     *
     * @param what     用来标志请求，在回调中返回
     * @param request  请求对象
     * @param listener 结果回调
     */
    public <T> void request(int what, Request<T> request, OnResponseListener<T> listener) {
        // The same what value comes back in the listener, so one listener can tell several
        // requests apart.
        requestQueue.add(what, request, listener);
    }
}
