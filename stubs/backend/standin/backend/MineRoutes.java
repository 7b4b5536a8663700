package standin.backend;

import standin.backend.StandInServer.Call;
import standin.backend.StandInServer.Reply;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static standin.backend.ParkingBackend.o;
import static standin.backend.ParkingBackend.ok;
import static standin.backend.ParkingBackend.page;
import static standin.backend.ParkingBackend.parse;
import static standin.backend.ParkingBackend.pub;
import static standin.backend.ParkingBackend.round;

/**
 * The "me" side of the parking backend stand-in: orders by state and their coupons, cancelling and asking others
 * to pay, rating, bills, recharge (its WeChat / Alipay answer unpaid), pay password and auto-pay, real name and
 * withdrawals, credit, plates, my spaces (binding a lock by its match number, sharing it; a new space or rent
 * passes review a minute after it is sent), rented spaces, operator locks and their records, and history.
 */
class MineRoutes {
    private final ParkingBackend b;
    private final ParkRoutes park;

    MineRoutes(ParkingBackend b) {
        this.b = b;
        this.park = new ParkRoutes(b);
    }

    void add() {
        // orders
        b.on("user_pay_list", this::payList);
        b.on("user_pay_list_1", this::payList);
        b.on("user_pay_list_2", this::payList);
        b.on("user_pay_info", this::payInfo);
        b.on("user_pay_info_1", this::payInfo);
        b.on("user_pay_cancel", this::payCancel);
        b.on("user_gate_lease_del", this::payCancel);
        b.on("user_card_effective_list", c -> b.r(page(ok(), "cardList", coupons(c.param("userID"), true), c)));
        b.on("user_card_invalid_list", c -> b.r(page(ok(), "cardList", coupons(c.param("userID"), false), c)));
        b.on("user_card_usefull_list", this::usableCoupons);
        b.on("user_pay_card_count", c -> b.r(ok().put("waitNum", coupons(c.param("userID"), true).size())));
        b.on("user_pay_card_use", this::useCoupon);
        b.on("user_pay_replace_phone_add", this::askToPay);
        b.on("user_assess_add", this::assess);
        b.on("user_assess_add_1_1", this::assess);
        b.on("user_assess_lease_add", this::assess);
        // money
        b.on("user_bill_list", this::billList);
        b.on("user_bill_info", c -> b.find("bills", "billID", c.param("billID")) == null ? b.fail("账单不存在")
                : b.r(ok().put("billInfo", pub(b.find("bills", "billID", c.param("billID"))))));
        b.on("user_recharge_add", this::rechargeAdd);
        b.on("common_sign_number_wx_recharge", c -> recharge(c, true));
        b.on("common_sign_number_recharge", c -> recharge(c, false));
        b.on("user_paypassword_check", this::payPasswordCheck);
        b.on("user_paypassword_edit", this::payPasswordEdit);
        b.on("user_isOnDefaultPay_edit", this::defaultPay);
        b.on("user_integral_list", c -> b.r(page(ok(), "integralList", newest(b.all("integrals", "_userID", c.param("userID"))), c)));
        b.on("user_real_info_add", this::realInfoAdd);
        b.on("user_real_info_del", c -> b.user(c) == null ? b.noUser() : b.r(ok().put("info", clearReal(b.user(c)))));
        b.on("user_aliAccount_add", this::aliAccountAdd);
        b.on("common_get_aliInfo", c -> b.user(c) == null ? b.noUser()
                : b.r(ok().put("aliUserId", b.user(c).optString("_aliUserId")).put("aliUserName", b.user(c).optString("_aliUserName"))));
        b.on("user_withdraw_add", this::withdrawAdd);
        b.on("user_withdraw_list", c -> b.r(page(ok(), "withdrawList", newest(b.all("withdraws", "_userID", c.param("userID"))), c)));
        b.on("user_withdraw_info", c -> b.find("withdraws", "withdrawID", c.param("withdrawID")) == null ? b.fail("提现记录不存在")
                : b.r(ok().put("withdrawInfo", pub(b.find("withdraws", "withdrawID", c.param("withdrawID"))))));
        b.on("user_withdraw_todayMoney", c -> b.r(ok().put("money", withdrawnToday(c.param("userID")))));
        // plates
        b.on("user_platenumber_list", this::plateList);
        b.on("user_platenumber_info", c -> b.find("plates", "platenumberID", c.param("platenumberID")) == null ? b.fail("车牌不存在")
                : b.r(ok().put("platenumberInfo", pub(b.find("plates", "platenumberID", c.param("platenumberID"))))));
        b.on("user_platenumber_add", c -> plateSave(c, null));
        b.on("user_platenumber_edit", c -> plateSave(c, myPlate(c)));
        b.on("user_platenumber_del", this::plateDel);
        b.on("user_platenumber_setDefault", this::plateDefault);
        // my spaces and their shares
        b.on("user_lock_list_owner", this::ownLocks);
        b.on("user_lock_owner_check", this::ownerCheck);
        b.on("user_lock_owner_add", c -> ownerSave(c, true));
        b.on("user_lock_owner_edit", c -> ownerSave(c, false));
        b.on("user_lock_owner_del", this::ownerDel);
        b.on("user_share_info", this::shareInfo);
        b.on("user_share_add", this::shareAdd);
        b.on("user_share_del", this::shareDel);
        // rented spaces
        b.on("user_lock_list_lease", this::leaseList);
        b.on("user_lease_info", c -> b.find("leases", "leaseUserID", c.param("leaseUserID")) == null ? b.fail("租赁不存在")
                : b.r(ok().put("leaseUserInfo", leaseOut(b.find("leases", "leaseUserID", c.param("leaseUserID"))))));
        b.on("user_lease_del", this::leaseDel);
        b.on("user_lease_back", this::leaseBack);
        b.on("user_lease_edit", this::leaseEdit);
        b.on("user_gate_lease_list", this::gateLeaseList);
        b.on("user_gate_lease_info", c -> b.find("gateLeases", "gateLotPlateID", c.param("gateLotPlateID")) == null ? b.fail("租赁不存在")
                : b.r(ok().put("gateLotPlateInfo", pub(b.find("gateLeases", "gateLotPlateID", c.param("gateLotPlateID"))))));
        // operator
        b.on("user_lock_list_operate", this::operateList);
        b.on("user_lock_info_operate", c -> operated(c) == null ? b.fail("无权管理该车锁") : b.r(ok().put("lockInfo", operatedOut(operated(c)))));
        b.on("user_lock_operate_down", c -> operate(c, 0));
        b.on("user_lock_operate_up", c -> operate(c, 1));
        b.on("user_operate_record_list", c -> b.r(page(ok(), "operateRecordList", newest(b.all("operateRecords", "_userID", c.param("userID"))), c)));
        // history
        b.on("user_appointment_list", this::appointmentList);
        b.on("user_lock_recode_list", this::recordList);
    }

