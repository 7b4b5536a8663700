/*
 * Holds one snapshot of lock-core state as plain ints and turns the error field into readable
 * text. Builder writes straight into the object that newBuilder created and returns that same
 * object from build. Every field stays -2 until a setter assigns it.
 */
package cn.sylaza.open.elock;

/**
 * 锁芯运行状态
 *
 */
public class LockStatus {
	public static final int INITED = 0;
	public static final int UNINITED = 1;

	/**
	 * -2 marks a field no setter has assigned. An unset error has 0xF0 in its high nibble and 0x0E
	 * in its low nibble, so getErrorText reports an unknown fault for it.
	 */
	private int inited = -2;
	private int armpos = -2;
	private int armspd = -2;
	private int voltage = -2;
	private int fwarever = -2;
	private int btldrver = -2;
	private int ndicver = -2;
	private int genver = -2;
	private int tmstmp = -2;
	private int error = -2;

	/**
	 * 初始化状态
	 * 0 已经初始化，
	 * 1 未初始化
	 */
	public int getInited() {
		return inited;
	}

	/**
	 * 锁芯当前驱动位置
	 */
	public int getArmpos() {
		return armpos;
	}

	/**
	 * 锁芯当前驱动电机速度
	 */
	public int getArmspd() {
		return armspd;
	}

	/**
	 * 锁芯电机工作电压
	 */
	public int getVoltage() {
		return voltage;
	}

	/**
	 * 锁芯固件版本号
	 */
	public int getFwarever() {
		return fwarever;
	}

	public int getBtldrver() {
		return btldrver;
	}

	public int getNdicver() {
		return ndicver;
	}

	public int getTmstmp() {
		return tmstmp;
	}

	/**
	 * 错误状态码 低4位：1 上升遇阻；2 下降遇阻；4 机械故障；8 位置传感器损坏；
	 * 高4位：0x10 磁饱和；0x40 nor flash 故障；0x80 未初始化
	 */
	public int getError() {
		return error;
	}

	/**
	 * 错误码（status）描述
	 */
	public String getErrorText() {
		int s = getError();
		if (s == 0)
			return "状态正常";
		String t = "";
		// Only the exact high-nibble values 0x10, 0x40 and 0x80 give a prefix. Combinations such
		// as 0x50, and also 0x20, fall to the low-nibble-only branch.
		int bit6 = s & 0xF0;
		int bit3_0 = s & 0x0F;
		switch (bit6) {
		case 0x10:
			t = "磁饱和";
			break;
		case 0x40:
			t = "Nor flash故障";
			break;
		case 0x80:
			t = "未初始化";
			break;
		default:
			// 无高位状态时只描述低位故障
			switch (bit3_0) {
			case 1:
				return "上升遇阻";
			case 2:
				return "下降遇阻";
			case 4:
				return "机械故障";
			case 8:
				return "位置传感器损坏";
			// Reached when the low nibble is zero or has several bits set: 0x03 and 0x20 both end
			// here.
			default:
				return "未知故障";
			}
		}
		// After a prefix, a single low bit appends its fault after a comma. 0x12 gives magnetic
		// saturation plus descent blocked, while 0x13 returns the prefix alone.
		switch (bit3_0) {
		case 1:
			return t + "，上升遇阻";
		case 2:
			return t + "，下降遇阻";
		case 4:
			return t + "，机械故障，请联系售后";
		case 8:
			return t + "，位置传感器损坏，请联系售后";
		default:
			return t;
		}
	}

	public int getGenver() {
		return genver;
	}

	public static Builder newBuilder() {
		LockStatus request = new LockStatus();
		return new Builder(request);
	}

	public static class Builder {
		/**
		 * Shared with the built object, so a setter called after build still changes it.
		 */
		final LockStatus target;

		public Builder(LockStatus target) {
			this.target = target;
		}

		public LockStatus build() {
			return target;
		}

		public Builder setInited(int inited) {
			target.inited = inited;
			return this;
		}

		public Builder setArmpos(int armpos) {
			target.armpos = armpos;
			return this;
		}

		public Builder setArmspd(int armspd) {
			target.armspd = armspd;
			return this;
		}

		public Builder setVoltage(int voltage) {
			target.voltage = voltage;
			return this;
		}

		public Builder setFwarever(int fwarever) {
			target.fwarever = fwarever;
			return this;
		}

		public Builder setBtldrver(int btldrver) {
			target.btldrver = btldrver;
			return this;
		}

		public Builder setNdicver(int ndicver) {
			target.ndicver = ndicver;
			return this;
		}

		public Builder setTmstmp(int tmstmp) {
			target.tmstmp = tmstmp;
			return this;
		}

		public Builder setError(int error) {
			target.error = error;
			return this;
		}

		public Builder setGenver(int genver) {
			target.genver = genver;
			return this;
		}
	}
}
