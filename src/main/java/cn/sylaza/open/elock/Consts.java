/*
 * Holds shared settings, error codes with their messages, and numbered log types used across the
 * lock API. The two flags are read from system properties once, when the interface is first
 * initialised.
 */
package cn.sylaza.open.elock;

public interface Consts {
	String PROP_DEBUG = "elock.debug";
	String PROP_AUTH = "elock.auth";

	/**
	 * Boolean.parseBoolean returns true only for "true" in any case. So elock.debug must be "true"
	 * to enable debugging, and any other value of elock.auth turns authentication off.
	 */
	boolean DEBUG = Boolean.parseBoolean(System.getProperty(PROP_DEBUG,
			"false"));
	boolean ENABLE_AUTH = Boolean.parseBoolean(System.getProperty(PROP_AUTH,
			"true"));

	/**
	 * UNDEFINED marks fields that a builder has not yet filled in.
	 */
	int UNDEFINED = -2;
	int ER_ERROR = -1;
	int ER_NONE = 0;
	/**
	 * The fault codes up to ER_UNINIT are single bits, so several can be combined in one mask. The
	 * last three codes are whole byte values instead.
	 */
	int ER_LOCK_B = 1;
	int ER_UNLK_B = 1 << 1;
	int ER_MECH_F = 1 << 2;
	int ER_SENS_F = 1 << 3;
	int ER_MAG_S = 1 << 4;
	int ER_NND_F = 1 << 6;
	int ER_UNINIT = 1 << 7;
	int ER_DISCON = 0xFC;
	int ER_PROTO = 0xFD;
	int ER_TIMEOUT = 0xFE;

	ErrorResult E_ERROR = new ErrorResult(ER_ERROR, "一般错误");
	ErrorResult E_NONE = new ErrorResult(ER_NONE, "状态正常");
	ErrorResult E_LOCK_B = new ErrorResult(ER_LOCK_B, "上升遇阻");
	ErrorResult E_UNLK_B = new ErrorResult(ER_UNLK_B, "下降遇阻");
	ErrorResult E_MECH_F = new ErrorResult(ER_MECH_F, "机械故障");
	ErrorResult E_SENS_F = new ErrorResult(ER_SENS_F, "位置传感器损坏");
	ErrorResult E_MAG_S = new ErrorResult(ER_MAG_S, "磁饱和");
	ErrorResult E_NND_F = new ErrorResult(ER_NND_F, "Nor flash故障");
	ErrorResult E_UNINIT = new ErrorResult(ER_UNINIT, "未初始化");
	ErrorResult E_DISCON = new ErrorResult(ER_DISCON, "连接已断开");
	ErrorResult E_PROTO = new ErrorResult(ER_PROTO, "协议错误");
	ErrorResult E_TIMEOUT = new ErrorResult(ER_TIMEOUT, "操作超时");

	int LT_LOW_MV = 1;
	int LT_LOW_SV = 2;
	int LT_ILL_MOV = 3;
	int LT_MEV_SC = 4;
	int LT_WTR_WN = 5;
	int LT_MAG_AD = 6;
	int LT_LOCK = 7;
	int LT_UNLK = 8;
	int LT_ERROR = 9;
	int LT_AUT_LU = 10;
	int LT_INIT = 11;
}
