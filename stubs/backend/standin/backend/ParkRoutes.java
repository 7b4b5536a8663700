/*
 * add() registers every handler on the ParkingBackend by call name, and registers the lock cloud
 * paths straight on its server, wrapped in b.sync. All state lives in b's tables of JSONObjects
 * (lots, locks, shares, appointments, records, leases, gate records, pays), which the handlers
 * change in place. An appointment's _state moves from use to cancel, out or done, and expire()
 * applies a lapsed time lazily whenever an appointment is read. Money is computed on each read
 * from elapsed minutes and the seed config. A pay order is created through b.newPay only when a
 * use ends or a rent or deposit is taken.
 */
package standin.backend;

import standin.backend.StandInServer.Call;
import standin.backend.StandInServer.Reply;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static standin.backend.ParkingBackend.DONE;
import static standin.backend.ParkingBackend.USING;
import static standin.backend.ParkingBackend.meters;
import static standin.backend.ParkingBackend.o;
import static standin.backend.ParkingBackend.ok;
import static standin.backend.ParkingBackend.page;
import static standin.backend.ParkingBackend.parse;
import static standin.backend.ParkingBackend.pub;
import static standin.backend.ParkingBackend.pubs;
import static standin.backend.ParkingBackend.round;

/**
 * The park side of the parking backend stand-in: lots and locks around a point, appointments (public ones with
 * their effective time and overtime billing, shared ones with a deposit), parking records and their orders,
 * favourites, monthly rent of a lock or of a gated lot, gate entry and exit, paying orders from the balance, the
 * backend's own lock commands (COMMON_LOCK_*, acting on each lock's state: arm down, car present) and the lock
 * cloud LockPresenter calls (/open/elock/*.htm, signed as testSign signs: SHA-1 based, with the app key of
 * seed.lockCloud). A lock is busy while someone's appointment or parking record holds it, while it is rented, or
 * for 30 s after a user marked it for parking.
 */
class ParkRoutes {
    private final ParkingBackend b;

    ParkRoutes(ParkingBackend b) {
        this.b = b;
    }

    void add() {
        b.on("common_lot_list_1", this::lotList);
        b.on("common_lot_list", this::lotList);
        b.on("common_lot_list_lease", this::lotList);
        b.on("common_lot_info", c -> lot(c) == null ? b.fail("停车场不存在") : b.r(ok().put("lotInfo", lotOut(lot(c), c.param("center")))));
        b.on("common_lock_list_1", c -> lockList(c, false));
        b.on("common_lock_list", c -> lockList(c, false));
        b.on("common_lock_list_lease", c -> lockList(c, true));
        b.on("common_shareLot_lock_list", this::shareLockList);
        b.on("common_share_lock_list", this::shareLockList);
        b.on("common_lock_info", c -> lock(c) == null ? b.fail("车锁不存在") : b.r(ok().put("lockInfo", lockOut(lock(c)))));
        b.on("common_share_lock_info", c -> lock(c) == null ? b.fail("车锁不存在") : b.r(ok().put("lockInfo", lockOut(lock(c)))));
        b.on("common_lock_random", this::randomLock);
        b.on("common_lot_role_info", this::lotRole);
        b.on("user_lease_role_info", this::lotRole);
        b.on("user_lease_role_info_1", this::lotRole);
        b.on("common_lock_role_info", c -> b.r(ok().put("rolePath", "{base}/htmls/lockrole.html?lockID=" + c.param("lockID"))));
        b.on("common_lock_find_list", this::findList);
        b.on("common_lock_find_info", this::findInfo);
        b.on("common_mac_lock", c -> find("locks", "MAC", c.param("MAC")) == null ? b.fail("车锁不存在")
                : b.r(ok().put("lockInfo", lockOut(find("locks", "MAC", c.param("MAC"))))));
        // appointments and parking on public locks
        b.on("user_appointment_check", c -> b.r(ok().put("result", check(b.user(c), lock(c), false))));
        b.on("user_appointment_add", this::appointmentAdd);
        b.on("user_appointment_cancel", this::appointmentCancel);
        b.on("user_appointment_info", c -> appointment(c) == null ? b.fail("预约不存在") : b.r(ok().put("appointmentInfo", appOut(appointment(c)))));
        b.on("share_appointment_info", c -> appointment(c) == null ? b.fail("预订不存在") : b.r(ok().put("appointmentInfo", appOut(appointment(c)))));
        b.on("user_appointment_info_use", this::appointmentInUse);
        b.on("user_appointment_info_outtime", this::appointmentOuttime);
        b.on("user_lock_recode_check", c -> b.r(ok().put("result", check(b.user(c), lock(c), true))));
        b.on("user_lock_disable_add", this::lockDisable);
        b.on("user_lock_recode_add", this::recordAdd);
        b.on("user_lock_recode_addByAppointment", this::recordByAppointment);
        b.on("user_lock_recode_info", c -> record(c) == null ? b.fail("停车记录不存在") : b.r(ok().put("recordInfo", recOut(record(c)))));
        b.on("share_lock_recode_info", c -> record(c) == null ? b.fail("停车记录不存在") : b.r(ok().put("recordInfo", recOut(record(c)))));
        b.on("user_lock_info_use", this::recordInUse);
        b.on("user_pay_add", this::recordEnd);
        b.on("common_count_money", c -> record(c) == null ? b.fail("停车记录不存在") : b.r(ok().put("money", fee(record(c))[0])));
        // shared locks
        b.on("share_appointment_add", this::shareAppointmentAdd);
        b.on("share_appointment_pay_chanel_add", this::shareAppointmentCancel);
        b.on("share_lock_recode_add", this::shareRecordAdd);
        b.on("share_pay_add", this::shareRecordEnd);
        b.on("share_record_money_info", this::shareMoneyInfo);
        // favourites
        for (final String kind : new String[]{"lock", "lot"}) {
            b.on("user_favorite_" + kind + "_add", c -> favorite(c, kind, true));
            b.on("user_favorite_" + kind + "_del", c -> favorite(c, kind, false));
            b.on("user_favorite_" + kind + "_check", c -> b.r(ok().put("isFavorite",
                    b.find("favorites", "_userID", c.param("userID"), "_" + kind + "ID", c.param(kind + "ID")) == null ? 0 : 1)));
            b.on("user_favorite_" + kind + "_list", c -> favoriteList(c, kind));
        }
        // monthly rent
        b.on("common_lock_lease_check", this::leaseCheck);
        b.on("common_lock_lease_count", c -> lock(c) == null ? b.fail("车锁不存在")
                : b.r(ok().put("months", c.param("months")).put("money", months(c.param("months")) * lock(c).optDouble("monthMoney", 0))));
        b.on("common_lock_lease_add", this::leaseAdd);
        b.on("user_gate_lease_count", this::gateLeaseCount);
        b.on("user_gate_lease_add", this::gateLeaseAdd);
        // gates
        b.on("user_gate_record_user_app_add", this::gateIn);
        b.on("user_gate_record_user_out", this::gateOut);
        b.on("user_gate_record_use", this::gateInUse);
        b.on("user_gate_record_info", c -> gateRecord(c) == null ? b.fail("道闸记录不存在") : b.r(ok().put("gateRecordInfo", gateOut(gateRecord(c)))));
        b.on("user_gate_record_stop", this::gateStop);
        b.on("user_gate_record_claim", this::gateClaim);
        b.on("user_gate_record_unpay", this::gateUnpay);
        b.on("user_gate_car_history_list", this::gateCars);
        b.on("user_gate_record_msg", c -> b.r(ok().put("msg", gateRecord(c) == null ? "" : "停车计费中")));
        // paying
        b.on("user_pay_money", this::payMoney);
        b.on("user_pay_money_replace", this::payMoneyReplace);
        b.on("user_pay_replace_add", this::replaceAdd);
        b.on("user_pay_replace_info", this::replaceInfo);
        b.on("common_sign_number", c -> sign(c, "payID", false));
        b.on("common_sign_number_replace", c -> sign(c, "payReplaceID", false));
        b.on("common_sign_number_wx", c -> sign(c, "payID", true));
        b.on("common_sign_number_wx_replace", c -> sign(c, "payReplaceID", true));
        // the backend's lock commands (network locks of operateType 2)
        b.on("common_lock_down", c -> arm(c, true));
        b.on("common_lock_up", c -> arm(c, false));
        b.on("common_lock_tzjf", c -> arm(c, false));
        b.on("common_lock_fm", c -> lockState(c, "00"));
        b.on("common_lock_openLY", c -> lockState(c, "00"));
        b.on("common_lock_downLY", c -> lockState(c, "00"));
        b.on("common_lock_ckup", c -> lockState(c, "00"));
        b.on("common_lock_pzdk", c -> lockState(c, "00"));
        b.on("common_lock_checkA", c -> lockState(c, "01"));
        b.on("common_lock_checkB", c -> lockState(c, "01"));
        b.on("common_lock_up_notice", c -> record(c) == null ? b.fail("停车记录不存在") : b.r(ok()));
        // the lock cloud (operateType 0)
        for (String op : new String[]{"queryParkStatus", "lock", "unlock", "beep", "discon"}) {
            final String name = op;
            b.server.route("/open/elock/" + op + ".htm", c -> b.sync(x -> cloud(x, name), c));
        }
    }

