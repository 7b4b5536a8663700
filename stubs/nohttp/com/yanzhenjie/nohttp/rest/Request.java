// Stand-in for NoHttp's com.yanzhenjie.nohttp.rest.Request (the library is not served): a URL, a method and the
// parameters added in order. GET sends them in the query string; POST sends them as a form
// (application/x-www-form-urlencoded), or as multipart/form-data once a file is added. A null value is sent empty.
// cancel() keeps the answer from reaching the listener and stops the call if it is running.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public abstract class Request<T> {

    private final String url;
    private final RequestMethod requestMethod;
    private final List<String> keys = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();
    private volatile boolean canceled;
    private volatile Call call;

    public Request(String url, RequestMethod requestMethod) {
        this.url = url;
        this.requestMethod = requestMethod;
    }

    public Request<T> add(String key, String value) {
        return param(key, value == null ? "" : value);
    }

    public Request<T> add(String key, int value) {
        return param(key, String.valueOf(value));
    }

    public Request<T> add(String key, long value) {
        return param(key, String.valueOf(value));
    }

    public Request<T> add(String key, double value) {
        return param(key, String.valueOf(value));
    }

    public Request<T> add(String key, FileBinary binary) {
        return param(key, binary);
    }

    private Request<T> param(String key, Object value) {
        keys.add(key);
        values.add(value);
        return this;
    }

    public void cancel() {
        canceled = true;
        Call running = call;
        if (running != null) running.cancel();
    }

    public boolean isCanceled() {
        return canceled;
    }

    /** Reads the body of a 2xx answer into the result type. */
    protected abstract T parseResponse(ResponseBody body) throws IOException;

    void setCall(Call call) {
        this.call = call;
        if (canceled) call.cancel();
    }

    okhttp3.Request toOkHttpRequest() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        if (requestMethod == RequestMethod.GET) {
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            for (int i = 0; i < keys.size(); i++) {
                if (values.get(i) instanceof String) urlBuilder.addQueryParameter(keys.get(i), (String) values.get(i));
            }
            return builder.url(urlBuilder.build()).get().build();
        }
        return builder.url(url).method(requestMethod.name(), body()).build();
    }

    private RequestBody body() {
        boolean multipart = false;
        for (Object value : values) {
            if (value instanceof FileBinary) multipart = true;
        }
        if (!multipart) {
            FormBody.Builder form = new FormBody.Builder();
            for (int i = 0; i < keys.size(); i++) form.add(keys.get(i), (String) values.get(i));
            return form.build();
        }
        MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < keys.size(); i++) {
            Object value = values.get(i);
            if (value instanceof FileBinary) {
                FileBinary binary = (FileBinary) value;
                parts.addFormDataPart(keys.get(i), binary.getFileName(),
                        RequestBody.create(MediaType.parse(binary.getMimeType()), binary.getFile()));
            } else {
                parts.addFormDataPart(keys.get(i), (String) value);
            }
        }
        return parts.build();
    }
}
