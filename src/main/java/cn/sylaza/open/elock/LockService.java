package cn.sylaza.open.elock;

/**
 * Several error codes overlap, such as ER_LOW_VOL and ER_SYNC_TM both at 1, so a code means
 * something only together with the call that returned it.
 */
public interface LockService {
	int SWT_UPG_OK = 0x01;
	int SWT_UPG_ER = 0x00;

	int REP_PAK_USE = 1;
	int REP_PAK_FREE = 0;
	int REP_RECV = 0x80;

	int DEFAULT_TIMEOUT = 3;
	int ER_SYNC_TM = 0x01;
	int ER_LOW_VOL = 0x01;
	// 执行阻塞
	int ER_EXE_BLK = 1 << 1;
	// 机械故障
	int ER_MAC_FAL = 1 << 2;
	// 车位有车
	int ER_PAK_USE = 1 << 3;
	// 地锁浸水
	int ER_HAV_WTR = 1 << 4;
	// 正在执行
	int ER_EXC_PND = 1 << 5;

	ErrorResult E_LOW_VOL = new ErrorResult(ER_LOW_VOL, "电量过低");
	ErrorResult E_EXE_BLK = new ErrorResult(ER_EXE_BLK, "执行遇阻");
	ErrorResult E_MAC_FAL = new ErrorResult(ER_MAC_FAL, "机械故障");
	ErrorResult E_PAK_USE = new ErrorResult(ER_PAK_USE, "车位有车");
	ErrorResult E_HAV_WTR = new ErrorResult(ER_HAV_WTR, "地锁浸水");
	ErrorResult E_EXC_PND = new ErrorResult(ER_EXC_PND, "正在执行");
	ErrorResult E_SYNC_TM = new ErrorResult(ER_SYNC_TM, "时间同步失败");

	/**
	 * Reports the authentication method the connection used, AUTH_SERVER or AUTH_LOCALS.
	 */
	public int getMethod();

	public String getAddress();

	public boolean isOpen();

	/**
	 * 读取状态
	 * 
	 * @param handler
	 */
	void queryStatus(CompleteHandler<LockStatus, Object> handler);

	/**
	 * 读取电量
	 * 
	 * @param handler
	 */
	void queryVoltage(CompleteHandler<Integer, Object> handler);

	/**
	 * 设置锁的模式
	 * 
	 * @param settings
	 * @param handler
	 */
	void setLockMode(LockModeSetting settings,
			CompleteHandler<Integer, LockModeSetting> handler);

	/**
	 * 设置自动模式开锁后，手动上升下降，第一次的自动上升时间
	 * 
	 * @param uintSec
	 * @param handler
	 */
	void setFirstAutoLockDelayPostManuUnlock(int uintSec,
			CompleteHandler<Integer, Object> handler);

	/**
	 * 遥控
	 * 
	 * @param timeout
	 * @param firstHandler
	 * @param lastHandler
	 */
	void lock(final int timeout,
			CompleteHandler<Integer, Object> firstHandler,
			CompleteHandler<Integer, Object> lastHandler);

	/**
	 * 遥控
	 * 
	 * @param timeout
	 * @param firstHandler
	 * @param lastHandler
	 */
	void unlock(final int timeout,
			CompleteHandler<Integer, Object> firstHandler,
			CompleteHandler<Integer, Object> lastHandler);

	/**
	 * 遥控
	 * 
	 * @param timeout
	 * @param firstHandler
	 * @param lastHandler
	 */
	void lockx(final int timeout,
			CompleteHandler<OpLockResult, Object> firstHandler,
			CompleteHandler<OpLockResult, Object> lastHandler);

	/**
	 * 遥控
	 *
	 * @param timeout
	 * @param firstHandler
	 * @param lastHandler
	 */
	void unlockx(
			final int timeout,
			final CompleteHandler<OpUnlockResult, Object> firstHandler,
			CompleteHandler<OpUnlockResult, Object> lastHandler);

	/**
	 * 查询车位状态
	 *
	 * @param timeout
	 * @param firstHandler
	 * @param lastHandler
	 */
	void queryParkStatus(int timeout,
			CompleteHandler<Integer, Object> firstHandler,
			CompleteHandler<Integer, Object> lastHandler);

	/**
	 * 蜂鸣
	 * 
	 * @param request
	 * @param handler
	 */
	void beep(BeepRequest request,
			CompleteHandler<Integer, BeepRequest> handler);

	/**
	 * 切换更新模式
	 * 
	 * @param handler
	 */
	void switchUpgrade(CompleteHandler<Integer, Object> handler);

	/**
	 * 读取Nor flash数据
	 * 
	 * @param request
	 * @param handler
	 */
	void readRAM(ReadRAMRequest request,
			CompleteHandler<byte[], ReadRAMRequest> handler);

	/**
	 * 写入Nor flash数据
	 * 
	 * @param request
	 * @param handler
	 */
	void writeRAM(WriteRAMRequest request,
			CompleteHandler<Integer, WriteRAMRequest> handler);

	/**
	 * 更改密码
	 * 
	 * @param request
	 * @param handler
	 */
	void changeKey(ChangeKeyRequest request,
			CompleteHandler<Integer, ChangeKeyRequest> handler);

	/**
	 * 历史数据
	 * 
	 * @param count
	 * @param callback
	 */
	void pullLogs(int count, CompleteHandler<LockLog[], Object> callback);

	/**
	 * 同步时间
	 * 
	 * @param ver
	 * @param callback
	 */
	void syncTime(int ver, CompleteHandler<Integer, Object> callback);

	/**
	 * 关闭
	 * 
	 * @param callback
	 */
	void close(CompleteHandler<Integer, Object> callback);

	/**
	 * 状态
	 * 
	 * @return
	 */
	LockStatus getLockStatus();

	/**
	 * 初始化开关锁并利用地磁计算当前状态
	 * 
	 * @param timeout
	 * @param first
	 * @param second
	 */
	void initLock(int timeout, CompleteHandler<Integer, Object> first,
			CompleteHandler<InitLockStatus, Object> second);

	/**
	 * 故障测试
	 * 
	 * @param testType
	 * @param handler
	 */
	void testFault(int testType, CompleteHandler<Integer, Object> handler);
}
