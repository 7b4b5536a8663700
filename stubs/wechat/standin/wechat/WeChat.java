package standin.wechat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import standin.backend.WeChatApi;

/**
 * Stands in for WeChat itself, the phone app (com.tencent.mm) that the WeChat OpenSDK hands sign-in, pay and share
 * requests to (test scope). install puts it on the Robolectric phone as the SDK checks it: the package, signed with
 * the signature the SDK checks, naming its pay screen in its metadata. answer takes the app's next request from the
 * activities the app started (the SDK starts WeChat's screen with the request's bundle) and answers as WeChat does: it
 * starts the app's wxapi.WXEntryActivity (WXPayEntryActivity for a payment) with the response's bundle, sent through
 * the SDK's own MMessageActV2 so that the checksum handleIntent checks is made. A sign-in answers with a code that
 * WeChat's server (WeChatApi) gives for the signed-in user; a payment answers "cancelled", nothing paid, unless a
 * test's own call (setPaying) says the user pays: then WeChat's server tells the backend, and the answer is "paid";
 * a share answers OK.
 */
public final class WeChat {
    public static final String PACKAGE = "com.tencent.mm";
    static final String PAY_SCREEN = "com.tencent.mm.plugin.base.stub.WXPayEntryActivity";

    private final Application app = RuntimeEnvironment.getApplication();
    private final WeChatApi server;
    private final String user;
    private boolean paying;

    private WeChat(WeChatApi server, String user) {
        this.server = server;
        this.user = user;
    }

    /** WeChat installed, user signed in to it, its server the given one. */
    public static WeChat install(WeChatApi server, String user) throws Exception {
        Field sign = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sign.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.signatures = new Signature[]{new Signature((String) sign.get(null))};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", PAY_SCREEN);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        return new WeChat(server, user);
    }

    /** For tests only: whether the user pays what the app asks from now on (else each payment is cancelled). */
    public void setPaying(boolean pays) {
        paying = pays;
    }

    /** Answers the app's next request to WeChat; false while the app has started nothing. */
    public boolean answer() throws Exception {
        Intent req = shadowOf(app).peekNextStartedActivity();
        if (req == null) return false;
        if (req.getComponent() == null || !PACKAGE.equals(req.getComponent().getPackageName())) throw new AssertionError("not a request to WeChat: " + req);
        shadowOf(app).getNextStartedActivity();
        Bundle in = req.getExtras();
        String content = req.getStringExtra("_mmessage_content"), appPackage = req.getStringExtra("_mmessage_appPackage");
        String entry = appPackage + MMessageActV2.DEFAULT_ENTRY_CLASS_NAME;
        BaseResp resp;
        switch (in.getInt("_wxapi_command_type")) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                SendAuth.Req auth = new SendAuth.Req(in);
                SendAuth.Resp signedIn = new SendAuth.Resp();
                signedIn.code = server.authorize(Uri.parse(content).getQueryParameter("appid"), user);
                signedIn.state = auth.state;
                resp = answering(auth, signedIn);
                break;
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                PayReq pay = new PayReq();
                pay.fromBundle(in);
                PayResp paid = new PayResp();
                paid.prepayId = pay.prepayId;
                paid.extData = pay.extData;
                paid.errCode = paying ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
                if (paying) server.paid(pay.prepayId);
                entry = appPackage + ".wxapi.WXPayEntryActivity";
                resp = answering(pay, paid);
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                SendMessageToWX.Req share = new SendMessageToWX.Req();
                share.fromBundle(in);
                resp = answering(share, new SendMessageToWX.Resp());
                break;
            default:
                throw new AssertionError("a request WeChat's stand-in does not answer: " + in);
        }
        Bundle out = new Bundle();
        resp.toBundle(out);
        out.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = appPackage;
        args.targetClassName = entry;
        args.content = content;
        args.bundle = out;
        args.launchMode = 0;
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return PACKAGE;
            }

            @Override
            public void startActivity(Intent intent) {
                try {
                    Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
                } catch (ClassNotFoundException e) {
                    throw new AssertionError("the app has no " + intent.getComponent(), e);
                }
            }
        }, args);
        return true;
    }

    private static BaseResp answering(BaseReq req, BaseResp resp) {
        resp.transaction = req.transaction;
        resp.openId = req.openId;
        return resp;
    }
}
