/*
 * Builds every server address the app uses, as public static strings assembled once when the Urls
 * class is first loaded. The parking server root comes from the system property parking.server,
 * with a built-in fallback, and three bases derive from it: one for JSON interfaces, one for HTML
 * pages and one for files. Almost every other field appends a fixed name to one of these bases.
 * WeChat login addresses instead derive from the wx.api property. Because each value is computed
 * during class initialization, both properties must be set before any code first touches Urls;
 * changes made after that have no effect.
 */
package com.galremex.czTrip.config;

/**
 * Only holds static string fields and has no methods, so callers read the fields directly. Java
 * initializes static fields in the order they are written, which is why each base comes before the
 * fields built from it. A simple-name reference to a later field would not compile. A reference
 * qualified as Urls.X would read null and produce strings starting with "null". The fields are not
 * final, so any caller can reassign one, but that changes only that field and never the strings
 * already built from it.
 */
public class Urls {
	/**
	 * 基地址
	 */
	public static String URL = System.getProperty("parking.server", "http://dev.parking-api.example:30008");

	/**
	 * Appends "/Lock/inter_json/" to URL, so a server root h gives h + "/Lock/inter_json/".
	 * Interface fields then add a bare name with no leading slash. For example,
	 * "common_checkphone" becomes h + "/Lock/inter_json/common_checkphone". The root must
	 * therefore not end with a slash, or every interface address would contain "//". This value is
	 * copied into each interface field at load time, so reassigning BASIC_URL later leaves all
	 * those fields pointing at the old base. Only the avatar upload address skips this base and
	 * builds its own path from URL.
	 */
	public static String BASIC_URL = URL + "/Lock/inter_json/";// 基地址json

	/**
	 * HTML page base, formed the same way as BASIC_URL but with "/htmls/". Page fields append a
	 * file name, and some also append a query string. As with the other bases, the fields built
	 * from it copy its value during class initialization, so a later assignment to BASIC_NET_URL
	 * does not reach them.
	 */
	public static String BASIC_NET_URL = URL + "/htmls/";// 基地址net

	/**
	 * File base built from URL plus "/getfile/lot/". Every field that appends a file name to it,
	 * such as the trip description image below, keeps the value this base had when Urls was
	 * loaded, so pointing images at another host means changing parking.server before first use.
	 */
	public static String BASIC_IMG_URL = URL + "/getfile/lot/";// 基地址img
	
	/**
	 * ============界面====================
	 */

	public static String ABOUT_US = BASIC_NET_URL + "gywm.html";// 关于我们

	/**
	 * Static page with no query string, so callers use the full address as it is. It is resolved
	 * once from BASIC_NET_URL during class initialization.
	 */
	public static String CONTACT_US = BASIC_NET_URL + "lxwm.html";// 联系我们

	/**
	 * Plain page address formed as BASIC_NET_URL plus a file name. It takes no parameters and only
	 * changes when the parking.server property differs at load time.
	 */
	public static String USER_PROTOCOL = BASIC_NET_URL + "yhxy.html";// 用户协议

	/**
	 * Page address with no query part. Its host and path prefix come from BASIC_NET_URL, which in
	 * turn depends on the parking.server property read at load time.
	 */
	public static String USER_PAY_PROTOCOL = BASIC_NET_URL + "yejf.html";// 用户余额计费规则

	/**
	 * Unlike most page fields, this one ends in "?score=", so a caller must append the score value
	 * itself. For example, appending "12345" gives BASIC_NET_URL + "ljf.html?score=12345". Because
	 * "?" already opens the query string, any further parameters must be joined with "&". Nothing
	 * here encodes the appended value, so it must already be valid in a URL.
	 */
	public static String USER_KNOW_INTEGRAL = BASIC_NET_URL + "ljf.html?score=";// 了解积分&score=12345

	/**
	 * Uses the same open "?score=" ending as the field above. A caller appending 12345 gets
	 * BASIC_NET_URL + "ssf.html?score=12345". If nothing is appended, the page receives an empty
	 * score parameter.
	 */
	public static String SHAI_FEN = BASIC_NET_URL + "ssf.html?score=";// 晒粉&score=12345

