// Stand-in for NoHttp's com.yanzhenjie.nohttp.OkHttpNetworkExecutor (the library is not served): the network layer,
// one OkHttp client built with the configured connection and read timeouts.
package com.yanzhenjie.nohttp;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttpNetworkExecutor {

    private OkHttpClient client;

    public synchronized Call newCall(Request request, InitializationConfig config) {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(config.getConnectionTimeout(), TimeUnit.MILLISECONDS)
                    .readTimeout(config.getReadTimeout(), TimeUnit.MILLISECONDS)
                    .writeTimeout(config.getReadTimeout(), TimeUnit.MILLISECONDS)
                    .build();
        }
        Logger.d(request.method() + " " + request.url());
        return client.newCall(request);
    }
}
