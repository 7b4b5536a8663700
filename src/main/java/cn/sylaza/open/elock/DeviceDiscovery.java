/*
 * Describes one device found by a scan: its name, its address and four integer readings. The
 * Builder writes straight into its target and has no build step, so callers take the object
 * through getTarget.
 */
package cn.sylaza.open.elock;

public class DeviceDiscovery {
	public static final int ER_NO_BLZ = 0x01;
	public static final int ER_NO_BLE = 0x02;

	public static final ErrorResult E_NO_BLZ = new ErrorResult(ER_NO_BLZ,
			"不支持蓝牙");
	public static final ErrorResult E_NO_BLE = new ErrorResult(ER_NO_BLE,
			"不支持BLE");

	/**
	 * The name defaults to "Unknown" and the address to null. The integer fields start at
	 * Consts.UNDEFINED (-2) until a setter fills them.
	 */
	private String name = "Unknown", address;
	private int voltage = Consts.UNDEFINED, error = Consts.UNDEFINED,
			logs = Consts.UNDEFINED, rssi = Consts.UNDEFINED;

	public String getAddress() {
		return address;
	}
	
	public String getName() {
		return name;
	}

	public int getVoltage() {
		return voltage;
	}

	public int getError() {
		return error;
	}

	public int getLogs() {
		return logs;
	}

	public int getRssi() {
		return rssi;
	}

	public static Builder newBuilder() {
		return new Builder(new DeviceDiscovery());
	}

	public static class Builder {
		final DeviceDiscovery target;

		/**
		 * The constructor is public, so a builder can wrap and modify an existing discovery. The
		 * setters do no validation, and setName(null) replaces the default name.
		 */
		public Builder(DeviceDiscovery target) {
			this.target = target;
		}

		public DeviceDiscovery getTarget() {
			return target;
		}

		public Builder setAddress(String address) {
			this.target.address = address;
			return this;
		}
		
		public Builder setName(String name) {
			this.target.name = name;
			return this;
		}
		
		public Builder setVoltage(int voltage) {
			this.target.voltage = voltage;
			return this;
		}

		public Builder setError(int error) {
			this.target.error = error;
			return this;
		}

		public Builder setLogs(int logs) {
			this.target.logs = logs;
			return this;
		}

		public Builder setRssi(int rssi) {
			this.target.rssi = rssi;
			return this;
		}

	}
}