	/**
	 * Fixed page address with no parameters. It shares BASIC_NET_URL with the other agreement and
	 * rule pages, so all of them move together when parking.server changes before the class loads.
	 */
	public static String RENT_PROTOCOL = BASIC_NET_URL + "zlxy.html";// 租赁协议

	/**
	 * Static rules page built like the other plain page fields. No query string is appended here,
	 * so callers load it unchanged.
	 */
	public static String SHARE_PROTOCOL = BASIC_NET_URL + "gxxy.html";// 共享使用规则

	/**
	 * Another page under BASIC_NET_URL, so it is served from the page path rather than the JSON
	 * interface path. Because its file name has no query part, it is used as a complete address.
	 */
	public static String YUE_PAY_PROTOCOL = BASIC_NET_URL + "appointOuttimePay.html";// 预约超时费用规则

	/**
	 * The only page-section field built on BASIC_IMG_URL. This means the image comes from the file
	 * path "/getfile/lot/" on the parking server, not from the HTML page path. The resulting
	 * address is BASIC_IMG_URL + "xcsm.png", fixed at class load like every other field here.
	 */
	public static String XCSM = BASIC_IMG_URL + "xcsm.png";// 行程说明图
	
	/**
	 * ===============================接口========================================
	 */

	/**
	 * 验证手机是否被注册过
	 */
	public static String COMMON_CHECK_PHONE = BASIC_URL + "common_checkphone";

	/**
	 * App端发送短信验证码
	 */
	public static String COMMON_SENDCODE_APP = BASIC_URL + "common_sendcode_app";

	/**
	 * 验证验证码是否有效
	 */
	public static String COMMON_CHECKCODE = BASIC_URL + "common_checkcode";

	/**
	 * 注册用户
	 */
	public static String USER_REGISTER = BASIC_URL + "user_register";

	/**
	 * 登录用户
	 */
	public static String USER_LOGIN = BASIC_URL + "user_login";

	/**
	 * 获取用户信息
	 */
	public static String USER_INFO = BASIC_URL + "user_info";

	/**
	 * 修改用户信息
	 */
	public static String USER_INFO_EDIT = BASIC_URL + "user_info_edit";

	/**
	 * 修改用户密码
	 */
	public static String USER_PWD_EDIT = BASIC_URL + "user_password_edit";

	/**
	 * 手动发送码开锁
	 */
	public static String LOCK = BASIC_URL + "open/elock/lock.htm";

	/**
	 * 根据租赁信息ID获取预约信息(使用中)
	 */
	public static String USER_APPOINTMENT_INFO_USE = BASIC_URL + "user_appointment_info_use";

	/**
	 * 根据租赁信息ID获取预约信息(已超时)
	 */
	public static String USER_APPOINTMENT_INFO_OUTTIME = BASIC_URL + "user_appointment_info_outtime";

	/**
	 * 用户根据租赁信息ID获取锁信息(使用中)
	 */
	public static String USER_LOCK_INFO_USE = BASIC_URL + "user_lock_info_use";

	/**
	 * 用户预约取消
	 */
	public static String USER_APPOINTMENT_CANCEL = BASIC_URL + "user_appointment_cancel";

	/**
	 * 获取停车场列表 用于首页地图
	 */
	public static String COMMON_LOT_LIST = BASIC_URL + "common_lot_list";

	/**
	 * 获取停车场停车位信息 用于租赁模块
	 */
	public static String COMMON_LOCK_LIST = BASIC_URL + "common_lock_list";

	/**
	 * 获取停车位信息 用于首页锁定位公用
	 */
	public static String COMMON_LOCK_INFO = BASIC_URL + "common_lock_info";

	/**
	 * 用户分页获取停车信息列表(包括 租锁 历史= 正在进行 历史)
	 */
	public static String USER_LOCK_RECODE_LIST = BASIC_URL + "user_lock_recode_list";

	/**
	 * 用户根据租赁信息ID获取租赁信息详情(使用中)
	 */
	public static String USER_LOCK_RECODE_INFO = BASIC_URL + "user_lock_recode_info";

	/**
	 * 用户预约列表
	 */
	public static String USER_APPOINTMENT_LIST = BASIC_URL + "user_appointment_list";

	/**
	 * 根据预约信息ID获取预约信息
	 */
	public static String USER_APPOINTMENT_INFO = BASIC_URL + "user_appointment_info";

