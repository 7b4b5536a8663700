/*
 * Describes the lock's mode and period. The private constructor leaves the Builder as the only way
 * to create one, and build rejects an unknown mode or a malformed period.
 */
package cn.sylaza.open.elock;

public class LockModeSetting {
	public static final int M_MANUAL = 0x00;
	public static final int M_AUTO = 0x01;

	public static final int P_UVAL = 15;
	public static final byte RAM_ADDR = 0x08;

	private int mode = M_AUTO;
	private int period = Consts.UNDEFINED;

	private LockModeSetting() {
	}

	public int getMode() {
		return mode;
	}

	public int getPeriod() {
		return period;
	}

	/**
	 * Uses integer division by P_UVAL, so a period of 45 gives 3 and an unset period of -2 gives
	 * 0.
	 */
	public int getPeriodTimes() {
		return getPeriod() / P_UVAL;
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public static class Builder {
		final LockModeSetting target;

		private Builder() {
			super();
			this.target = new LockModeSetting();
		}

		public Builder setMode(int mode) {
			this.target.mode = mode;
			return this;
		}

		public Builder setPeriod(int period) {
			this.target.period = period;
			return this;
		}

		/**
		 * The mode must be M_AUTO or M_MANUAL. For example, a period of 30 passes, while 20
		 * (remainder 5) and -15 throw.
		 */
		public LockModeSetting build() {
			int m = this.target.getMode();
			switch (m) {
			case M_AUTO:
			case M_MANUAL:
				int p = this.target.getPeriod();
				// 未设置时不校验，否则须为P_UVAL的非负整数倍
				if (Consts.UNDEFINED != p && (p < 0 || p % P_UVAL != 0)) {
					throw new IllegalArgumentException("period = " + p);
				}
				break;
			default:
				throw new IllegalArgumentException("mode = " + m);
			}
			return this.target;
		}
	}
}
