package com.galremex.czTrip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.amap.api.services.core.PoiItem;
import com.galremex.czTrip.model.M_Config;
import com.galremex.czTrip.model.M_Share;
import com.galremex.czTrip.model.M_Userinfo;
import com.galremex.czTrip.model.apimodel.APIM_UserLogin;
import com.galremex.czTrip.util.AppManager;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.LockShareManager;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The login reply becomes the stored session; settings are kept per key and read back after a restart. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Test
    public void loginReplyBecomesTheStoredSession() {
        String reply = "{\"status\":1,\"info\":\"登录成功\",\"userInfo\":{\"userID\":\"u7\",\"loginName\":\"13800000001\","
                + "\"password\":\"e10adc3949ba59abbe56e057f20f883e\",\"telephone\":\"13800000001\",\"userName\":\"\","
                + "\"money\":12.5,\"integral\":80,\"operatorNum\":1,\"systime\":\"2018-03-01 09:00:00\","
                + "\"isOnDefaultPay\":1,\"isPayPassWord\":0,\"platenumber\":\"苏D12345\"}}";
        APIM_UserLogin result = JsonUtil.jsonToObject(reply, APIM_UserLogin.class);
        assertEquals(1, result.getStatus());
        ParkHelper.userManager().saveUserinfo(result.getUserInfo());
        ParkHelper.userManager().savePwd(result.getUserInfo().getPassword());

        // a new process reads the session back from the settings
        UserManager restarted = new UserManager();
        M_Userinfo user = restarted.getUserinfo();
        assertEquals("u7", restarted.getUserID());
        assertEquals("13800000001", user.getLoginName());
        assertEquals(12.5, user.getMoney(), 0);
        assertEquals(80, (int) user.getIntegral());
        assertEquals(1, user.getOperatorNum());
        assertEquals(1, user.getIsOnDefaultPay());
        assertEquals("苏D12345", user.getPlatenumber());
        assertEquals("e10adc3949ba59abbe56e057f20f883e", restarted.getPwd());

        // logging out clears it
        ParkHelper.userManager().saveUserinfo(null);
        assertNull(new UserManager().getUserinfo());
        assertEquals("", new UserManager().getUserID());

        // an answer that is not JSON gives no result
        assertNull(JsonUtil.jsonToObject("<html>502 Bad Gateway</html>", APIM_UserLogin.class));
    }

    @Test
    public void settingsAreKeptPerKeyAcrossARestart() {
        M_Config config = new M_Config();
        config.setAppointPayMin(30);
        config.setMoneyMin("10");
        ParkHelper.appManager().saveSystemConfig(config);
        assertEquals(30, new AppManager().getSystemConfig().getAppointPayMin());
        assertEquals("10", new AppManager().getSystemConfig().getMoneyMin());

        // search history: newest first, one entry per place, cleared on demand
        assertTrue(ParkHelper.appManager().getParkSearchHistory().getHistoryList().isEmpty());
        ParkHelper.appManager().saveParkSearchHistory(place("天宁寺"));
        ParkHelper.appManager().saveParkSearchHistory(place("红梅公园"));
        ParkHelper.appManager().saveParkSearchHistory(place("天宁寺"));
        List<PoiItem> history = new AppManager().getParkSearchHistory().getHistoryList();
        assertEquals(2, history.size());
        assertEquals("天宁寺", history.get(0).getTitle());
        assertEquals(31.78, history.get(0).getLatLonPoint().getLatitude(), 0);
        ParkHelper.appManager().clearParkSearchHistory();
        assertTrue(ParkHelper.appManager().getParkSearchHistory().getHistoryList().isEmpty());

        // each lock keeps its own share settings
        ParkHelper.lockShareManager().saveShareInfo("MAC-1", share("08:00"));
        ParkHelper.lockShareManager().saveShareInfo("MAC-2", share("19:00"));
        assertEquals("08:00", ParkHelper.lockShareManager().getShareInfo("MAC-1").getBeginTime());
        assertEquals("19:00", new LockShareManager().getShareInfo("MAC-2").getBeginTime());

        // message ring setting: ring (0) until switched off
        assertEquals(0, ParkHelper.getSettingInt("NOTIFY_RING"));
        ParkHelper.setSettingInt("NOTIFY_RING", 1);
        assertEquals(1, ParkHelper.getSettingInt("NOTIFY_RING"));
    }

    private static PoiItem place(String title) {
        return ParkHelper.gson.fromJson("{\"title\":\"" + title + "\",\"latLonPoint\":{\"latitude\":31.78,\"longitude\":119.97}}", PoiItem.class);
    }

    private static M_Share share(String beginTime) {
        M_Share share = new M_Share();
        share.setBeginTime(beginTime);
        return share;
    }
}