	/**
	 * 获取支付详情界面 分页信息(订单支付，押金支付)
	 */
	public static String USER_PAY_LIST = BASIC_URL + "user_pay_list";

	/**
	 * 根据支付信息id获取支付信息
	 */
	public static String USER_PAY_INFO = BASIC_URL + "user_pay_info";

	/**
	 * 用户评论添加
	 */
	public static String USER_ASSESS_ADD = BASIC_URL + "user_assess_add";

	/**
	 * 用户预约添加
	 */
	public static String USER_APPOINTMENT_ADD = BASIC_URL + "user_appointment_add";

	/**
	 * 根据预约信息添加租赁信息
	 */
	public static String USER_LOCK_CODE_ADDBYAPPOINTMENT = BASIC_URL + "user_lock_recode_addByAppointment";

	/**
	 * 用户租赁添加（租）
	 */
	public static String USER_LOCK_RECODE_ADD = BASIC_URL + "user_lock_recode_add";

	/**
	 * 根据租赁ID查询 是否存在“未进行停车/超时停车” S:存在 F:不存在
	 */
	public static String USER_LOCK_RECODE_CHECK = BASIC_URL + "user_lock_recode_check";

	/**
	 * 用户订单支付（到店 超时 离开） 锁外支付
	 */
	public static String USER_PAY_ADD = BASIC_URL + "user_pay_add";

	/**
	 * 用户自由行程删除
	 */
	public static String USER_LOCK_RECODE_DEL = BASIC_URL + "user_lock_recode_del";

	/**
	 * 上传头像
	 */
	public static String DO_UPLOAD_HEAD = URL + "/Lock/uploadjs/do_upload_head.do";

	/**
	 * 获取签名串 （支付宝 押金支付）
	 */
	public static String COMMON_SIGN_NUMBER = BASIC_URL + "common_sign_number";

	/**
	 * 获取签名串 （微信 押金支付）
	 */
	public static String COMMON_SIGN_NUMBER_WX = BASIC_URL + "common_sign_number_wx";

	/**
	 * 根据距离计费
	 */
	public static String COMMON_COUNT_DISTANCE = BASIC_URL + "common_count_distance";

	/**
	 * AA车位费用计算
	 */
	public static String COMMON_COUNT_MONEY = BASIC_URL + "common_count_money";

	/**
	 * 被拍/加减分信息添加
	 */
	public static String USER_LOCK_DISABLE_ADD = BASIC_URL + "user_lock_disable_add";

	/**
	 * 查询未支付的订单
	 */
	public static String USER_PAY_NUM_WAIT = BASIC_URL + "user_pay_num_wait";

	/**
	 * app - 获取最新的APP版本号
	 */
	public static String COMMON_APP_NEW_VERSION = BASIC_URL + "common_app_new_version";

	/**
	 * 获取 评论标签和内容
	 */
	public static String COMMON_ASSESS_CONTENTLIST = BASIC_URL + "common_assess_contentList";

	/**
	 * 用户分享 评论
	 */
	public static String USER_ASSESS_ADD_1_1 = BASIC_URL + "user_assess_add_1_1";

	/**
	 * 获取充值金额列表
	 */
	public static String COMMON_RECHARGE_MONEY_LIST = BASIC_URL + "common_rechargeMoney_list";

	/**
	 * 获取当前页面所有的规则列表(含介绍、使用规则)
	 */
	public static String COMMON_RECHARGE_RULE_LIST = BASIC_URL + "common_rule_list";

	/**
	 * 获取签名串 （微信 充值）
	 */
	public static String COMMON_SIGN_NUM_WX_RECHARGE = BASIC_URL + "common_sign_number_wx_recharge";

	/**
	 * 获取签名串 （支付宝 充值）
	 */
	public static String COMMON_SIGN_NUM_ZFB_RECHARGE = BASIC_URL + "common_sign_number_recharge";

	/**
	 * 充值 添加记录(支付完成)
	 */
	public static String USER_RECHARGE_ADD = BASIC_URL + "user_recharge_add";

	/**
	 * 获取停车位上的随机数
	 */
	public static String COMMON_LOCK_RANDOM = BASIC_URL + "common_lock_random";

	/**
	 * 验证支付密码是否正确
	 */
	public static String USER_PAYPASSWORD_CHECK = BASIC_URL + "user_paypassword_check";

