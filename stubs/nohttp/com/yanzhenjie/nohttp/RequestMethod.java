// Stand-in for NoHttp's com.yanzhenjie.nohttp.RequestMethod (the library is not served): the HTTP methods the app uses.
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    /**
     * NoHttp also has PUT, DELETE and others.
     */
    GET, POST
}
