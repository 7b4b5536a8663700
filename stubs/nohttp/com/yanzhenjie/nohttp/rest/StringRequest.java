// Stand-in for NoHttp's com.yanzhenjie.nohttp.rest.StringRequest (the library is not served): a request whose
// answer is read as text, in the charset the answer names (UTF-8 when it names none).
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;

import java.io.IOException;

import okhttp3.ResponseBody;

public class StringRequest extends Request<String> {

    public StringRequest(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }

    @Override
    protected String parseResponse(ResponseBody body) throws IOException {
        return body.string();
    }
}