	/**
	 * 修改支付密码
	 */
	public static String USER_PAYPASSWORD_EDIT = BASIC_URL + "user_paypassword_edit";

	/**
	 * 设置默认支付方式
	 */
	public static String USER_ISONDEFAULTPAY_EDIT = BASIC_URL + "user_isOnDefaultPay_edit";

	/**
	 * 余额支付（充值，订单费用，押金费用）
	 */
	public static String USER_PAY_MONEY = BASIC_URL + "user_pay_money";

	/**
	 * 收支明细
	 */
	public static String USER_INOUT_LIST = BASIC_URL + "user_inout_list";

	/**
	 * 分页获取用户积分
	 */
	public static String USER_INTEGRAL_LIST = BASIC_URL + "user_integral_list";

	/**
	 * 查询停车场角色信息
	 */
	public static String COMMON_LOT_ROLE_INFO = BASIC_URL + "common_lot_role_info";

	/**
	 * 根据时间查询车位是否已经被预约了
	 */
	public static String USER_APPOINTMENT_CHECK = BASIC_URL + "user_appointment_check";

	/**
	 * 用户收藏停车位
	 */
	public static String USER_FAVORITE_LOCK_ADD = BASIC_URL + "user_favorite_lock_add";

	/**
	 * 用户收藏停车场
	 */
	public static String USER_FAVORITE_LOT_ADD = BASIC_URL + "user_favorite_lot_add";

	/**
	 * 用户取消收藏停车位
	 */
	public static String USER_FAVORITE_LOCK_DEL = BASIC_URL + "user_favorite_lock_del";

	/**
	 * 用户取消收藏停车场
	 */
	public static String USER_FAVORITE_LOT_DEL = BASIC_URL + "user_favorite_lot_del";

	/**
	 * 根据车位ID查询是否存在收藏
	 */
	public static String USER_FAVORITE_LOCK_CHECK = BASIC_URL + "user_favorite_lock_check";

	/**
	 * 根据停车场ID查询是否存在收藏
	 */
	public static String USER_FAVORITE_LOT_CHECK = BASIC_URL + "user_favorite_lot_check";

	/**
	 * 用户分页获取停车位收藏列表
	 */
	public static String USER_FAVORITE_LOCK_LIST = BASIC_URL + "user_favorite_lock_list";

	/**
	 * 用户分页获取停车场收藏列表
	 */
	public static String USER_FAVORITE_LOT_LIST = BASIC_URL + "user_favorite_lot_list";

	/**
	 * 根据停车场ID获取停车场信息
	 */
	public static String COMMON_LOT_INFO = BASIC_URL + "common_lot_info";

	/**
	 * 车主获取停车位列表
	 */
	public static String USER_LOCK_LIST_OWNER = BASIC_URL + "user_lock_list_owner";

	/**
	 * 车主添加停车位
	 */
	public static String USER_LOCK_OWNER_ADD = BASIC_URL + "user_lock_owner_add";

	/**
	 * 车主删除停车位无共享状态车位
	 */
	public static String USER_LOCK_OWNER_DEL = BASIC_URL + "user_lock_owner_del";

	/**
	 * 车主编辑更多停车位信息
	 */
	public static String USER_LOCK_OWNER_EDIT = BASIC_URL + "user_lock_owner_edit";

	/**
	 * 车主获取分享表信息
	 */
	public static String USER_SHARE_INFO = BASIC_URL + "user_share_info";

	/**
	 * 车主分享停车位
	 */
	public static String USER_SHARE_ADD = BASIC_URL + "user_share_add";

	/**
	 * 车主撤销分享
	 */
	public static String USER_SHARE_DEL = BASIC_URL + "user_share_del";

	/**
	 * 分页查询停车位共享列表
	 */
	public static String COMMON_SHARE_LOCK_LIST = BASIC_URL + "common_share_lock_list";

	/**
	 * 根据共享表ID查询共享停车位信息
	 */
	public static String COMMON_SHARE_LOCK_INFO = BASIC_URL + "common_share_lock_info";

	/**
	 * 查询公共停车场角色信息
	 */
	public static String COMMON_LOCK_ROLE_INFO = BASIC_URL + "common_lock_role_info";

