// Stand-in for NoHttp's com.yanzhenjie.nohttp.rest.OnResponseListener (the library is not served): the callbacks of
// one queued request, all on the main thread; `what` is the number the request was queued with.
package com.yanzhenjie.nohttp.rest;

public interface OnResponseListener<T> {

    void onStart(int what);

    /** A 2xx answer. */
    void onSucceed(int what, Response<T> response);

    /** A network error or a non-2xx answer. */
    void onFailed(int what, Response<T> response);

    void onFinish(int what);
}
