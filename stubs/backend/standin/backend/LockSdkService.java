package standin.backend;

import standin.backend.StandInServer.Call;
import standin.backend.StandInServer.Reply;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the lock SDK server (/open/sdk/elock/*) that cn.sylaza.open.elock calls: it checks
 * each call's signSDK (lower-case hex MD5 over the fields and the company's SDK key), keeps the
 * operation logs and lock logs it is sent, and keeps each lock's time base: judgeTime asks for a
 * sync when it knows no base for the lock or the lock's time is more than 5 minutes off, and
 * syncTime stores the base the SDK reports (real time of the lock's time 0).
 */
public class LockSdkService {
    public static final String PATH = "/open/sdk/elock/";
    static final long TOLERANCE_S = 300;
    private static final Pattern ITEM = Pattern.compile("(\\w+)\\[(\\d+)]\\.(\\w+)");

    final String companyId, sdkKey;
    /** mac -> real time (s) of the lock's time 0 */
    public final Map<String, Long> epochs = new ConcurrentHashMap<String, Long>();
    public final List<Map<String, String>> opLogs = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    public final List<Map<String, String>> lockLogs = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    public LockSdkService(String companyId, String sdkKey) {
        this.companyId = companyId;
        this.sdkKey = sdkKey;
    }

    public LockSdkService addTo(StandInServer server) {
        server.route(PATH + "judgeTime.htm", this::judgeTime)
                .route(PATH + "syncTime.htm", this::syncTime)
                .route(PATH + "pushSdkOpLog.htm", this::pushSdkOpLog)
                .route(PATH + "pushlog.htm", this::pushlog);
        return this;
    }

    Reply judgeTime(Call c) throws Exception {
        if (!timeSigned(c)) return denied();
        final long now = System.currentTimeMillis() / 1000L;
        final Long epoch = epochs.get(c.param("mac"));
        final boolean need = epoch == null
                || Math.abs(epoch + Long.parseLong(c.param("timestmp")) - now) > TOLERANCE_S;
        return Reply.json("{\"needSync\":" + need + ",\"syncTime\":" + now + "}");
    }

    Reply syncTime(Call c) throws Exception {
        if (!timeSigned(c)) return denied();
        epochs.put(c.param("mac"), Long.parseLong(c.param("timestmp")));
        return Reply.json("{\"result\":0}");
    }

    Reply pushSdkOpLog(Call c) throws Exception {
        if (!companyId.equals(c.param("companyId"))
                || !signed(c, c.param("currTimestmp") + companyId + items(c, "opLogs"))) return denied();
        opLogs.addAll(group(c, "opLogs", null));
        return Reply.json("{\"result\":0}");
    }

    Reply pushlog(Call c) throws Exception {
        final String mac = c.param("mac");
        if (!signed(c, c.param("currTimestmp") + mac + items(c, "logs"))) return denied();
        lockLogs.addAll(group(c, "logs", mac));
        return Reply.json("{\"result\":0}");
    }

    private boolean timeSigned(Call c) throws Exception {
        final String mac = c.param("mac"), tms = c.param("timestmp");
        return signed(c, c.param("currTimestmp") + tms + mac + "mac=" + mac + "&timestmp=" + tms);
    }

    private boolean signed(Call c, String fields) throws Exception {
        final byte[] d = MessageDigest.getInstance("MD5").digest((fields + sdkKey).getBytes("UTF-8"));
        final StringBuilder hex = new StringBuilder();
        for (byte b : d) hex.append(String.format("%02x", b & 0xFF));
        return hex.toString().equals(c.param("signSDK"));
    }

    /** The list fields as signed: name[i].field=value& for each, in the order sent. */
    private static String items(Call c, String list) {
        final StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> e : c.params.entrySet()) {
            if (e.getKey().startsWith(list + "[")) s.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        return s.toString();
    }

    private static List<Map<String, String>> group(Call c, String list, String mac) {
        final Map<Integer, Map<String, String>> rows = new TreeMap<Integer, Map<String, String>>();
        for (Map.Entry<String, String> e : c.params.entrySet()) {
            final Matcher m = ITEM.matcher(e.getKey());
            if (!m.matches() || !m.group(1).equals(list)) continue;
            Map<String, String> row = rows.get(Integer.valueOf(m.group(2)));
            if (row == null) {
                rows.put(Integer.valueOf(m.group(2)), row = new LinkedHashMap<String, String>());
                if (mac != null) row.put("mac", mac);
            }
            row.put(m.group(3), e.getValue());
        }
        return new ArrayList<Map<String, String>>(rows.values());
    }

    private static Reply denied() {
        return Reply.text(403, "signSDK mismatch");
    }
}