	/**
	 * 用户预约添加(共享)
	 */
	public static String SHARE_APPOINTMENT_ADD = BASIC_URL + "share_appointment_add";

	/**
	 * 用户预约支付
	 */
	public static String SHARE_APPOINTMENT_PAY_ADD = BASIC_URL + "share_appointment_pay_add";

	/**
	 * 用户取消预约（共享）
	 */
	public static String SHARE_PAY_APPOINT_CANCEL = BASIC_URL + "share_pay_appoint_cancel";

	/**
	 * 预约信息（共享）
	 */
	public static String SHARE_APPOINTMENT_INFO = BASIC_URL + "share_appointment_info";

	/**
	 * 停车信息添加（共享）
	 */
	public static String SHARE_LOCK_RECODE_ADD = BASIC_URL + "share_lock_recode_add";

	/**
	 * 租赁信息（共享）
	 */
	public static String SHARE_LOCK_RECODE_INFO = BASIC_URL + "share_lock_recode_info";

	/**
	 * 预约支付取消（共享）
	 */
	public static String SHARE_APPOINTMENT_PAY_CANCEL_ADD = BASIC_URL + "share_appointment_pay_chanel_add";

	/**
	 * 订单支付（共享）
	 */
	public static String SHARE_PAY_ADD = BASIC_URL + "share_pay_add";

	/**
	 * 根据收款表ID获取收款信息（共享）
	 */
	public static String SHARE_RECORD_MONEY_INFO = BASIC_URL + "share_record_money_info";

	/**
	 * 分页获取出租的停车位列表
	 */
	public static String USER_LOCK_LIST_LEASE = BASIC_URL + "user_lock_list_lease";

	/**
	 * 获取停车租赁详情（按ID）
	 */
	public static String USER_LEASE_INFO = BASIC_URL + "user_lease_info";

	/**
	 * 删除租赁信息
	 */
	public static String USER_LEASE_DEL = BASIC_URL + "user_lease_del";

	/**
	 * 分页获取车牌号列表
	 */
	public static String USER_PLATENUMBER_LIST = BASIC_URL + "user_platenumber_list";

	/**
	 * 添加车牌号信息
	 */
	public static String USER_PLATENUMBER_ADD = BASIC_URL + "user_platenumber_add";

	/**
	 * 编辑车牌号信息
	 */
	public static String USER_PLATENUMBER_EDIT = BASIC_URL + "user_platenumber_edit";

	/**
	 * 删除车牌号
	 */
	public static String USER_PLATENUMBER_DEL = BASIC_URL + "user_platenumber_del";

	/**
	 * 默认车牌号设置
	 */
	public static String USER_PLATENUMBER_SETDEFAULT = BASIC_URL + "user_platenumber_setDefault";

	/**
	 * 根据已定车位 检查当前时间段是否可以出租
	 */
	public static String COMMON_LOCK_LEASE_CHECK = BASIC_URL + "common_lock_lease_check";

	/**
	 * 根据车位ID 停车位 总次数
	 */
	public static String COMMON_LOCK_LEASE_COUNT = BASIC_URL + "common_lock_lease_count";

	/**
	 * 车位出租
	 */
	public static String COMMON_LOCK_LEASE_ADD = BASIC_URL + "common_lock_lease_add";

	/**
	 * 车主获取停车位列表（带运营）
	 */
	public static String USER_LOCK_LIST_OPERATE = BASIC_URL + "user_lock_list_operate";

	/**
	 * 车主查找带有运营的锁信息（和车位表）
	 */
	public static String USER_LOCK_INFO_OPERATE = BASIC_URL + "user_lock_info_operate";

	/**
	 * 车主车位升起运营
	 */
	public static String USER_LOCK_OPERATE_UP = BASIC_URL + "user_lock_operate_up";

	/**
	 * 车主车位降级运营
	 */
	public static String USER_LOCK_OPERATE_DOWN = BASIC_URL + "user_lock_operate_down";

	/**
	 * 停车位运营改变记录列表
	 */
	public static String USER_OPERATE_RECORD_LIST = BASIC_URL + "user_operate_record_list";

	/**
	 * 获取支付详情界面 分页信息(订单支付，押金支付)
	 */
	public static String USER_PAY_LIST_1 = BASIC_URL + "user_pay_list_1";

