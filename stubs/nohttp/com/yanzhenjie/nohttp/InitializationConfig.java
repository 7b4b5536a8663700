// Stand-in for NoHttp's com.yanzhenjie.nohttp.InitializationConfig (the library is not served): the global
// connection and read timeouts (milliseconds) and the network layer that runs the requests.
package com.yanzhenjie.nohttp;

import android.content.Context;

public class InitializationConfig {

    private final int connectionTimeout;
    private final int readTimeout;
    private final OkHttpNetworkExecutor networkExecutor;

    private InitializationConfig(Builder builder) {
        this.connectionTimeout = builder.connectionTimeout;
        this.readTimeout = builder.readTimeout;
        // With no executor set, this stub uses OkHttp; NoHttp itself defaults to its URLConnection
        // executor.
        this.networkExecutor = builder.networkExecutor == null ? new OkHttpNetworkExecutor() : builder.networkExecutor;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public OkHttpNetworkExecutor getNetworkExecutor() {
        return networkExecutor;
    }

    public static class Builder {

        private int connectionTimeout = 10 * 1000;
        private int readTimeout = 10 * 1000;
        private OkHttpNetworkExecutor networkExecutor;

        /**
         * The context is dropped here; NoHttp's builder keeps it.
         */
        private Builder(Context context) {
        }

        public Builder connectionTimeout(int timeout) {
            this.connectionTimeout = timeout;
            return this;
        }

        public Builder readTimeout(int timeout) {
            this.readTimeout = timeout;
            return this;
        }

        public Builder networkExecutor(OkHttpNetworkExecutor executor) {
            this.networkExecutor = executor;
            return this;
        }

        public InitializationConfig build() {
            return new InitializationConfig(this);
        }
    }
}
