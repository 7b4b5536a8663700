// Stand-in for NoHttp's com.yanzhenjie.nohttp.rest.RequestQueue (the library is not served): runs each added request
// through OkHttp on one of its worker threads and hands the outcome to the listener on the main thread:
// onStart, then onSucceed (2xx) or onFailed (network error or any other status), then onFinish.
// A request cancelled before its answer is handed over gets no onSucceed/onFailed, only onFinish.
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.InitializationConfig;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;

public class RequestQueue {

    private final InitializationConfig config;
    private final ExecutorService workers;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Workers here take requests as soon as they are added; NoHttp's queue runs only after
     * start(), and it also offers stop() and cancelAll(), which this stub lacks.
     */
    public RequestQueue(InitializationConfig config, int threadPoolSize) {
        this.config = config;
        final AtomicInteger count = new AtomicInteger();
        this.workers = Executors.newFixedThreadPool(threadPoolSize, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "NoHttp-worker-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(what);
            }
        });
        workers.execute(new Runnable() {
            @Override
            public void run() {
                final Response<T> response = execute(request);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!request.isCanceled()) {
                            if (response.isSucceed()) listener.onSucceed(what, response);
                            else listener.onFailed(what, response);
                        }
                        listener.onFinish(what);
                    }
                });
            }
        });
    }

    private <T> Response<T> execute(Request<T> request) {
        if (request.isCanceled()) return new Response<>(0, null, new IOException("Canceled"));
        try {
            Call call = config.getNetworkExecutor().newCall(request.toOkHttpRequest(), config);
            request.setCall(call);
            okhttp3.Response answer = call.execute();
            try {
                T result = answer.body() == null ? null : request.parseResponse(answer.body());
                return new Response<>(answer.code(), result, null);
            } finally {
                answer.close();
            }
        } catch (Exception e) {
            return new Response<>(0, null, e);
        }
    }
}
