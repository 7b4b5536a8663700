package cn.sylaza.open.elock;

/**
 * Each call reports its result through a callback, not through a return value.
 */
public interface DeviceService {

	/**
	 * 内部方法
	 * 
	 * @param timeout
	 * @param callback
	 */
	void scan(int timeout, CompleteHandler<DeviceDiscovery, Object> callback);

	/**
	 * 内部方法
	 * 
	 */
	void stopScan();

	/**
	 * 内部方法
	 * 
	 * @param request
	 *            请求参数
	 * @param timeout
	 * @param callback
	 */
	void connect(ConnectRequest request, int timeout,
			CompleteHandler<LockService, ConnectRequest> callback);

	/**
	 * 内部方法
	 * 
	 */
	void close();
}
