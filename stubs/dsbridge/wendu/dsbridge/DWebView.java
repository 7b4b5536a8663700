// Stand-in for wendu dsbridge's wendu.dsbridge.DWebView (the library is not served): a WebView with JavaScript on that
// calls the page's handlers. callHandler(name, args, listener) runs the page's global function `name` with the
// arguments (as JSON) through evaluateJavascript, on the main thread, and hands its return value to the listener as
// text (null when the page has no such function or it returns nothing). setJavascriptInterface(object) lets the
// page reach the object's @JavascriptInterface methods as `window.nativeApi`.
package wendu.dsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.Arrays;

public class DWebView extends WebView {

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        getSettings().setJavaScriptEnabled(true);
    }

    @SuppressLint("JavascriptInterface")
    public void setJavascriptInterface(Object object) {
        // The page reaches the object directly as window.nativeApi, whereas with the real dsbridge
        // the page calls native methods through dsBridge.call.
        addJavascriptInterface(object, "nativeApi");
    }

    public <T> void callHandler(String method, Object[] args, final OnReturnValue<T> handler) {
        String arguments = new JSONArray(Arrays.asList(args == null ? new Object[0] : args)).toString();
        // This calls a global window function of that name, whereas the real dsbridge calls only
        // handlers the page registered with dsBridge.register.
        final String script = "(function(){var f=window[" + JSONObject.quote(method) + "];"
                + "return typeof f==='function'?f.apply(window," + arguments + "):null;})()";
        Runnable call = new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, new ValueCallback<String>() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onReceiveValue(String value) {
                        if (handler != null) handler.onValue((T) decode(value));
                    }
                });
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) call.run();
        else post(call);
    }

    /** evaluateJavascript gives the result as JSON: a string comes back unquoted, anything else as its JSON text. */
    private static String decode(String json) {
        if (json == null) return null;
        try {
            Object value = new JSONTokener(json).nextValue();
            return value == JSONObject.NULL ? null : value.toString();
        } catch (JSONException e) {
            return json;
        }
    }
}