	/**
	 * 根据支付信息id获取支付信息
	 */
	public static String USER_PAY_INFO_1 = BASIC_URL + "user_pay_info_1";

	/**
	 * 用户分页获取账单列表
	 */
	public static String USER_BILL_LIST = BASIC_URL + "user_bill_list";

	/**
	 * 获取仅共享可使用标签
	 */
	public static String COMMON_LABEL_SHARE_LIST = BASIC_URL + "common_label_share_list";

	/**
	 * 判断该停车位是否可以申请回来
	 */
	public static String USER_LOCK_OWNER_CHECK = BASIC_URL + "user_lock_owner_check";

	/**
	 * 分页获取停车场列表（仅仅在租赁中） 用于首页地图
	 */
	public static String COMMON_LOT_LIST_LEASE = BASIC_URL + "common_lot_list_lease";

	/**
	 * 获取停车场停车位信息（租赁中）
	 */
	public static String COMMON_LOCK_LIST_LEASE = BASIC_URL + "common_lock_list_lease";

	/**
	 * 获取当前日期
	 */
	public static String COMMON_NOW_TIME = BASIC_URL + "common_now_time";

	/**
	 * 租赁修改
	 */
	public static String USER_LEASE_EDIT = BASIC_URL + "user_lease_edit";

	/**
	 * 查询停车场角色信息或车位被租赁信息（按防重复id）list
	 */
	public static String USER_LEASE_ROLE_INFO = BASIC_URL + "user_lease_role_info";

	/**
	 * 查询停车场角色信息或车位被租赁信息（按防重复id）
	 */
	public static String USER_LEASE_ROLE_INFO_1 = BASIC_URL + "user_lease_role_info_1";

	/**
	 * 微信登录：换取的access_token
	 */
	public static String WX_API = System.getProperty("wx.api", "https://api.weixin.qq.com");

	/**
	 * Built from WX_API, not URL, so WeChat addresses follow the wx.api property and ignore
	 * parking.server. If wx.api is unset, they fall back to the public WeChat API host. This is
	 * the OAuth2 step that exchanges a login code for an access_token. The token it returns is
	 * what the WX_USER_INFO address below needs, so that request can only follow a successful call
	 * here. No query parameters are attached in this class, so the caller adds the app credentials
	 * and code. WX_API ends without a slash, and the appended paths start with one.
	 */
	public static String WX_ACCESS_TOKEN = WX_API + "/sns/oauth2/access_token";

	/**
	 * 微信登录：用access_token取微信用户信息（昵称）
	 */
	public static String WX_USER_INFO = WX_API + "/sns/userinfo";

	/**
	 * 验证手机是否被绑定（微信登录用）
	 */
	public static String USER_BAND_PHONE_CHECK = BASIC_URL + "user_band_phone_check";

	/**
	 * 绑定微信（微信登录用）
	 */
	public static String USER_BAND_WX = BASIC_URL + "user_band_wx";

	/**
	 * 添加支付宝账号信息
	 */
	public static String USER_ALIACCOUNT_ADD = BASIC_URL + "user_aliAccount_add";

	/**
	 * 获取支付宝信息
	 */
	public static String COMMON_GET_ALIINFO = BASIC_URL + "common_get_aliInfo";

	/**
	 * 获取微信绑定信息
	 */
	public static String USER_WX_BAND_INFO = BASIC_URL + "user_wx_band_info";

	/**
	 * 根据停车场ID 查找停车位信息
	 */
	public static String COMMON_SHARELOT_LOCK_LIST = BASIC_URL + "common_shareLot_lock_list";

	/**
	 * 分页获取停车场列表(仅仅在共享中) 用于首页地图（未登录模式 用户got）
	 */
	public static String COMMON_LOT_LIST_1 = BASIC_URL + "common_lot_list_1";

	/**
	 * 取消支付（含撤销预约、撤销还车）
	 */
	public static String USER_PAY_CANCEL = BASIC_URL + "user_pay_cancel";

	/**
	 * 用户租赁评论添加
	 */
	public static String USER_ASSESS_LEASE_ADD = BASIC_URL + "user_assess_lease_add";

	/**
	 * 租赁还车
	 */
	public static String USER_LEASE_BACK = BASIC_URL + "user_lease_back";

