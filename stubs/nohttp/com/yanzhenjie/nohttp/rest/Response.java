// Stand-in for NoHttp's com.yanzhenjie.nohttp.rest.Response (the library is not served): the outcome of one
// request: the parsed body (null when none came), the HTTP status (0 when the server was not reached) and the
// network error, if any.
package com.yanzhenjie.nohttp.rest;

public class Response<T> {

    private final int responseCode;
    private final T result;
    private final Exception exception;

    Response(int responseCode, T result, Exception exception) {
        this.responseCode = responseCode;
        this.result = result;
        this.exception = exception;
    }

    /** The parsed body. */
    public T get() {
        return result;
    }

    /** A 2xx answer that was read in full. */
    boolean isSucceed() {
        return exception == null && responseCode >= 200 && responseCode < 300;
    }
}
