package cn.sylaza.open.elock;

/**
 * The created service comes back through the callback, not as a return value.
 */
public interface DeviceServiceFactory<A> {
	/**
	 * 生成一个DeviceService实例，确保调用方保持唯一引用
	 * 
	 * @param callback
	 */
	void make(CompleteHandler<DeviceService, A> callback);

	/**
	 * 关闭DeviceService
	 * 
	 * @param ds
	 */
	void close(DeviceService ds);
}