	/**
	 * 押金退款申请添加
	 */
	public static String USER_REAL_INFO_ADD = BASIC_URL + "user_real_info_add";

	/**
	 * 押金退款删除
	 */
	public static String USER_REAL_INFO_DEL = BASIC_URL + "user_real_info_del";

	/**
	 * 分页获取账单信息（包括 押金）
	 */
	public static String USER_PAY_LIST_2 = BASIC_URL + "user_pay_list_2";

	/**
	 * 添加提现信息
	 */
	public static String USER_WITHDRAW_ADD = BASIC_URL + "user_withdraw_add";

	/**
	 * 获取我的提现信息列表
	 */
	public static String USER_WITHDRAW_LIST = BASIC_URL + "user_withdraw_list";

	/**
	 * 获取我的提现信息详情
	 */
	public static String USER_WITHDRAW_INFO = BASIC_URL + "user_withdraw_info";

	/**
	 * 获取我的订单信息详情
	 */
	public static String USER_BILL_INFO = BASIC_URL + "user_bill_info";

	/**
	 * 查询用户当天提现次数或金额
	 */
	public static String USER_WITHDRAW_TODAYMONEY = BASIC_URL + "user_withdraw_todayMoney";

	/**
	 * 针对停车场停车位 主动降锁
	 */
	public static String COMMON_LOCK_DOWN = BASIC_URL + "common_lock_down";

	/**
	 * 针对停车场停车位 主动升锁
	 */
	public static String COMMON_LOCK_UP = BASIC_URL + "common_lock_up";


	/**
	 * ====留影====
	 */

	/**
	 * 留影检查A
	 */
	public static String COMMON_LOCK_CHECKA = BASIC_URL + "common_lock_checkA";

	/**
	 * 留影检查B
	 */
	public static String COMMON_LOCK_CHECKB = BASIC_URL + "common_lock_checkB";

	/**
	 * 留影升锁
	 */
	public static String COMMON_LOCK_OPENLY = BASIC_URL + "common_lock_openLY";

	/**
	 * 留影降锁
	 */
	public static String COMMON_LOCK_DOWNLY = BASIC_URL + "common_lock_downLY";

	/**
	 * ====找车位====
	 */

	/**
	 * 分页查找寻位（1：同行；2:已共享；3：临时加入；）
	 */
	public static String COMMON_LOCK_FIND_LIST = BASIC_URL + "common_lock_find_list";

	/**
	 * 获取寻位详情（1：同行；2:已共享；3：临时加入；）
	 */
	public static String COMMON_LOCK_FIND_INFO = BASIC_URL + "common_lock_find_info";

	/**
	 * 获取广告信息（1首页 2寻找车位 3寻车 4寻位 ）
	 */
	public static String COMMON_ADVERT_LIST = BASIC_URL + "common_advert_list";

	/**
	 * ====寻车====
	 */

	/**
	 * 获取车位 所属锁(CPS锁专用)
	 */
	public static String COMMON_MAC_LOCK = BASIC_URL + "common_mac_lock";

	/**
	 * 寻车功能（鸣） CPS
	 */
	public static String COMMON_LOCK_FM = BASIC_URL + "common_lock_fm";

	/**
	 * 查询锁信息是否存在松锁情况 CPS锁专用
	 */
	public static String COMMON_LOCK_CKUP = BASIC_URL + "common_lock_ckup";

	/**
	 * 车主设置盘锁点亮（亮） 取消
	 */
	public static String COMMON_LOCK_PZDK = BASIC_URL + "common_lock_pzdk";

	/**
	 * 停止鸣叫 CPS
	 */
	public static String COMMON_LOCK_TZJF = BASIC_URL + "common_lock_tzjf";

	/**
	 * 获取门禁记录总条数
	 */
	public static String User_gate_record_use = BASIC_URL + "user_gate_record_use";

	/**
	 * 根据门禁记录ID获取门禁记录信息
	 */
	public static String User_gate_record_info = BASIC_URL + "user_gate_record_info";

	/**
	 * 用户门禁停用/启用
	 */
	public static String User_gate_record_stop = BASIC_URL + "user_gate_record_stop";

	/**
	 * 获取车辆出入记录
	 */
	public static String User_gate_car_history_list = BASIC_URL + "user_gate_car_history_list";

