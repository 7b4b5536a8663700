// Stand-in for wendu dsbridge's wendu.dsbridge.OnReturnValue (the library is not served): gets what a page's
// JavaScript handler returned to DWebView.callHandler.
package wendu.dsbridge;

public interface OnReturnValue<T> {

    void onValue(T retValue);
}
