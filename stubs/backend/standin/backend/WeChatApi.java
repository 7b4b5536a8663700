package standin.backend;

import standin.backend.StandInServer.Call;
import standin.backend.StandInServer.Reply;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static standin.backend.ParkingBackend.md5;
import static standin.backend.ParkingBackend.o;

/**
 * Stands in for WeChat's servers where the app and its backend meet them (test scope). The web API (the host of
 * Urls.WX_ACCESS_TOKEN, the setting wx.api): sns/oauth2/access_token trades a code that WeChat gave (authorize) for
 * the WeChat user's openid and an access token, once per code; sns/userinfo answers the user behind a token; an
 * unknown code or token gets WeChat's error answer (errcode, errmsg). A user's openid is computed per app id (openId).
 * WeChat Pay's notice to the merchant's server: paid(prepayId) settles the order, proxy order or recharge whose
 * prepay id the backend gave ("wx" + its number, ParkRoutes.signed) with the money paid through WeChat.
 */
public class WeChatApi {
    private final ParkingBackend b;
    /** code -> {app id, WeChat user}; token -> {openid, WeChat user} */
    private final Map<String, String[]> codes = new ConcurrentHashMap<String, String[]>(), tokens = new ConcurrentHashMap<String, String[]>();

    WeChatApi(ParkingBackend b) {
        this.b = b;
    }

    void add() {
        b.server.route("/sns/oauth2/access_token", this::accessToken);
        b.server.route("/sns/userinfo", this::userInfo);
    }

    /** The openid of a WeChat user in an app: "o" and 27 characters of a digest of both. */
    public static String openId(String appId, String user) throws Exception {
        return "o" + md5(appId + "/" + user).substring(0, 27);
    }

    /** A user confirmed an app's sign-in in WeChat: the code WeChat hands the app. */
    public String authorize(String appId, String user) {
        final String code = "0" + Long.toHexString(b.random.nextLong());
        codes.put(code, new String[]{appId, user});
        return code;
    }

    Reply accessToken(Call c) throws Exception {
        final String[] given = codes.remove(c.param("code"));
        // The request's secret parameter is never read here, while WeChat's real endpoint also
        // checks the app secret and rejects a wrong one.
        if (given == null || !given[0].equals(c.param("appid")) || !"authorization_code".equals(c.param("grant_type"))) {
            return error(40029, "invalid code");
        }
        final String token = md5(c.param("code") + b.random.nextLong()), openId = openId(given[0], given[1]);
        tokens.put(token, new String[]{openId, given[1]});
        // The reply says the token lasts 7200 seconds, but nothing here ever removes it from
        // tokens, while WeChat stops accepting its tokens once that time has passed.
        return Reply.json(o("access_token", token, "expires_in", 7200, "refresh_token", md5(token), "openid", openId,
                "scope", "snsapi_userinfo", "unionid", md5(given[1])).toString());
    }

    Reply userInfo(Call c) throws Exception {
        final String[] who = tokens.get(c.param("access_token"));
        if (who == null || !who[0].equals(c.param("openid"))) return error(40001, "invalid credential, access_token is invalid or not latest");
        // Sex, province, city and headimgurl are fixed values here, where WeChat answers with the
        // user's own profile.
        return Reply.json(o("openid", who[0], "nickname", who[1], "sex", 0, "province", "", "city", "", "country", "CN",
                "headimgurl", "", "privilege", new JSONArray(), "unionid", md5(who[1])).toString());
    }

    static Reply error(int code, String msg) throws Exception {
        return Reply.json(o("errcode", code, "errmsg", msg).toString());
    }

    /** WeChat Pay's notice: the payment of prepayId went through. */
    public void paid(String prepayId) throws Exception {
        synchronized (b) {
            final String no = prepayId.substring(2);
            final JSONObject recharge = b.find("recharges", "rechargeID", no);
            if (recharge != null) {
                final JSONObject u = b.find("users", "userID", recharge.getString("_userID"));
                u.put("money", ParkingBackend.round(u.optDouble("money", 0) + recharge.getDouble("money")));
                b.bill(u, 0, 0, recharge.getDouble("money"), no, "微信充值");
                return;
            }
            final JSONObject rp = b.find("payReplaces", "payReplaceID", no);
            final JSONObject p = b.find("pays", "payID", rp == null ? no : rp.getString("_payID"));
            final JSONObject payer = b.find("users", "userID", rp == null ? p.getString("userID") : rp.getString("_replaceUserID"));
            // the money comes from WeChat: it passes through the payer's balance into the same settlement as a balance payment
            payer.put("money", payer.optDouble("money", 0) + p.optDouble("pay", 0));
            b.settle(p, payer, rp != null);
            p.put("payType", "1").put("payTypeName", "微信支付");
        }
    }
}