	/**
	 * 门禁补发数量申请
	 */
	public static String User_gate_record_claim = BASIC_URL + "user_gate_record_claim";

	/**
	 * 根据门禁记录ID和用户ID退租
	 */
	public static String User_gate_record_user_out = BASIC_URL + "user_gate_record_user_out";

	/**
	 * 添加门禁记录“租赁”数据
	 */
	public static String User_gate_record_user_app_add = BASIC_URL + "user_gate_record_user_app_add";

	/**
	 * 签到表添加
	 */
	public static String User_login_sign = BASIC_URL + "user_login_sign";

	/**
	 * 编辑门禁短信信息（门禁提醒、短信提醒、欠费额）
	 */
	public static String User_gate_record_msg = BASIC_URL + "user_gate_record_msg";

	/**
	 * 分页获取停车场列表 用于首页地图
	 */
	public static String COMMON_LOCK_LIST_1 = BASIC_URL + "common_lock_list_1";

	/**
	 * 针对停车场停车位 主动升锁(提醒车主)
	 */
	public static String COMMON_LOCK_UP_NOTICE = BASIC_URL + "common_lock_up_notice";


	/**
	 * 分页查询用户（有效）次卡记录
	 */
	public static String USER_CARD_EFFECTIVE_LIST = BASIC_URL + "user_card_effective_list";

	/**
	 * 分页查询用户（无效）次卡记录
	 */
	public static String USER_CARD_INVALID_LIST = BASIC_URL + "user_card_invalid_list";

	/**
	 * 分页查询用户有效（有消费）次卡记录
	 */
	public static String USER_CARD_USEFULL_LIST = BASIC_URL + "user_card_usefull_list";

	/**
	 * 用户获取次卡信息
	 */
	public static String USER_PAY_CARD_COUNT = BASIC_URL + "user_pay_card_count";

	/**
	 * 用户使用次卡
	 */
	public static String USER_PAY_CARD_USE = BASIC_URL + "user_pay_card_use";

	/**
	 * 更换手机号申请添加
	 */
	public static String USER_PAY_REPLACE_PHONE_ADD = BASIC_URL + "user_pay_replace_phone_add";

	/**
	 * 更换手机号申请审核
	 */
	public static String USER_PAY_REPLACE_ADD = BASIC_URL + "user_pay_replace_add";

	/**
	 * 更换手机号信息
	 */
	public static String USER_PAY_REPLACE_INFO = BASIC_URL + "user_pay_replace_info";

	/**
	 * 获取签名串 （支付宝 押金支付(更换手机需要)）
	 */
	public static String COMMON_SIGN_NUMBER_REPLACE = BASIC_URL + "common_sign_number_replace";

	/**
	 * 获取签名串 （微信 押金支付(更换手机需要)）
	 */
	public static String COMMON_SIGN_NUMBER_WX_REPLACE = BASIC_URL + "common_sign_number_wx_replace";

	/**
	 * 使用余额支付押金(更换手机号需要)
	 */
	public static String USER_PAY_MONEY_REPLACE = BASIC_URL + "user_pay_money_replace";

	/**
	 * 获取用户车牌号信息
	 */
	public static String User_platenumber_info = BASIC_URL + "user_platenumber_info";

	/**
	 * 查询门禁未支付情况
	 */
	public static String User_gate_record_unpay = BASIC_URL + "user_gate_record_unpay";

	/**
	 * 根据门禁记录ID查询门禁转租金情况
	 */
	public static String User_gate_lease_count = BASIC_URL + "user_gate_lease_count";

	/**
	 * 【门禁】出租
	 */
	public static String User_gate_lease_add = BASIC_URL + "user_gate_lease_add";

	/**
	 * 【门禁】租赁信息(按ID)
	 */
	public static String Uer_gate_lease_info = BASIC_URL + "user_gate_lease_info";

	/**
	 * 门禁（ 删除转租一条信息, 只能删除自己的信息 ） 门禁转租由锁信息里面的盘锁点亮控制，这里不做开锁操作
	 */
	public static String User_gate_lease_del = BASIC_URL + "user_gate_lease_del";

	/**
	 * 门禁转租记录
	 */
	public static String Uer_gate_lease_list = BASIC_URL + "user_gate_lease_list";

}
