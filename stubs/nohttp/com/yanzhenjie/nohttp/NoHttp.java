// Stand-in for NoHttp's com.yanzhenjie.nohttp.NoHttp (the library is not served): keeps the global configuration
// and makes request queues that run the requests through OkHttp on worker threads.
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.rest.RequestQueue;

public class NoHttp {

    private static InitializationConfig sConfig;

    /** Must run before any request queue is made (the Application does it in onCreate). */
    public static void initialize(InitializationConfig config) {
        sConfig = config;
    }

    public static InitializationConfig getInitializeConfig() {
        if (sConfig == null) {
            throw new IllegalStateException("NoHttp.initialize(InitializationConfig) was not called");
        }
        return sConfig;
    }

    /** A queue with three worker threads. */
    public static RequestQueue newRequestQueue() {
        return newRequestQueue(3);
    }

    public static RequestQueue newRequestQueue(int threadPoolSize) {
        return new RequestQueue(getInitializeConfig(), threadPoolSize);
    }
}