    static List<JSONObject> newest(List<JSONObject> rows) {
        final List<JSONObject> out = new ArrayList<JSONObject>(rows);
        Collections.reverse(out);
        return out;
    }

    /** Passes review a minute after it was sent (review field 0 -> 1). */
    void reviewed(JSONObject row, String field) throws Exception {
        if (row.optInt(field) == 0 && row.has("_sent") && b.minutesSince(row.optString("_sent")) >= 1) row.put(field, 1);
    }

    // ---------------------------------------------------------------- orders

    JSONObject payOut(JSONObject p) throws Exception {
        if (p.optInt("showState") == 1) {
            for (JSONObject a : b.all("appointments", "appointmentID", p.optString("appointmentID"))) park.expire(a);
        }
        return pub(p);
    }

    /** Orders newest first, by state (showState; -1 all) and kind (type 0 parking, 1 rent; -1 all) and dates. */
    Reply payList(Call c) throws Exception {
        final int state = parse(c.param("state"), -1), kind = parse(c.param("type"), -1);
        final List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject p : newest(b.all("pays", "userID", c.param("userID")))) {
            final JSONObject o = payOut(p);
            final boolean rent = o.optInt("type") == 2 || o.optInt("type") == 8;
            final String day = o.optString("addDateTime").length() >= 10 ? o.optString("addDateTime").substring(0, 10) : "";
            if (state >= 0 && o.optInt("showState") != state || kind == 0 && rent || kind == 1 && !rent) continue;
            if (!c.param("beginDate").isEmpty() && day.compareTo(c.param("beginDate")) < 0) continue;
            if (!c.param("endDate").isEmpty() && day.compareTo(c.param("endDate")) > 0) continue;
            out.add(o);
        }
        return b.r(page(ok(), "payList", out, c));
    }

    Reply payInfo(Call c) throws Exception {
        final JSONObject p = b.find("pays", "payID", c.param("payID"));
        if (p == null) return b.fail("订单不存在");
        final JSONObject o = payOut(p);
        final JSONObject lease = b.find("leases", "leaseUserID", p.optString("leaseUserID"));
        if (lease != null) o.put("leaseUserID", lease.getString("leaseUserID"));
        return b.r(ok().put("payInfo", o));
    }

    /** Cancels an order waiting for payment, and what it was for (a rent, a shared reservation's deposit, a gate rent). */
    Reply payCancel(Call c) throws Exception {
        final JSONObject p = b.find("pays", "payID", c.param("payID"));
        if (p == null || !p.optString("userID").equals(c.param("userID"))) return b.fail("订单不存在");
        if (p.optInt("showState") != 1) return b.fail("订单不是待支付状态");
        p.put("showState", 3).put("state", 3).put("chanelTime", b.now());
        final JSONObject lease = b.find("leases", "leaseUserID", p.optString("leaseUserID"));
        if (lease != null) lease.put("_state", -1);
        final JSONObject gl = b.find("gateLeases", "gateLotPlateID", p.optString("gateLotPlateID"));
        if (gl != null) b.t("gateLeases").remove(gl);
        final JSONObject a = b.find("appointments", "appointmentID", p.optString("appointmentID"));
        if (a != null && p.optInt("type") == 3) a.put("_state", "cancel").put("stute", "23").put("endTime", b.now());
        final JSONObject card = b.find("coupons", "cardID", p.optString("cardID"));
        if (card != null) card.put("_used", 0);
        return b.r(ok());
    }

    /** A user's coupons: valid (unused, not past their date) or not. */
    List<JSONObject> coupons(String userID, boolean valid) {
        final List<JSONObject> out = new ArrayList<JSONObject>();
        final String today = b.now().substring(0, 10);
        for (JSONObject card : b.all("coupons", "_userID", userID)) {
            if ((card.optInt("_used") == 0 && card.optString("_endDate").compareTo(today) >= 0) == valid) out.add(card);
        }
        return out;
    }

    Reply usableCoupons(Call c) throws Exception {
        final JSONObject p = b.find("pays", "payID", c.param("payID"));
        if (p == null) return b.fail("订单不存在");
        final List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject card : coupons(c.param("userID"), true)) if (applies(card, p)) out.add(card);
        return b.r(page(ok(), "cardList", out, c));
    }

    /** A coupon applies to an unpaid order of its owner that has none yet; a money coupon only below the order's amount. */
    static boolean applies(JSONObject card, JSONObject p) {
        return p.optInt("cheapType") == 0 && p.optInt("showState") == 1 && card.optString("_userID").equals(p.optString("userID"))
                && (card.optInt("type") != 0 || parse(card.optString("typeNum_money"), 0) < p.optDouble("pay", 0));
    }

    Reply useCoupon(Call c) throws Exception {
        final JSONObject p = b.find("pays", "payID", c.param("payID")), card = b.find("coupons", "cardID", c.param("cardID"));
        if (p == null || card == null) return b.fail("订单或优惠券不存在");
        if (!coupons(p.optString("userID"), true).contains(card) || !applies(card, p)) return b.fail("该优惠券不适用于本订单");
        final double old = p.optDouble("pay", 0);
        final double cut = round(card.optInt("type") == 0 ? parse(card.optString("typeNum_money"), 0)
                : old * (1 - parse(card.optString("typeNum_discount"), 10) * 0.1));
        card.put("_used", 1);
        p.put("cheapType", 1).put("cardID", card.getString("cardID")).put("cardName", card.optInt("type") == 0
                ? card.optString("typeNum_money") + "元抵扣券" : card.optString("typeNum_discount") + "折券")
                .put("deductibleMoney", cut).put("cheapMoney", cut).put("oldMoney", old).put("pay", round(old - cut)).put("payMoney", round(old - cut));
        return b.r(ok().put("payMoney", p.optDouble("pay", 0)));
    }

    /** Asks a registered user (by phone) to pay an order: a replace order for them to pay. */
    Reply askToPay(Call c) throws Exception {
        final JSONObject p = b.find("pays", "payID", c.param("payID")), other = b.userByPhone(c.param("phone"));
        if (p == null || p.optInt("showState") != 1) return b.fail("订单不存在或已支付");
        if (other == null) return b.fail("该手机号未注册");
        if (other.getString("userID").equals(c.param("userID"))) return b.fail("不能请自己代付");
        final JSONObject rp = b.add("payReplaces", o("payReplaceID", b.id("Z"), "_payID", p.getString("payID"),
                "_replaceUserID", other.getString("userID"), "_name", c.param("name"), "addDateTime", b.now()));
        return b.r(ok().put("payReplaceID", rp.getString("payReplaceID")));
    }

    Reply assess(Call c) throws Exception {
        JSONObject p = b.find("pays", "recordID", c.param("recordID"));
        if (p == null) p = b.find("pays", "leaseUserID", c.param("leaseUserID"));
        if (p == null || c.param("recordID").isEmpty() && c.param("leaseUserID").isEmpty()) return b.fail("订单不存在");
        if (p.optInt("showState") != 2) return b.fail("该订单不能评价");
        p.put("showState", 0).put("state", 0).put("isAssess", 1);
        b.add("assesses", o("_payID", p.getString("payID"), "useResult", c.param("useResult"), "useContent", c.param("useContent"),
                "filedResult", c.param("filedResult"), "filedContent", c.param("filedContent"), "assessContent", c.param("assessContent"),
                "pictures", c.param("pictures"), "addDatetime", b.now()));
        b.integral(b.find("users", "userID", p.optString("userID")), 1, "评价订单");
        return b.r(ok());
    }

    // ---------------------------------------------------------------- money

    /** Bills newest first: type -1 all, 0 income, 1 expense; year and month of the bill. */
    Reply billList(Call c) throws Exception {
        final int type = parse(c.param("type"), -1);
        final String ym = c.param("year").isEmpty() ? "" : c.param("year") + "-" + String.format("%02d", parse(c.param("month"), 1));
        final List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject bill : newest(b.all("bills", "_userID", c.param("userID")))) {
            if (type >= 0 && bill.optInt("inCome") != type || !ym.isEmpty() && !bill.optString("addDatetime").startsWith(ym)) continue;
            out.add(bill);
        }
        return b.r(page(ok(), "billList", out, c));
    }

    Reply rechargeAdd(Call c) throws Exception {
        final JSONObject u = b.user(c);
        if (u == null) return b.noUser();
        final double money = Double.parseDouble(c.param("money").isEmpty() ? "0" : c.param("money"));
        if (money <= 0) return b.fail("请输入充值金额");
        final JSONObject r = b.add("recharges", o("rechargeID", b.id("C"), "_userID", u.getString("userID"), "money", money, "addDatetime", b.now()));
        return b.r(ok().put("rechargeID", r.getString("rechargeID")));
    }

    Reply recharge(Call c, boolean wx) throws Exception {
        final JSONObject r = b.find("recharges", "rechargeID", c.param("rechargeID"));
        return r == null ? b.fail("充值单不存在") : park.signed(r.getString("rechargeID"), r.optDouble("money", 0), "余额充值", wx);
    }

    Reply payPasswordCheck(Call c) throws Exception {
        final JSONObject u = b.user(c);
        if (u == null) return b.noUser();
        if (u.optString("_payPassword").isEmpty()) return b.fail("请先设置支付密码");
        return u.optString("_payPassword").equalsIgnoreCase(c.param("paypassword")) ? b.r(ok()) : b.fail("支付密码错误");
    }

    Reply payPasswordEdit(Call c) throws Exception {
        final JSONObject u = b.user(c);
        if (u == null) return b.noUser();
        if (c.param("paypassword").length() != 32) return b.fail("请输入6位支付密码");
        u.put("_payPassword", c.param("paypassword").toLowerCase()).put("isPayPassWord", 1);
        return b.r(ok());
    }

    Reply defaultPay(Call c) throws Exception {
        final JSONObject u = b.user(c);
        if (u == null) return b.noUser();
        final int on = parse(c.param("isOnDefaultPay"), 0);
        if (on == 1 && u.optInt("isPayPassWord") == 0) return b.fail("请先设置支付密码");
        u.put("isOnDefaultPay", on == 1 ? 1 : 0);
        return b.r(ok());
    }

    Reply realInfoAdd(Call c) throws Exception {
        final JSONObject u = b.user(c);
        if (u == null) return b.noUser();
        if (c.param("name").isEmpty() || !c.param("number").matches("\\d{17}[\\dXx]")) return b.fail("请填写正确的姓名和身份证号");
        u.put("_realName", c.param("name")).put("_realNumber", c.param("number")).put("_realPictures", c.param("pictures"));
        return b.r(ok());
    }

    String clearReal(JSONObject u) {
        u.remove("_realName");
        u.remove("_realNumber");
        u.remove("_realPictures");
        return "成功";
    }

    Reply aliAccountAdd(Call c) throws Exception {
        final JSONObject u = b.user(c);
        if (u == null) return b.noUser();
        if (c.param("aliUserId").isEmpty()) return b.fail("请填写支付宝账号");
        u.put("_aliUserId", c.param("aliUserId")).put("_aliUserName", c.param("aliUserName"));
        return b.r(ok().put("aliUserId", c.param("aliUserId")).put("aliUserName", c.param("aliUserName")));
    }

    double withdrawnToday(String userID) {
        double sum = 0;
        for (JSONObject w : b.all("withdraws", "_userID", userID)) if (w.optString("addDatetime").startsWith(b.now().substring(0, 10))) sum += w.optDouble("cashMoney", 0);
        return round(sum);
    }

    /** A withdrawal (type 0 Alipay, 1 WeChat, as WithdrawDetailActivity reads it) of a user with a real name, at least the minimum, at most the balance. */
    Reply withdrawAdd(Call c) throws Exception {
        final JSONObject u = b.user(c);
        if (u == null) return b.noUser();
        if (u.optString("_realName").isEmpty()) return b.fail("请先完成实名认证");
        final String m = c.params.containsKey("cashMoney") ? c.param("cashMoney") : c.param("money");
        final double money = m.matches("\\d+(\\.\\d{1,2})?") ? Double.parseDouble(m) : 0;
        if (money < b.seed.getJSONObject("config").optDouble("withdrawMin", 10)) return b.fail("提现金额不能少于" + b.seed.getJSONObject("config").optInt("withdrawMin") + "元");
        if (money > u.optDouble("money", 0)) return b.fail("提现金额超过可用余额");
        final double service = round(money * Double.parseDouble(b.seed.getJSONObject("config").optString("withdrawService", "0")));
        u.put("money", round(u.optDouble("money", 0) - money));
        final int type = parse(c.param("type"), 0);
        final String id = b.id("W");
        final JSONObject w = b.add("withdraws", o("withdrawID", id, "_userID", u.getString("userID"), "addDatetime", b.now(),
                "cashMoney", money, "review", 0, "number", id, "type", type,
                "aliUserId", u.optString("_aliUserId"), "aliUserName", u.optString("_aliUserName"), "openID", type == 1 ? c.param("openID") : u.optString("_openID"),
                "weixinName", type == 1 ? c.param("weixinName") : u.optString("_wxName"), "remark", "手续费" + String.format("%.2f", service) + "元"));
        b.bill(u, 16, 1, money, w.getString("withdrawID"), "提现");
        return b.r(ok().put("withdrawID", w.getString("withdrawID")).put("money", u.optDouble("money", 0)));
    }

    // ---------------------------------------------------------------- plates

    Reply plateList(Call c) throws Exception {
        final List<JSONObject> rows = new ArrayList<JSONObject>(b.all("plates", "_userID", c.param("userID")));
        Collections.sort(rows, (x, y) -> y.optInt("isDefault") - x.optInt("isDefault"));
        return b.r(page(ok(), "platenumberList", rows, c));
    }

    JSONObject myPlate(Call c) {
        return b.find("plates", "platenumberID", c.param("platenumberID"), "_userID", c.param("userID"));
    }

    /** Adds (plate null) or edits a plate; a plate can be on one account only; the first or a default one becomes the default. */
    Reply plateSave(Call c, JSONObject plate) throws Exception {
        final JSONObject u = b.user(c);
        if (u == null) return b.noUser();
        if (plate == null && c.params.containsKey("platenumberID")) return b.fail("车牌不存在");
        final String no = c.param("platenumber").toUpperCase();
        if (!no.matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}")) return b.fail("车牌号格式不正确");
        final JSONObject same = b.find("plates", "platenumber", no);
        if (same != null && same != plate) return b.fail("该车牌已被绑定");
        if (plate == null) plate = b.add("plates", o("platenumberID", b.id("P"), "_userID", u.getString("userID"), "isDefault", 0));
        plate.put("platenumber", no).put("carNumber", no);
        for (String f : new String[]{"name", "telephone", "typeName", "number", "pictures"}) plate.put(f, c.param(f));
        if (parse(c.param("isDefault"), 0) == 1 || b.all("plates", "_userID", u.getString("userID")).size() == 1) setDefault(u, plate);
        return b.r(ok().put("platenumberID", plate.getString("platenumberID")));
    }

    void setDefault(JSONObject u, JSONObject plate) throws Exception {
        for (JSONObject p : b.all("plates", "_userID", u.getString("userID"))) p.put("isDefault", p == plate ? 1 : 0);
        u.put("platenumber", plate == null ? "" : plate.optString("platenumber"));
    }

    /** Deletes a plate; when it was the default, the next one becomes the default. */
    Reply plateDel(Call c) throws Exception {
        final JSONObject plate = myPlate(c), u = b.user(c);
        if (plate == null || u == null) return b.fail("车牌不存在");
        b.t("plates").remove(plate);
        if (plate.optInt("isDefault") == 1) {
            final List<JSONObject> left = b.all("plates", "_userID", u.getString("userID"));
            setDefault(u, left.isEmpty() ? null : left.get(0));
        }
        return b.r(ok());
    }

    Reply plateDefault(Call c) throws Exception {
        final JSONObject plate = myPlate(c), u = b.user(c);
        if (plate == null || u == null) return b.fail("车牌不存在");
        setDefault(u, plate);
        return b.r(ok());
    }

    // ---------------------------------------------------------------- my spaces

    JSONObject ownOut(JSONObject k) throws Exception {
        reviewed(k, "reviewState");
        final JSONObject o = park.lockOut(k).put("review", k.optInt("reviewState")).put("sign", k.optString("sign"));
        o.put("isUse", park.busy(k, k.optString("_ownerUserID")) == 0 ? 0 : 1);
        return o;
    }

    Reply ownLocks(Call c) throws Exception {
        final List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject k : b.all("locks", "_ownerUserID", c.param("userID"))) out.add(ownOut(k));
        return b.r(page(ok(), "lockList", out, c));
    }

    /** The lock code behind a match number (sign), for a lock nobody has bound yet. */
    Reply ownerCheck(Call c) throws Exception {
        final JSONObject k = b.find("locks", "sign", c.param("sign"));
        if (k == null) return b.fail("匹配号不存在");
        if (!k.optString("_ownerUserID").isEmpty()) return b.fail("该车锁已被绑定");
        return b.r(ok().put("code", k.optString("code")));
    }

    Reply ownerSave(Call c, boolean add) throws Exception {
        final JSONObject u = b.user(c);
        if (u == null) return b.noUser();
        final JSONObject k = add ? b.find("locks", "sign", c.param("sign")) : b.find("locks", "ownerID", c.param("ownerID"), "_ownerUserID", c.param("userID"));
        if (k == null) return b.fail(add ? "匹配号不存在" : "车位不存在");
        if (add && !k.optString("_ownerUserID").isEmpty()) return b.fail("该车锁已被绑定");
        if (c.param("address").isEmpty() || c.param("pictures").isEmpty()) return b.fail("请填写地址并上传图片");
        if (add) k.put("ownerID", b.id("O")).put("_ownerUserID", u.getString("userID"));
        k.put("address", c.param("address")).put("telephone", c.param("telephone")).put("longitude", c.param("longitude"))
                .put("latitude", c.param("latitude")).put("info", c.param("lockInfo")).put("labels", c.param("labels"))
                .put("pictures", c.param("pictures")).put("reviewState", 0).put("_sent", b.now());
        return b.r(ok());
    }

    Reply ownerDel(Call c) throws Exception {
        final JSONObject k = b.find("locks", "ownerID", c.param("ownerID"), "_ownerUserID", c.param("userID"));
        if (k == null) return b.fail("车位不存在");
        if (park.busy(k, null) != 0) return b.fail("车位正在被使用，不能删除");
        k.remove("_ownerUserID");
        k.put("ownerID", "").put("reviewState", 0);
        final JSONObject s = b.find("shares", "_lockID", k.getString("lockID"));
        if (s != null) b.t("shares").remove(s);
        return b.r(ok());
    }

    Reply shareInfo(Call c) throws Exception {
        final JSONObject s = b.find("shares", "_lockID", c.param("lockID"));
        final JSONObject k = b.find("locks", "lockID", c.param("lockID"), "_ownerUserID", c.param("userID"));
        if (s == null || k == null) return b.fail("不是您的共享车位");
        final boolean used = park.busy(k, null) != 0, others = park.busy(k, k.optString("_ownerUserID")) != 0;
        return b.r(ok().put("shareInfo", pub(s).put("isUse", used ? 1 : 0).put("isOwnerUse", used && !others ? 1 : 0)));
    }

    /** Shares an approved space of the user's for a span of dates and a daily time window, at a price within the config's bounds. */
    Reply shareAdd(Call c) throws Exception {
        final JSONObject k = b.find("locks", "lockID", c.param("lockID"), "_ownerUserID", c.param("userID"));
        if (k == null) return b.fail("车位不存在");
        reviewed(k, "reviewState");
        if (k.optInt("reviewState") != 1) return b.fail("车位审核通过后才能共享");
        final JSONObject cfg = b.seed.getJSONObject("config");
        final double price = c.param("hourMoney").matches("\\d+(\\.\\d+)?") ? Double.parseDouble(c.param("hourMoney")) : -1;
        if (price < parse(cfg.optString("moneyMin"), 0) || price > parse(cfg.optString("moneyMax"), 100)) return b.fail("价格不在允许范围内");
        if (c.param("beginDate").compareTo(c.param("endDate")) > 0 || c.param("beginTime").compareTo(c.param("endTime")) >= 0) {
            return b.fail("共享时间不正确");
        }
        JSONObject s = b.find("shares", "_lockID", k.getString("lockID"));
        if (s == null) s = b.add("shares", o("shareID", b.id("S"), "_lockID", k.getString("lockID"), "MAC", k.optString("MAC"), "isUse", 0, "isOwnerUse", 0));
        for (String f : new String[]{"beginDate", "endDate", "beginTime", "endTime", "freeMin", "hourMoney"}) s.put(f, c.param(f));
        s.put("isWeekend", parse(c.param("isWeekend"), 1));
        k.put("isShare", 1);
        return b.r(ok().put("shareID", s.getString("shareID")));
    }

    Reply shareDel(Call c) throws Exception {
        final JSONObject s = b.find("shares", "shareID", c.param("shareID"));
        if (s == null) return b.fail("共享不存在");
        final JSONObject k = b.find("locks", "lockID", s.optString("_lockID"));
        if (park.busy(k, k.optString("_ownerUserID")) != 0) return b.fail("共享车位正在被使用，不能取消");
        b.t("shares").remove(s);
        k.put("isShare", 0);
        return b.r(ok());
    }

    // ---------------------------------------------------------------- rented spaces

    JSONObject leaseOut(JSONObject l) throws Exception {
        if (l.optInt("_paid") == 1 && !l.has("_sent")) l.put("_sent", b.now());
        reviewed(l, "review");
        final JSONObject o = park.lockOut(b.find("locks", "lockID", l.optString("lockID")));
        final JSONObject lp = pub(l);
        for (java.util.Iterator<String> it = lp.keys(); it.hasNext(); ) {
            final String k = it.next();
            o.put(k, lp.get(k));
        }
        final JSONObject p = b.find("pays", "leaseUserID", l.getString("leaseUserID"));
        if (p != null) o.put("payType", p.optString("payTypeName")).put("cancelTime", p.optInt("showState") == 3 ? p.optString("chanelTime") : p.optString("payTime"));
        return o.put("leaseUserID", l.getString("leaseUserID")).put("isUse", l.optInt("_paid"));
    }

    /** Rents of the user: type 0 paid and running, 1 the history (ended or given back). */
    Reply leaseList(Call c) throws Exception {
        final boolean history = "1".equals(c.param("type"));
        final String today = b.now().substring(0, 10);
        final List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject l : newest(b.all("leases", "_userID", c.param("userID")))) {
            if (l.optInt("_paid") != 1 || l.optBoolean("_deleted")) continue;
            final boolean over = l.optInt("_state") < 0 || l.optString("endDate").compareTo(today) < 0;
            if (over == history) out.add(leaseOut(l));
        }
        return b.r(page(ok(), "lockList", out, c));
    }

    Reply leaseDel(Call c) throws Exception {
        final JSONObject l = b.find("leases", "leaseUserID", c.param("leaseUserID"));
        if (l == null) return b.fail("租赁不存在");
        if (l.optInt("_state") >= 0 && l.optString("endDate").compareTo(b.now().substring(0, 10)) >= 0 && l.optInt("_paid") == 1) {
            return b.fail("租赁中的车位不能删除");
        }
        l.put("_deleted", true);
        return b.r(ok());
    }

    /** Gives a rent back: the months not yet begun (all of them if it did not pass review) are refunded to the balance. */
    Reply leaseBack(Call c) throws Exception {
        final JSONObject l = b.find("leases", "leaseUserID", c.param("leaseUserID"), "_userID", c.param("userID"));
        if (l == null || l.optInt("_paid") != 1 || l.optInt("_state") < 0) return b.fail("租赁不存在或已结束");
        final String ym = b.now().substring(0, 7);
        int left = 0;
        for (String m : l.optString("months").split(",")) {
            if (m.trim().isEmpty()) continue;
            if (l.optInt("review") != 1 || (b.now().substring(0, 5) + String.format("%02d", parse(m, 0))).compareTo(ym) > 0) left++;
        }
        final double refund = round(left * l.optDouble("monthMoney", 0));
        l.put("_state", -1).put("endDate", b.now().substring(0, 10));
        final JSONObject u = b.user(c);
        if (refund > 0) {
            u.put("money", round(u.optDouble("money", 0) + refund));
            b.bill(u, 5, 0, refund, l.getString("leaseUserID"), "退款-车位租赁");
        }
        return b.r(ok().put("money", refund));
    }

    Reply leaseEdit(Call c) throws Exception {
        final JSONObject l = b.find("leases", "leaseUserID", c.param("leaseUserID"));
        if (l == null) return b.fail("租赁不存在");
        for (String f : new String[]{"platenumber", "name", "telephone", "typeName", "number", "pictures"}) l.put(f, c.param(f));
        l.put("review", 0).put("remark", "").put("_sent", b.now());
        return b.r(ok());
    }

    Reply gateLeaseList(Call c) throws Exception {
        final List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject g : newest(b.all("gateLeases", "_userID", c.param("userID")))) {
            if (!c.param("isPay").isEmpty() && !c.param("isPay").equals(g.optString("isPay"))) continue;
            out.add(pub(g).put("code", g.optString("platenumber")).put("address", g.optString("lotAddress")).put("review", 1)
                    .put("charging", b.find("lots", "lotID", g.optString("lotID")).optDouble("_monthMoney", 0)));
        }
        return b.r(page(ok(), "gateLotPlateList", out, c));
    }

    // ---------------------------------------------------------------- operator

    JSONObject operated(Call c) {
        final JSONObject k = b.find("locks", "lockID", c.param("lockID"));
        final JSONObject lot = k == null ? null : b.find("lots", "lotID", k.optString("lotID"));
        return lot != null && lot.optString("_operatorID").equals(c.param("userID")) ? k : null;
    }

    Reply operateList(Call c) throws Exception {
        final List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject lot : b.all("lots", "_operatorID", c.param("userID"))) {
            for (JSONObject k : park.lotLocks(lot)) out.add(park.lockOut(k).put("isUse", park.busy(k, null) == 0 ? k.optInt("isUse") : 1));
        }
        return b.r(page(ok(), "lockList", out, c));
    }

    /** A lock as its operator sees it: reserved now (isAppoint), parked on (isRecord: a user's record, paid, or the operator's lowering, free). */
    JSONObject operatedOut(JSONObject k) throws Exception {
        JSONObject ap = null;
        for (JSONObject a : b.all("appointments", "lockID", k.getString("lockID"))) if (park.live(a)) ap = a;
        final JSONObject rec = b.find("records", "lockID", k.getString("lockID"), "state", "0");
        final String begin = rec != null ? rec.optString("beginTime") : k.optString("_operatorDown");
        final JSONObject o = park.lockOut(k).put("isAppoint", ap == null ? 0 : 1).put("isRecord", begin.isEmpty() ? 0 : 1)
                .put("moneyType", rec == null ? 0 : 1);
        if (ap != null) o.put("beginTime", ap.optString("beginTime"));
        else if (!begin.isEmpty()) o.put("beginTime", begin).put("recordMin", String.valueOf(b.minutesSince(begin)));
        return o;
    }

    /** Records an operator's lowering (0) or raising (1) of a lock of their lot. */
    Reply operate(Call c, int type) throws Exception {
        final JSONObject k = operated(c), u = b.user(c);
        if (k == null || u == null) return b.fail("无权管理该车锁");
        final String down = k.optString("_operatorDown");
        k.put("_operatorDown", type == 0 ? b.now() : "");
        final JSONObject r = b.add("operateRecords", o("operateRecordID", b.id("Q"), "_userID", u.getString("userID"), "lockID", k.getString("lockID"),
                "code", k.optString("code"), "lotName", park.lockOut(k).optString("lotName"), "type", type,
                "content", type == 0 ? "降锁" : "升锁", "userName", u.optString("userName"), "addDatetime", b.now(),
                "createTime", b.now(), "userLoginName", u.optString("loginName"), "lotAddress", park.lockOut(k).optString("lotAddress")));
        if (type == 1 && !down.isEmpty()) r.put("beginTime", down).put("recordMin", String.valueOf(b.minutesSince(down))).put("moneyType", 0);
        return b.r(ok());
    }

    // ---------------------------------------------------------------- history

    Reply appointmentList(Call c) throws Exception {
        final List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject a : newest(b.all("appointments", "_userID", c.param("userID")))) // each booking's own times, not a share's window
            out.add(park.appOut(a).put("beginTime", a.optString("beginTime")).put("endTime", a.optString("endTime")));
        return b.r(page(ok(), "appointmentList", out, c));
    }

    /** Parking records newest first: type 0 on lot locks, 1 on shared locks (ParkHistoryFragment, ShareHistoryFragment); none: all. */
    Reply recordList(Call c) throws Exception {
        final int type = parse(c.param("type"), -1);
        final List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject r : newest(b.all("records", "_userID", c.param("userID")))) {
            if (type < 0 || r.optBoolean("_share") == (type == 1)) out.add(park.recOut(r));
        }
        return b.r(page(ok(), "recordList", out, c));
    }
}