    // ---------------------------------------------------------------- lots and locks

    JSONObject lot(Call c) {
        return find("lots", "lotID", c.param("lotID"));
    }

    JSONObject lock(Call c) {
        return find("locks", "lockID", c.param("lockID"));
    }

    JSONObject find(String table, String... kv) {
        return b.find(table, kv);
    }

    /** Public locks of a lot (not a private owner's). */
    List<JSONObject> lotLocks(JSONObject lot) {
        final List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject k : b.all("locks", "lotID", lot.optString("lotID"))) if (k.optString("_ownerUserID").isEmpty()) out.add(k);
        return out;
    }

    JSONObject lotOut(JSONObject lot, String center) throws Exception {
        final JSONObject o = pub(lot);
        final double d = meters(center, lot.optString("longitude"), lot.optString("latitude"));
        o.put("distance", Double.isNaN(d) ? "" : String.valueOf(Math.round(d)));
        final List<JSONObject> locks = lotLocks(lot);
        int free = 0, leaseAll = 0, leased = 0;
        for (JSONObject k : locks) {
            if (busy(k, null) == 0 && k.optInt("isUse") == 0) free++;
            if (k.optDouble("monthMoney", 0) > 0) leaseAll++;
            if (lease(k) != null) leased++;
        }
        if (lot.optInt("countType") == 0 && lot.optInt("type") == 0) {
            o.put("lockNum", locks.size()).put("total", locks.size()).put("currentP", free).put("parking", locks.size() - free);
        } else if (lot.optInt("type") == 0) {
            final int in = b.all("gateRecords", "lotID", lot.optString("lotID"), "state", "0").size();
            o.put("lockNum", 0).put("currentP", Math.max(0, lot.optInt("total") - in)).put("parking", in);
        }
        o.put("leaseAllNum", leaseAll).put("leaseNum", Math.max(0, leaseAll - leased)) // free to rent
                .put("leaseNum_gate", Math.max(0, lot.optInt("leaseAllNum_gate") - b.all("gateLeases", "lotID", lot.optString("lotID"), "isPay", "1").size()));
        if (lot.optInt("type") == 1) {
            final List<JSONObject> shared = sharedLocks(lot);
            int freeShared = 0;
            for (JSONObject k : shared) if (busy(k, null) == 0) freeShared++;
            o.put("lockNum", shared.size()).put("total", shared.size()).put("currentP", freeShared);
            if (!shared.isEmpty()) {
                final JSONObject s = find("shares", "_lockID", shared.get(0).optString("lockID"));
                o.put("beginTime", s.optString("beginTime")).put("endTime", s.optString("endTime")).put("hourMoney", s.optString("hourMoney"));
            }
        }
        return o;
    }

    Reply lotList(Call c) throws Exception {
        final int type = parse(c.param("type"), -1);
        final boolean appoint = "1".equals(c.param("isAppoint")), lease = c.path.endsWith("_lease");
        final List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject lot : b.t("lots")) {
            if (type >= 0 && lot.optInt("type") != type || lease && lot.optInt("isLease") != 1) continue;
            final JSONObject o = lotOut(lot, c.param("center"));
            if (appoint && (lot.optInt("type") != 0 || o.optInt("currentP") == 0)) continue;
            rows.add(o);
        }
        Collections.sort(rows, (x, y) -> Double.compare(parse(x.optString("distance"), Integer.MAX_VALUE), parse(y.optString("distance"), Integer.MAX_VALUE)));
        return b.r(page(ok(), "lotList", rows, c));
    }

    JSONObject lockOut(JSONObject k) throws Exception {
        final JSONObject o = pub(k);
        o.remove("sign");
        final JSONObject lot = find("lots", "lotID", k.optString("lotID"));
        if (lot != null) {
            o.put("lotName", lot.optString("name")).put("lotAddress", lot.optString("address")).put("lotPicture", lot.optString("picture"));
            if (!o.has("address")) o.put("address", lot.optString("address"));
        }
        final JSONObject s = find("shares", "_lockID", k.optString("lockID"));
        if (s != null) {
            for (String f : new String[]{"beginTime", "endTime", "beginDate", "endDate", "hourMoney"}) o.put(f, s.optString(f));
        }
        return o.put("isShare", s != null ? 1 : 0).put("isAppoint", k.optInt("isAppoint"));
    }

    Reply lockList(Call c, boolean lease) throws Exception {
        final JSONObject lot = lot(c);
        if (lot == null) return b.fail("停车场不存在");
        final List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject k : lotLocks(lot)) {
            if (lease ? k.optDouble("monthMoney", 0) > 0 && lease(k) == null : busy(k, null) == 0) rows.add(k);
        }
        final List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject k : rows) out.add(lockOut(k));
        return b.r(page(ok(), "lockList", out, c));
    }

    List<JSONObject> sharedLocks(JSONObject lot) {
        final List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject k : b.all("locks", "lotID", lot.optString("lotID"))) {
            if (k.optInt("reviewState") == 1 && find("shares", "_lockID", k.optString("lockID")) != null) out.add(k);
        }
        return out;
    }

    Reply shareLockList(Call c) throws Exception {
        final JSONObject lot = lot(c);
        if (lot == null) return b.fail("停车场不存在");
        final List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject k : sharedLocks(lot)) out.add(lockOut(k).put("isUse", busy(k, null) == 0 ? 0 : 1));
        return b.r(page(ok(), "lockList", out, c));
    }

    Reply randomLock(Call c) throws Exception {
        final JSONObject lot = lot(c);
        if (lot == null) return b.fail("停车场不存在");
        final List<JSONObject> free = new ArrayList<JSONObject>();
        for (JSONObject k : lotLocks(lot)) if (k.optInt("isUse") == 0 && k.optInt("isAppoint") == 1 && busy(k, null) == 0) free.add(k);
        if (free.isEmpty()) return b.fail("该停车场暂无可预约的空闲车位");
        return b.r(ok().put("lockInfo", lockOut(free.get(b.random.nextInt(free.size())))));
    }

    Reply lotRole(Call c) throws Exception {
        JSONObject lot = lot(c);
        if (lot == null && lock(c) != null) lot = find("lots", "lotID", lock(c).optString("lotID"));
        if (lot == null) return b.fail("停车场不存在");
        return b.r(ok().put("rolePath", "{base}/htmls/role.html?lotID=" + lot.optString("lotID"))
                .put("monthPath", "{base}/htmls/month.html?lotID=" + lot.optString("lotID")));
    }

    Reply findList(Call c) throws Exception {
        final JSONObject lot = lot(c);
        if (lot == null) return b.fail("停车场不存在");
        final List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject k : b.all("locks", "lotID", lot.optString("lotID"))) {
            if (k.optString("code").toUpperCase().contains(c.param("code").toUpperCase())) out.add(lockOut(k));
        }
        return b.r(page(ok(), "lockList", out, c));
    }

    /** The lock the user has reserved or parks on in the lot, if any. */
    Reply findInfo(Call c) throws Exception {
        final JSONObject ap = activeAppointment(c.param("userID")), rec = activeRecord(c.param("userID"));
        final JSONObject k = rec != null ? find("locks", "lockID", rec.optString("lockID")) : ap != null ? find("locks", "lockID", ap.optString("lockID")) : null;
        if (k == null || !k.optString("lotID").equals(c.param("lotID"))) return b.r(ok().put("isAppoint", 0).put("isRecord", 0));
        return b.r(ok().put("isAppoint", rec == null ? 1 : 0).put("isRecord", rec != null ? 1 : 0).put("lockInfo", lockOut(k)));
    }

    // ---------------------------------------------------------------- who holds a lock

    JSONObject lease(JSONObject k) {
        final String today = b.now().substring(0, 10);
        for (JSONObject l : b.all("leases", "lockID", k.optString("lockID"))) {
            try {
                if (l.optInt("_paid") == 0 && l.optInt("_state") >= 0
                        && b.minutesSince(l.optString("addDatetime")) >= b.seed.getJSONObject("config").optInt("leasePayMin")) l.put("_state", -1);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            if (l.optInt("_state") >= 0 && l.optString("endDate").compareTo(today) >= 0 && l.optString("beginDate").compareTo(today) <= 0) return l;
        }
        return null;
    }

    /** 0 when nobody but me holds the lock, else the check state that says why (103 taken, 104 just marked). */
    int busy(JSONObject k, String me) {
        final String id = k.optString("lockID");
        for (JSONObject a : b.all("appointments", "lockID", id)) if (live(a) && !a.optString("_userID").equals(me)) return 103;
        for (JSONObject r : b.all("records", "lockID", id, "state", "0")) if (!r.optString("_userID").equals(me)) return 103;
        if (lease(k) != null) return 103;
        if (b.clock() < k.optLong("_disabledUntil") && !k.optString("_disabledBy").equals(me)) return 104;
        return 0;
    }

    /** An appointment still holding its lock (an unpaid shared one only within the pay time). */
    boolean live(JSONObject a) {
        expire(a);
        return "use".equals(a.optString("_state"));
    }

    /** A public appointment past its time without overtime billing is released: it waits for the user's confirmation. */
    void expire(JSONObject a) {
        try {
            if (!"use".equals(a.optString("_state"))) return;
            if (a.optBoolean("_share")) {
                if (!a.optBoolean("_paid") && b.minutesSince(a.optString("createTime")) >= b.seed.getJSONObject("config").optInt("appointPayMin")) {
                    a.put("_state", "cancel").put("stute", "23");
                    final JSONObject p = find("pays", "appointmentID", a.optString("appointmentID"), "showState", "1");
                    if (p != null) p.put("showState", 3).put("state", 3).put("chanelTime", b.now());
                }
            } else if (a.optInt("isOutCount") == 0 && remainder(a) < 0) {
                a.put("_state", "out").put("stute", "26");
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    long remainder(JSONObject a) {
        return parse(a.optString("effectiveMinute"), 15) - b.minutesSince(a.optString("createTime"));
    }

    JSONObject activeAppointment(String userID) {
        for (JSONObject a : b.all("appointments", "_userID", userID)) if (live(a)) return a;
        return null;
    }

    JSONObject activeRecord(String userID) {
        return b.find("records", "_userID", userID, "state", "0");
    }

    /** The checks before reserving (park false) or parking on a lock, as the M_Result states LockDetailActivity reads. */
    JSONObject check(JSONObject u, JSONObject k, boolean park) throws Exception {
        final JSONObject res = o("state", 110);
        if (u == null) return res.put("state", 80);
        if (k == null || k.optInt("isUse") == 1) return res.put("state", 70);
        final String me = u.getString("userID");
        if (u.optDouble("integral", 0) < b.seed.getJSONObject("config").optInt("creditMin")) return res.put("state", 90);
        if (!b.all("pays", "userID", me, "showState", "1").isEmpty()) return res.put("state", 91);
        for (JSONObject a : b.all("appointments", "_userID", me)) {
            expire(a);
            if ("out".equals(a.optString("_state"))) return res.put("state", 100).put("appointmentID", a.optString("appointmentID"));
        }
        final JSONObject rec = activeRecord(me);
        if (rec != null) return res.put("state", rec.optBoolean("_share") ? 112 : 102);
        final JSONObject ap = activeAppointment(me);
        if (ap != null && ap.optBoolean("_share")) return res.put("state", 111);
        if (ap != null && !(park && ap.optString("lockID").equals(k.optString("lockID")))) {
            return res.put("state", 101).put("appointmentID", ap.optString("appointmentID"));
        }
        if (!park && k.optInt("isAppoint") == 0) return res.put("state", 60);
        final int busy = busy(k, me);
        return busy == 0 ? res : res.put("state", busy);
    }

    // ---------------------------------------------------------------- public appointments and parking

    JSONObject appointment(Call c) {
        final JSONObject a = find("appointments", "appointmentID", c.param("appointmentID"));
        if (a != null) expire(a);
        return a;
    }

    JSONObject appOut(JSONObject a) throws Exception {
        expire(a);
        final JSONObject o = pub(a);
        final JSONObject k = find("locks", "lockID", a.optString("lockID"));
        final JSONObject l = lockOut(k);
        final long min = a.has("_endedAt") ? Math.max(0, (a.optLong("_endedAt") - b.millis(a.optString("createTime"))) / 60000L)
                : b.minutesSince(a.optString("createTime"));
        o.put("lockCode", l.optString("code")).put("code", l.optString("code")).put("MAC", l.optString("MAC"))
                .put("operateType", l.optInt("operateType")).put("lockLongitude", l.optString("longitude"))
                .put("lockLatitude", l.optString("latitude")).put("lockAddress", l.optString("address"))
                .put("longitude", l.optString("longitude")).put("latitude", l.optString("latitude"))
                .put("lotID", l.optString("lotID")).put("lotName", l.optString("lotName")).put("lotAddress", l.optString("lotAddress"))
                .put("lotPicture", l.optString("lotPicture")).put("address", l.optString("lotAddress")).put("info", l.optString("info"))
                .put("appointMin", String.valueOf(min)).put("charging", l.optDouble("charging", 0));
        if (a.optBoolean("_share")) {
            o.put("appointMoney", a.optDouble("appointMoney", 0)).put("money", shareFee(k, min))
                    .put("beginTime", l.optString("beginTime")).put("endTime", l.optString("endTime"));
        } else {
            final long out = Math.max(0, -remainder(a));
            o.put("remainderMin", (int) remainder(a)).put("outMoney", a.optInt("isOutCount") == 1 ? outFee(out) : 0.0)
                    .put("out_hour_money", b.seed.getJSONObject("config").optDouble("outHourMoney", 10));
        }
        return o;
    }

    double outFee(long minutes) throws Exception {
        return minutes <= 0 ? 0 : Math.ceil(minutes / 60.0) * b.seed.getJSONObject("config").optDouble("outHourMoney", 10);
    }

    /** Hours started after the free minutes, at the lot's hourly price. */
    double fee(JSONObject lot, long minutes) throws Exception {
        final int free = b.seed.getJSONObject("config").optInt("freeMin");
        return minutes <= free ? 0 : Math.ceil((minutes - free) / 60.0) * Double.parseDouble(lot.optString("hourMoney", "0"));
    }

    double shareFee(JSONObject k, long minutes) throws Exception {
        final JSONObject s = find("shares", "_lockID", k.optString("lockID"));
        final int free = s == null ? 0 : parse(s.optString("freeMin"), 0);
        return minutes <= free ? 0 : Math.ceil((minutes - free) / 60.0) * Double.parseDouble(s == null ? k.optString("hourMoney") : s.optString("hourMoney"));
    }

    Reply appointmentAdd(Call c) throws Exception {
        final JSONObject u = b.user(c), k = lock(c);
        final JSONObject res = check(u, k, false);
        if (res.optInt("state") != 110) return b.r(ok().put("result", res));
        final long now = b.clock();
        final int eff = parse(k.optString("effectiveMinute"), b.seed.getJSONObject("config").optInt("appointEffectiveMin"));
        final JSONObject a = b.add("appointments", o("appointmentID", b.id("A"), "_userID", u.getString("userID"),
                "lockID", k.getString("lockID"), "createTime", b.at(now), "beginTime", b.at(now), "endTime", "",
                "effectiveMinute", String.valueOf(eff), "effectiveTime", b.at(now + eff * 60000L),
                "isOutCount", parse(c.param("isOutCount"), 0), "stute", "21", "_state", "use"));
        return b.r(ok().put("result", res.put("appointmentID", a.getString("appointmentID"))));
    }

    /**
     * Ends an appointment: within its time it is just cancelled; run over with overtime billing it becomes an
     * order for the overtime (payID, payMoney); a released one past its time is confirmed and costs credit.
     */
    Reply appointmentCancel(Call c) throws Exception {
        final JSONObject a = appointment(c), u = b.user(c);
        if (a == null || u == null || !a.optString("_userID").equals(u.getString("userID"))) return b.fail("预约不存在");
        if ("out".equals(a.optString("_state"))) {
            a.put("_state", "done").put("endTime", b.now());
            b.integral(u, -5, "预约超时未停车");
            return b.r(ok().put("payMoney", 0));
        }
        if (!"use".equals(a.optString("_state"))) return b.fail("预约已结束");
        if (a.optBoolean("_share")) return shareAppointmentCancel(c);
        final long out = Math.max(0, -remainder(a));
        a.put("endTime", b.now()).put("_endedAt", b.clock());
        final double money = outFee(out);
        if (money <= 0) {
            a.put("_state", "cancel").put("stute", "23");
            return b.r(ok().put("payMoney", 0));
        }
        a.put("_state", "done").put("stute", "27");
        final JSONObject p = b.newPay(u, 1, money, "appointmentID", a.getString("appointmentID"), "lockID", a.optString("lockID"),
                "appointMin", String.valueOf(b.minutesSince(a.optString("createTime"))), "appointMoney", String.valueOf(money));
        payPlace(p, find("locks", "lockID", a.optString("lockID")));
        return b.r(ok().put("payID", p.getString("payID")).put("payMoney", money).put("money", money)
                .put("appointMin", p.optString("appointMin")).put("outMin", String.valueOf(out)).put("outMoney", money));
    }

    Reply appointmentInUse(Call c) throws Exception {
        final JSONObject a = activeAppointment(c.param("userID"));
        if (a == null) return b.r(ok().put("isExist", 0));
        final boolean share = a.optBoolean("_share");
        return b.r(ok().put("isExist", 1).put("type", share ? 1 : 0).put(share ? "appointmentShareInfo" : "appointmentInfo", appOut(a)));
    }

    Reply appointmentOuttime(Call c) throws Exception {
        for (JSONObject a : b.all("appointments", "_userID", c.param("userID"))) {
            expire(a);
            if ("out".equals(a.optString("_state"))) return b.r(ok().put("isExist", 1).put("appointmentInfo", appOut(a)));
        }
        return b.r(ok().put("isExist", 0));
    }

    /** Marks the lock as the user's for 30 s while it is lowered for them. */
    Reply lockDisable(Call c) throws Exception {
        final JSONObject u = b.user(c), k = lock(c);
        final JSONObject res = check(u, k, true);
        if (res.optInt("state") == 110) k.put("_disabledUntil", b.clock() + 30000L).put("_disabledBy", u.getString("userID"));
        return b.r(ok().put("result", res));
    }

    JSONObject newRecord(JSONObject u, JSONObject k, Object... fields) throws Exception {
        final JSONObject r = b.add("records", o("recordID", b.id("R"), "_userID", u.getString("userID"), "lockID", k.getString("lockID"),
                "lotID", k.optString("lotID"), "beginTime", b.now(), "createTime", b.now(), "createTime_record", b.now(),
                "endTime", "", "state", 0, "isPay", 0, "carNumber", u.optString("platenumber"), "execution", "",
                "isLease", 0, "isOperator", 0, "isOwner", 0));
        for (int i = 0; i + 1 < fields.length; i += 2) r.put((String) fields[i], fields[i + 1]);
        k.remove("_disabledUntil");
        return r;
    }

    Reply recordAdd(Call c) throws Exception {
        final JSONObject u = b.user(c), k = lock(c);
        final JSONObject res = check(u, k, true);
        if (res.optInt("state") != 110) return b.r(ok().put("result", res));
        final JSONObject a = activeAppointment(u.getString("userID"));
        if (a == null) return b.r(ok().put("result", res.put("recordID", newRecord(u, k).getString("recordID"))));
        a.put("_state", "done").put("stute", "22").put("endTime", b.now()).put("_endedAt", b.clock());
        final JSONObject r = newRecord(u, k, "_appointmentID", a.getString("appointmentID"), "createTime_appoint", a.optString("createTime"));
        return b.r(ok().put("result", res.put("recordID", r.getString("recordID"))));
    }

    Reply recordByAppointment(Call c) throws Exception {
        final JSONObject a = appointment(c), u = b.user(c);
        if (a == null || u == null || !live(a) || !a.optString("_userID").equals(u.getString("userID"))) return b.fail("预约已失效");
        a.put("_state", "done").put("stute", "22").put("endTime", b.now()).put("_endedAt", b.clock());
        final JSONObject r = newRecord(u, find("locks", "lockID", a.getString("lockID")), "_appointmentID", a.getString("appointmentID"),
                "createTime_appoint", a.optString("createTime"));
        return b.r(ok().put("recordID", r.getString("recordID")));
    }

    JSONObject record(Call c) {
        return find("records", "recordID", c.param("recordID"));
    }

    /** [parking money, overtime money of the appointment it came from, parked minutes, its booked minutes, overtime minutes] */
    double[] fee(JSONObject r) throws Exception {
        final long min = r.optInt("state") == 0 ? b.minutesSince(r.optString("beginTime")) : r.optLong("minutes");
        final JSONObject lot = find("lots", "lotID", r.optString("lotID"));
        final JSONObject a = find("appointments", "appointmentID", r.optString("_appointmentID"));
        long out = 0;
        if (a != null && a.optInt("isOutCount") == 1) out = Math.max(0, (a.optLong("_endedAt") - b.millis(a.optString("effectiveTime"))) / 60000L);
        return new double[]{r.optBoolean("_share") || r.optInt("isOperator") == 1 ? 0 : fee(lot, min), outFee(out), min, booked(a), out};
    }

    /** The minutes an ended appointment (or none) was held, from booking to its end */
    long booked(JSONObject a) {
        return a == null ? 0 : Math.max(0, (a.optLong("_endedAt") - b.millis(a.optString("createTime"))) / 60000L);
    }

    JSONObject recOut(JSONObject r) throws Exception {
        final JSONObject o = pub(r);
        final JSONObject k = lockOut(find("locks", "lockID", r.optString("lockID")));
        final double[] f = r.optBoolean("_share") ? shareMoney(r) : fee(r);
        o.put("lockCode", k.optString("code")).put("code", k.optString("code")).put("MAC", k.optString("MAC"))
                .put("operateType", k.optInt("operateType")).put("lockAddress", k.optString("address"))
                .put("lockLongitude", k.optString("longitude")).put("lockLatitude", k.optString("latitude"))
                .put("longitude", k.optString("longitude")).put("latitude", k.optString("latitude"))
                .put("lotName", k.optString("lotName")).put("lotAddress", k.optString("lotAddress")).put("address", k.optString("lotAddress"))
                .put("lotPicture", k.optString("lotPicture")).put("charging", k.optDouble("charging", 0)).put("info", k.optString("info"))
                .put("roleContent", String.valueOf(find("lots", "lotID", r.optString("lotID")).optString("RoleContent")))
                .put("minutes", (int) f[2]).put("recordMin", String.valueOf((long) f[2])).put("appointMin", String.valueOf((long) f[3]))
                .put("outMin", String.valueOf((long) f[4])).put("recordMoney", f[0]).put("appointMoney", f[1])
                .put("money", round(r.optBoolean("_share") ? f[0] : f[0] + f[1])).put("payMoney", round(f[0] + f[1])).put("euration", f[2]);
        o.put("addDateTime", r.optString("createTime", r.optString("beginTime")));
        if (r.optBoolean("_share")) o.put("beginTime", k.optString("beginTime")).put("endTime", k.optString("endTime")).put("outMin", "0");
        if (r.optInt("state") == 1) o.put("endTime_record", r.optString("endTime"));
        return o;
    }

    Reply recordInUse(Call c) throws Exception {
        final JSONObject r = activeRecord(c.param("userID"));
        if (r == null) return b.r(ok().put("isExist", 0));
        final boolean share = r.optBoolean("_share");
        return b.r(ok().put("isExist", 1).put("type", share ? 1 : 0).put(share ? "recordShareInfo" : "recordInfo", recOut(r)));
    }

    /** Ends parking on a public lock: the record is closed and, if anything is due, becomes an order. */
    Reply recordEnd(Call c) throws Exception {
        final JSONObject r = record(c), u = b.user(c);
        if (r == null || u == null || !r.optString("_userID").equals(u.getString("userID"))) return b.fail("停车记录不存在");
        if (r.optInt("state") != 0) return b.fail("该停车已结束");
        final double[] f = fee(r);
        r.put("state", 1).put("endTime", b.now()).put("minutes", (long) f[2]).put("recordMin", String.valueOf((long) f[2]))
                .put("recordMoney", f[0]).put("execution", DONE);
        final JSONObject res = ok().put("recordID", r.getString("recordID")).put("recordMoney", f[0]).put("appointMoney", f[1])
                .put("money", round(f[0] + f[1])).put("payMoney", round(f[0] + f[1])).put("recordMin", String.valueOf((long) f[2]))
                .put("appointMin", String.valueOf((long) f[3])).put("outMin", String.valueOf((long) f[4])).put("euration", f[2]);
        if (f[0] + f[1] <= 0) {
            r.put("isPay", 1);
            return b.r(res);
        }
        final JSONObject p = b.newPay(u, 0, f[0] + f[1], "recordID", r.getString("recordID"), "lockID", r.optString("lockID"),
                "recordMin", String.valueOf((long) f[2]), "appointMin", String.valueOf((long) f[3]), "recordMoney", String.valueOf(f[0]),
                "appointMoney", String.valueOf(f[1]), "euration", f[2], "appointmentID", r.optString("_appointmentID"));
        payPlace(p, find("locks", "lockID", r.optString("lockID")));
        return b.r(res.put("payID", p.getString("payID")));
    }

    void payPlace(JSONObject p, JSONObject k) throws Exception {
        final JSONObject l = lockOut(k);
        p.put("name", l.optString("lotName")).put("address", l.optString("lotAddress")).put("lockCode", l.optString("code"))
                .put("lockAddress", l.optString("address")).put("lockLongitude", l.optString("longitude"))
                .put("lockLatitude", l.optString("latitude")).put("lockID", l.optString("lockID"));
    }

    // ---------------------------------------------------------------- shared locks

    /**
     * Reserves a shared lock: the deposit (one hour at the share's price) becomes an order; the owner reserving
     * his own space (MyLockShareDetailActivity) pays nothing.
     */
    Reply shareAppointmentAdd(Call c) throws Exception {
        final JSONObject u = b.user(c), k = lock(c);
        final boolean owner = u != null && k != null && u.getString("userID").equals(k.optString("_ownerUserID"));
        final JSONObject res = check(u, k, owner);
        final JSONObject s = k == null ? null : find("shares", "_lockID", k.optString("lockID"));
        if (res.optInt("state") == 110 && !owner && (s == null || !sharedNow(s))) res.put("state", 60);
        if (res.optInt("state") != 110) return b.r(ok().put("result", res));
        final double deposit = owner ? 0 : Double.parseDouble(s.optString("hourMoney"));
        final JSONObject a = b.add("appointments", o("appointmentID", b.id("A"), "_userID", u.getString("userID"), "_share", true,
                "_owner", owner, "_paid", deposit == 0, "lockID", k.getString("lockID"), "createTime", b.now(), "beginTime", b.now(),
                "endTime", "", "effectiveMinute", "0", "effectiveTime", "", "stute", USING, "_state", "use", "appointMoney", deposit));
        res.put("appointmentID", a.getString("appointmentID")).put("appointmentMoney", deposit);
        if (deposit > 0) {
            final JSONObject p = b.newPay(u, 3, deposit, "appointmentID", a.getString("appointmentID"), "appointMoney", String.valueOf(deposit));
            payPlace(p, k);
            res.put("payID", p.getString("payID"));
        }
        return b.r(ok().put("result", res));
    }

    boolean sharedNow(JSONObject s) {
        final String now = b.now(), day = now.substring(0, 10), t = now.substring(11);
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(b.clock());
        final boolean weekend = cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
        return day.compareTo(s.optString("beginDate")) >= 0 && day.compareTo(s.optString("endDate")) <= 0
                && t.compareTo(s.optString("beginTime")) >= 0 && t.compareTo(s.optString("endTime")) <= 0
                && (!weekend || s.optInt("isWeekend") == 1);
    }

    /** Settles a shared use against its deposit: the rest becomes an order (type), an excess deposit goes back. */
    JSONObject settleShare(JSONObject u, JSONObject k, JSONObject a, double fee, int type, Object... fields) throws Exception {
        final double deposit = a != null && a.optBoolean("_paid") ? a.optDouble("appointMoney", 0) : 0;
        final JSONObject owner = b.find("users", "userID", k.optString("_ownerUserID"));
        final JSONObject res = ok().put("appointMoney", deposit).put("appointmentMoney", deposit).put("recordMoney", fee);
        if (deposit > fee) {
            u.put("money", round(u.optDouble("money", 0) + deposit - fee));
            b.bill(u, 2, 0, deposit - fee, a.getString("appointmentID"), "订金退回");
        }
        final JSONObject depositPay = a == null ? null : find("pays", "appointmentID", a.getString("appointmentID"), "type", "3");
        long used = 0; // the deposit order's use time in the order list (appointMin): all of this use
        for (int i = 0; i + 1 < fields.length; i += 2) {
            if (depositPay != null && "recordID".equals(fields[i])) depositPay.put("recordID", fields[i + 1]);
            if (fields[i].toString().endsWith("Min")) used += Long.parseLong(fields[i + 1].toString());
        }
        if (depositPay != null) depositPay.put("appointMin", String.valueOf(used));
        if (owner != null && owner != u && depositPay != null && Math.min(fee, deposit) > 0) {
            final double income = round(Math.min(fee, deposit) * b.seed.getJSONObject("config").optDouble("shareDivided", 0.7));
            owner.put("money", round(owner.optDouble("money", 0) + income));
            b.bill(owner, type == 5 ? 1 : 4, 0, income, depositPay.getString("payID"), "共享收入");
        }
        final double due = round(Math.max(0, fee - deposit));
        res.put("payMoney", due).put("money", due);
        if (due > 0) {
            final JSONObject p = b.newPay(u, type, due, fields);
            p.put("appointmentID", a == null ? "" : a.getString("appointmentID")).put("depositMoney", deposit).put("oldMoney", fee);
            if (owner != null && owner != u) p.put("_incomeUserID", owner.getString("userID"))
                    .put("_income", round(due * b.seed.getJSONObject("config").optDouble("shareDivided", 0.7)));
            payPlace(p, k);
            res.put("payID", p.getString("payID"));
        }
        return res;
    }

    Reply shareAppointmentCancel(Call c) throws Exception {
        final JSONObject a = appointment(c), u = b.user(c);
        if (a == null || u == null || !live(a) || !a.optString("_userID").equals(u.getString("userID"))) return b.fail("预订不存在或已结束");
        final JSONObject k = find("locks", "lockID", a.getString("lockID"));
        final long min = b.minutesSince(a.optString("createTime"));
        final double fee = a.optBoolean("_owner") ? 0 : shareFee(k, min);
        a.put("_state", "cancel").put("stute", "23").put("endTime", b.now()).put("_endedAt", b.clock());
        final JSONObject unpaid = find("pays", "appointmentID", a.getString("appointmentID"), "type", "3", "showState", "1");
        if (unpaid != null) unpaid.put("showState", 3).put("state", 3).put("chanelTime", b.now());
        return b.r(settleShare(u, k, a, fee, 4, "appointMin", String.valueOf(min), "appointMoney", String.valueOf(fee)));
    }

    Reply shareRecordAdd(Call c) throws Exception {
        final JSONObject a = appointment(c), u = b.user(c);
        if (a == null || u == null || !live(a) || !a.optString("_userID").equals(u.getString("userID"))) return b.fail("预订不存在或已结束");
        if (!a.optBoolean("_paid")) return b.fail("请先支付订金");
        a.put("_state", "done").put("stute", "22").put("endTime", b.now()).put("_endedAt", b.clock());
        final JSONObject r = newRecord(u, find("locks", "lockID", a.getString("lockID")), "_share", true, "_appointmentID",
                a.getString("appointmentID"), "createTime_appoint", a.optString("createTime"), "isOwner", a.optBoolean("_owner") ? 1 : 0);
        return b.r(ok().put("recordID", r.getString("recordID")));
    }

    /** [money of the use, deposit, parked minutes, reserved minutes] of a shared record */
    double[] shareMoney(JSONObject r) throws Exception {
        final JSONObject a = find("appointments", "appointmentID", r.optString("_appointmentID"));
        final long appoint = booked(a);
        final long min = r.optInt("state") == 0 ? b.minutesSince(r.optString("beginTime")) : r.optLong("minutes");
        final double fee = r.optInt("isOwner") == 1 ? 0 : shareFee(find("locks", "lockID", r.optString("lockID")), appoint + min);
        return new double[]{fee, a == null ? 0 : a.optDouble("appointMoney", 0), min, appoint, 0};
    }

    Reply shareRecordEnd(Call c) throws Exception {
        final JSONObject r = record(c), u = b.user(c);
        if (r == null || u == null || !r.optString("_userID").equals(u.getString("userID"))) return b.fail("停车记录不存在");
        if (r.optInt("state") != 0) return b.fail("该停车已结束");
        final double[] m = shareMoney(r);
        r.put("state", 1).put("endTime", b.now()).put("minutes", (long) m[2]).put("recordMin", String.valueOf((long) m[2]))
                .put("recordMoney", m[0]).put("execution", DONE).put("isPay", 1);
        final JSONObject res = settleShare(u, find("locks", "lockID", r.optString("lockID")),
                find("appointments", "appointmentID", r.optString("_appointmentID")), m[0], 5, "recordID", r.getString("recordID"),
                "recordMin", String.valueOf((long) m[2]), "appointMin", String.valueOf((long) m[3]), "recordMoney", String.valueOf(m[0]));
        if (res.has("payID")) r.put("isPay", 0);
        return b.r(res.put("recordID", r.getString("recordID")));
    }

    /** The breakdown of a shared use (CommonDialog's money dialogs), for its user or the lock's owner (income). */
    Reply shareMoneyInfo(Call c) throws Exception {
        final JSONObject r = record(c);
        if (r == null) return b.fail("停车记录不存在");
        final double[] m = shareMoney(r);
        final JSONObject s = find("shares", "_lockID", r.optString("lockID"));
        final double divided = b.seed.getJSONObject("config").optDouble("shareDivided", 0.7);
        return b.r(ok().put("freeMin", s == null ? "0" : s.optString("freeMin")).put("hourMoney", s == null ? "0" : s.optString("hourMoney"))
                .put("shareHourMoney", s == null ? "0" : s.optString("hourMoney")).put("appointMin", String.valueOf((long) m[3]))
                .put("recordMin", String.valueOf((long) m[2])).put("allMin", String.valueOf((long) (m[2] + m[3])))
                .put("commonMin", String.valueOf((long) (m[2] + m[3]))).put("outMin", "0").put("commonMoney", m[0]).put("outMoney", 0)
                .put("appointMoney", m[1]).put("money", m[0]).put("recordMoney", m[0]).put("payMoney", round(Math.max(0, m[0] - m[1])))
                .put("income", round(m[0] * divided)));
    }

    // ---------------------------------------------------------------- favourites

    Reply favorite(Call c, String kind, boolean add) throws Exception {
        final String id = c.param(kind + "ID");
        if (b.user(c) == null) return b.noUser();
        if (find(kind.equals("lock") ? "locks" : "lots", kind + "ID", id) == null) return b.fail("收藏对象不存在");
        final JSONObject f = b.find("favorites", "_userID", c.param("userID"), "_" + kind + "ID", id);
        if (add && f == null) b.add("favorites", o("favoriteID", b.id("V"), "_userID", c.param("userID"), "_" + kind + "ID", id));
        if (!add && f != null) b.t("favorites").remove(f);
        return b.r(ok());
    }

    Reply favoriteList(Call c, String kind) throws Exception {
        final List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject f : b.all("favorites", "_userID", c.param("userID"))) {
            if (f.optString("_" + kind + "ID").isEmpty()) continue;
            final JSONObject k = find("locks", "lockID", f.optString("_lockID")), lot = k == null ? null : find("lots", "lotID", k.optString("lotID"));
            out.add(kind.equals("lock") ? lockOut(k).put("favoriteID", f.optString("favoriteID")).put("type", lot == null ? 0 : lot.optInt("type"))
                    : lotOut(find("lots", "lotID", f.optString("_lotID")), c.param("center")).put("favoriteID", f.optString("favoriteID")));
        }
        return b.r(page(ok(), kind.equals("lock") ? "favoriteLockList" : "favoriteLotList", out, c).put(kind + "List", pubs(out)));
    }

    // ---------------------------------------------------------------- monthly rent

    static int months(String list) {
        int n = 0;
        for (String m : list.split(",")) if (!m.trim().isEmpty()) n++;
        return n;
    }

    /** The months of this year still to come that nobody rents the lock in. */
    Reply leaseCheck(Call c) throws Exception {
        final JSONObject k = lock(c);
        if (k == null) return b.fail("车锁不存在");
        if (k.optDouble("monthMoney", 0) <= 0) return b.r(ok().put("isSure", 0));
        final int now = Integer.parseInt(b.now().substring(5, 7));
        final StringBuilder months = new StringBuilder();
        for (int m = now; m <= 12; m++) {
            final String ym = b.now().substring(0, 5) + String.format("%02d", m);
            boolean taken = false;
            for (JSONObject l : b.all("leases", "lockID", k.getString("lockID"))) {
                taken |= l.optInt("_state") >= 0 && l.optString("beginDate").substring(0, 7).compareTo(ym) <= 0
                        && l.optString("endDate").substring(0, 7).compareTo(ym) >= 0;
            }
            if (!taken) months.append(months.length() == 0 ? "" : ",").append(m);
        }
        return b.r(ok().put("isSure", months.length() > 0 ? 1 : 0).put("months", months.toString()).put("monthMoney", k.optDouble("monthMoney", 0)));
    }

    Reply leaseAdd(Call c) throws Exception {
        final JSONObject u = b.user(c), k = lock(c);
        if (u == null) return b.noUser();
        if (k == null || k.optDouble("monthMoney", 0) <= 0) return b.fail("该车位不可租赁");
        final String[] ms = c.param("months").split(",");
        if (months(c.param("months")) == 0) return b.fail("请选择租赁月份");
        final String year = b.now().substring(0, 5);
        final String first = year + String.format("%02d", parse(ms[0], 1));
        final String begin = b.now().startsWith(first) ? b.now().substring(0, 10) : first + "-01"; // the current month from today
        final Calendar end = Calendar.getInstance();
        end.set(Integer.parseInt(year.substring(0, 4)), parse(ms[ms.length - 1], 12) - 1, 1);
        final String endDate = year + String.format("%02d-%02d", parse(ms[ms.length - 1], 12), end.getActualMaximum(Calendar.DAY_OF_MONTH));
        final double money = months(c.param("months")) * k.optDouble("monthMoney", 0);
        final JSONObject l = b.add("leases", o("leaseUserID", b.id("E"), "_userID", u.getString("userID"), "lockID", k.getString("lockID"),
                "months", c.param("months"), "beginDate", begin, "endDate", endDate, "review", 0, "_paid", 0, "_state", 0,
                "monthMoney", k.optDouble("monthMoney", 0), "addDatetime", b.now()));
        for (String f : new String[]{"platenumberID", "platenumber", "name", "telephone", "typeName", "number", "pictures"}) l.put(f, c.param(f));
        final JSONObject p = b.newPay(u, 2, money, "leaseUserID", l.getString("leaseUserID"), "beginDate", begin, "endDate", endDate);
        payPlace(p, k);
        return b.r(ok().put("payID", p.getString("payID")).put("money", money));
    }

    String gateEnd(String begin, int months) throws Exception {
        final Calendar cal = Calendar.getInstance();
        cal.setTime(new java.text.SimpleDateFormat("yyyy-MM-dd").parse(begin));
        cal.add(Calendar.MONTH, months);
        cal.add(Calendar.DAY_OF_MONTH, -1);
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
    }

    Reply gateLeaseCount(Call c) throws Exception {
        final JSONObject lot = lot(c);
        if (lot == null || lot.optInt("countType") != 1) return b.fail("该停车场不可月租");
        final int n = parse(c.param("monthNum"), 0);
        if (n <= 0 || !c.param("beginDate").matches("\\d{4}-\\d{2}-\\d{2}")) return b.fail("请选择开始日期和月数");
        return b.r(ok().put("endDate", gateEnd(c.param("beginDate"), n)).put("money", n * lot.optDouble("_monthMoney", 0)));
    }

    Reply gateLeaseAdd(Call c) throws Exception {
        final JSONObject u = b.user(c), lot = lot(c);
        if (u == null) return b.noUser();
        if (lot == null || lot.optInt("countType") != 1) return b.fail("该停车场不可月租");
        final int n = parse(c.param("monthNum"), 0);
        if (n <= 0 || !c.param("beginDate").matches("\\d{4}-\\d{2}-\\d{2}")) return b.fail("请选择开始日期和月数");
        if (b.all("gateLeases", "lotID", lot.getString("lotID"), "isPay", "1").size() >= lot.optInt("leaseAllNum_gate")) return b.fail("月租车位已满");
        final double money = n * lot.optDouble("_monthMoney", 0);
        final JSONObject g = b.add("gateLeases", o("gateLotPlateID", b.id("H"), "_userID", u.getString("userID"), "lotID", lot.getString("lotID"),
                "lotAddress", lot.optString("address"), "lotName", lot.optString("name"), "beginDate", c.param("beginDate"),
                "endDate", gateEnd(c.param("beginDate"), n), "monthNum", n, "isPay", 0, "money", money));
        for (String f : new String[]{"platenumberID", "platenumber", "name", "telephone", "typeName", "number", "pictures"}) g.put(f, c.param(f));
        final JSONObject p = b.newPay(u, 8, money, "gateLotPlateID", g.getString("gateLotPlateID"), "name", lot.optString("name"),
                "address", lot.optString("address"), "beginDate", g.optString("beginDate"), "endDate", g.optString("endDate"));
        return b.r(ok().put("payID", p.getString("payID")).put("money", money));
    }

    // ---------------------------------------------------------------- gates

    JSONObject gateRecord(Call c) {
        return find("gateRecords", "gateRecordID", c.param("gateRecordID"));
    }

    JSONObject gateOut(JSONObject g) throws Exception {
        final JSONObject o = pub(g);
        final JSONObject lot = find("lots", "lotID", g.optString("lotID"));
        final long min = g.optInt("state") == 0 && !g.has("_stoppedAt") ? b.minutesSince(g.optString("beginTime")) : g.optLong("minutes");
        final double money = gateFee(g, min);
        return o.put("lotName", lot.optString("name")).put("lotAddress", lot.optString("address")).put("address", lot.optString("address"))
                .put("longitude", lot.optString("longitude")).put("latitude", lot.optString("latitude")).put("lotPicture", lot.optString("picture"))
                .put("minutes", (int) min).put("recordMin", String.valueOf(min)).put("recordMoney", money).put("money", money)
                .put("payMoney", money).put("charging", lot.optDouble("charging", 0)).put("roleContent", lot.optString("RoleContent"));
    }

    /** Free for a car with a paid monthly rent of the lot that covers today. */
    double gateFee(JSONObject g, long min) throws Exception {
        for (JSONObject l : b.all("gateLeases", "lotID", g.optString("lotID"), "platenumber", g.optString("carNumber"), "isPay", "1")) {
            final String today = b.now().substring(0, 10);
            if (l.optString("beginDate").compareTo(today) <= 0 && l.optString("endDate").compareTo(today) >= 0) return 0;
        }
        return fee(find("lots", "lotID", g.optString("lotID")), min);
    }

    JSONObject defaultPlate(String userID) {
        final JSONObject p = b.find("plates", "_userID", userID, "isDefault", "1");
        return p != null ? p : b.find("plates", "_userID", userID);
    }

    /** The user scans the entry gate: their car (default plate) is let in and billed from now. */
    Reply gateIn(Call c) throws Exception {
        final JSONObject u = b.user(c), gate = find("gates", "gateID", c.param("gateID"));
        if (u == null) return b.noUser();
        if (gate == null || gate.optInt("type") != 1) return b.fail("无效的入口二维码");
        final JSONObject open = b.find("gateRecords", "_userID", u.getString("userID"), "state", "0");
        if (open != null) return b.r(ok().put("gateRecordID", open.getString("gateRecordID")).put("checkState", 0));
        final JSONObject plate = defaultPlate(u.getString("userID"));
        if (plate == null) return b.fail("请先添加车牌");
        final JSONObject g = b.add("gateRecords", o("gateRecordID", b.id("G"), "_userID", u.getString("userID"), "lotID", gate.optString("lotID"),
                "gateID", gate.getString("gateID"), "carNumber", plate.optString("platenumber"), "beginTime", b.now(), "createTime", b.now(),
                "endTime", "", "state", 0, "isPay", 0));
        return b.r(ok().put("gateRecordID", g.getString("gateRecordID")).put("checkState", 0));
    }

    /** The exit gate's checkState (GatePresenter): 0 open, 1 no record, 2 still billing, 3 unpaid, 4 paid too long ago, 5 other unpaid orders, 6 already out. */
    Reply gateOut(Call c) throws Exception {
        final JSONObject u = b.user(c), gate = find("gates", "gateID", c.param("gateID"));
        if (u == null) return b.noUser();
        if (gate == null || gate.optInt("type") != 2) return b.fail("无效的出口二维码");
        JSONObject g = null;
        for (JSONObject x : b.all("gateRecords", "_userID", u.getString("userID"), "lotID", gate.optString("lotID"))) g = x;
        if (g == null) return b.r(ok().put("checkState", 1));
        final JSONObject res = ok().put("gateRecordID", g.getString("gateRecordID"));
        if (g.optInt("state") == 2) return b.r(res.put("checkState", 6));
        if (!g.has("_stoppedAt")) return b.r(res.put("checkState", 2));
        final JSONObject p = find("pays", "gateRecordID", g.getString("gateRecordID"));
        if (p != null && p.optInt("showState") == 1) return b.r(res.put("checkState", 3).put("payID", p.getString("payID")));
        final long since = b.clock() - (p == null ? g.optLong("_stoppedAt") : g.optLong("_paidAt", g.optLong("_stoppedAt")));
        if (since > 15 * 60000L) {
            g.remove("_stoppedAt");
            g.put("beginTime", b.now()).put("isPay", 0);
            return b.r(res.put("checkState", 4).put("gateRecordID_out", g.getString("gateRecordID")));
        }
        if (!b.all("pays", "userID", u.getString("userID"), "showState", "1").isEmpty()) return b.r(res.put("checkState", 5));
        g.put("state", 2).put("endTime", b.now());
        return b.r(res.put("checkState", 0));
    }

    Reply gateInUse(Call c) throws Exception {
        final JSONObject g = b.find("gateRecords", "_userID", c.param("userID"), "state", "0");
        if (g == null || g.has("_stoppedAt")) return b.r(ok().put("gateRecordID", ""));
        return b.r(ok().put("gateRecordID", g.getString("gateRecordID")).put("gateRecordInfo", gateOut(g)));
    }

    Reply gateStop(Call c) throws Exception {
        final JSONObject g = gateRecord(c), u = b.user(c);
        if (g == null || u == null) return b.fail("道闸记录不存在");
        if (g.has("_stoppedAt")) return b.fail("已停止计费");
        final long min = b.minutesSince(g.optString("beginTime"));
        final double money = gateFee(g, min);
        g.put("_stoppedAt", b.clock()).put("minutes", min).put("recordMin", String.valueOf(min)).put("endTime", b.now());
        final JSONObject res = ok().put("gateRecordID", g.getString("gateRecordID")).put("recordMoney", money).put("recordMin", String.valueOf(min));
        if (money <= 0) {
            g.put("isPay", 1).put("_paidAt", b.clock());
            return b.r(res);
        }
        if (g.optString("_userID").isEmpty()) g.put("_userID", u.getString("userID"));
        final JSONObject owner = b.find("users", "userID", g.optString("_userID"));
        final JSONObject lot = find("lots", "lotID", g.optString("lotID"));
        final JSONObject p = b.newPay(owner, 7, money, "gateRecordID", g.getString("gateRecordID"), "recordMin", String.valueOf(min),
                "recordMoney", String.valueOf(money), "name", lot.optString("name"), "address", lot.optString("address"));
        return b.r(res.put("payID", p.getString("payID")));
    }

    /** A car let in by plate (at the gate's camera) is claimed by plate: its open gate record. */
    Reply gateClaim(Call c) throws Exception {
        final JSONObject g = b.find("gateRecords", "carNumber", c.param("carNumber"), "state", "0");
        return b.r(ok().put("gateRecordID", g == null || g.has("_stoppedAt") ? "" : g.getString("gateRecordID")));
    }

    Reply gateUnpay(Call c) throws Exception {
        for (JSONObject g : b.all("gateRecords", "carNumber", c.param("carNumber"))) {
            final JSONObject p = find("pays", "gateRecordID", g.getString("gateRecordID"), "showState", "1");
            if (p != null) return b.r(ok().put("payID", p.getString("payID")).put("userID", p.optString("userID")));
        }
        return b.r(ok().put("payID", "").put("userID", ""));
    }

    Reply gateCars(Call c) throws Exception {
        final List<JSONObject> out = new ArrayList<JSONObject>();
        final List<String> seen = new ArrayList<String>();
        for (JSONObject g : b.all("gateRecords", "_userID", c.param("userID"))) {
            if (seen.contains(g.optString("carNumber"))) continue;
            seen.add(g.optString("carNumber"));
            out.add(o("carNumber", g.optString("carNumber"), "platenumber", g.optString("carNumber")));
        }
        return b.r(ok().put("carList", pubs(out)));
    }

    // ---------------------------------------------------------------- paying

    Reply payMoney(Call c) throws Exception {
        final JSONObject p = find("pays", "payID", c.param("payID"));
        if (p == null) return b.fail("订单不存在");
        final String err = b.settle(p, b.find("users", "userID", p.optString("userID")), false);
        return err == null ? b.r(ok()) : b.fail(err);
    }

    /** Someone pays another user's order (a pay-for-me code or a request): a replace order pointing at it. */
    Reply replaceAdd(Call c) throws Exception {
        final JSONObject p = find("pays", "payID", c.param("payID")), u = find("users", "userID", c.param("replaceUserID"));
        if (p == null || p.optInt("showState") != 1) return b.fail("订单不存在或已支付");
        if (u == null) return b.noUser();
        if (u.getString("userID").equals(p.optString("userID"))) return b.fail("不能为自己的订单代付");
        final JSONObject rp = b.add("payReplaces", o("payReplaceID", b.id("Z"), "_payID", p.getString("payID"),
                "_replaceUserID", u.getString("userID"), "addDateTime", b.now()));
        return b.r(ok().put("payReplaceID", rp.getString("payReplaceID")));
    }

    Reply replaceInfo(Call c) throws Exception {
        final JSONObject rp = find("payReplaces", "payReplaceID", c.param("payReplaceID"));
        if (rp == null) return b.fail("代付单不存在");
        final JSONObject p = pub(find("pays", "payID", rp.optString("_payID")));
        final JSONObject owner = b.find("users", "userID", p.optString("userID"));
        return b.r(ok().put("payReplaceInfo", p.put("payReplaceID", rp.getString("payReplaceID"))
                .put("userName", rp.optString("_name").isEmpty() ? owner.optString("userName") : rp.optString("_name")) // as the asker called himself
                .put("userLoginName", owner.optString("loginName"))
                .put("userRealName", owner.optString("_realName"))));
    }

    Reply payMoneyReplace(Call c) throws Exception {
        final JSONObject rp = find("payReplaces", "payReplaceID", c.param("payReplaceID")), u = b.user(c);
        if (rp == null) return b.fail("代付单不存在");
        if (u == null) return b.noUser();
        final String err = b.settle(find("pays", "payID", rp.optString("_payID")), u, true);
        return err == null ? b.r(ok()) : b.fail(err);
    }

    /** Order strings for Alipay / WeChat: those hosts answer unpaid, so the order stays as it is. */
    Reply sign(Call c, String key, boolean wx) throws Exception {
        JSONObject p = find("pays", "payID", c.param(key));
        if (p == null) {
            final JSONObject rp = find("payReplaces", "payReplaceID", c.param(key));
            p = rp == null ? null : find("pays", "payID", rp.optString("_payID"));
        }
        if (p == null || p.optInt("showState") != 1) return b.fail("订单不存在或已支付");
        return signed(c.param(key), p.optDouble("pay", 0), p.optString("name", "停车缴费"), wx);
    }

    Reply signed(String tradeNo, double money, String subject, boolean wx) throws Exception {
        if (wx) {
            return b.r(ok().put("wxdata", o("appid", "YOUR_WX_APP_ID", "partnerId", "YOUR_WX_MCH_ID", "prepayid", "wx" + tradeNo, "noncestr",
                    Long.toHexString(b.random.nextLong()), "timestamp", String.valueOf(b.clock() / 1000), "sign", ParkingBackend.md5(tradeNo + money))));
        }
        return b.r(ok().put("payStr", "out_trade_no=" + tradeNo + "&total_amount=" + String.format("%.2f", money) + "&subject=" + subject));
    }

    // ---------------------------------------------------------------- locks

    Reply blue(String state, JSONObject k) throws Exception {
        return b.r(ok().put("result", o("state", state, "cx1_state", k == null ? "" : k.optBoolean("_down") ? "01" : "00",
                "cx2_state", "03", "cx3_state", k == null ? "" : k.optBoolean("_car") ? "01" : "00")));
    }

    /** Lowers (down) or raises a lock: 110 unknown lock, 04 a faulty one, 08 raising over a car. */
    Reply arm(Call c, boolean down) throws Exception {
        final JSONObject k = find("locks", "MAC", c.param("MAC"));
        if (k == null) return blue("110", null);
        if (k.optInt("isUse") == 1) return blue("04", k);
        if (!down && k.optBoolean("_car")) return blue("08", k);
        k.put("_down", down);
        return blue("00", k);
    }

    Reply lockState(Call c, String state) throws Exception {
        final JSONObject k = find("locks", "MAC", c.param("MAC"));
        return blue(k == null ? "110" : state, k);
    }

    /** The lock cloud: result 0 when signed right and the lock is known; queryParkStatus tells whether a car is on it. */
    Reply cloud(Call c, String op) throws Exception {
        final JSONObject cfg = b.seed.getJSONObject("lockCloud");
        final String plain = c.param("mac") + "&nonce=" + c.param("nonce") + "&timestamp=" + c.param("timestamp");
        if (!cfg.optString("appid").equals(c.param("appid")) || !cloudSign(cfg.optString("appKey"), plain).equals(c.param("sign"))) {
            return b.r(o("result", 1, "message", "签名错误"));
        }
        final JSONObject k = find("locks", "MAC", c.param("mac"));
        if (k == null) return b.r(o("result", 2, "message", "设备不存在"));
        if (op.equals("lock") && k.optBoolean("_car")) return b.r(o("result", 3, "message", "车位上有车"));
        if (op.equals("lock") || op.equals("unlock")) k.put("_down", op.equals("unlock"));
        return b.r(o("result", 0, "status", k.optBoolean("_car") ? 1 : 0, "message", "成功"));
    }

    /** testSign.showSign: S1 = SHA1(key), S3 = SHA1(text + SHA1(S1)), sign = hex(S1 xor S3). */
    static String cloudSign(String key, String text) throws Exception {
        final java.security.MessageDigest sha = java.security.MessageDigest.getInstance("SHA");
        final byte[] s1 = sha.digest(key.getBytes());
        final byte[] s2 = sha.digest(s1);
        final byte[] t = text.getBytes();
        final byte[] merged = new byte[t.length + s2.length];
        System.arraycopy(t, 0, merged, 0, t.length);
        System.arraycopy(s2, 0, merged, t.length, s2.length);
        final byte[] s3 = sha.digest(merged);
        final StringBuilder hex = new StringBuilder();
        for (int i = 0; i < s1.length; i++) hex.append(String.format("%02x", (s1[i] ^ s3[i]) & 0xFF));
        return hex.toString();
    }
}
