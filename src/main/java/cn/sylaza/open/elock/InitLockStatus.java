/*
 * Holds the outcome of a lock initialisation: a result flag, an error code and two long readings.
 * The fields start at Consts.UNDEFINED and are filled through the Builder, whose build returns the
 * same target without checks.
 */
package cn.sylaza.open.elock;

public class InitLockStatus {
	public static final int RES_OK = 0x01;
	public static final int RES_ER = 0x02;

	private int result = Consts.UNDEFINED, error = Consts.UNDEFINED;
	/**
	 * UNDEFINED widens to -2L for these long fields.
	 */
	private long angular = Consts.UNDEFINED, geomag = Consts.UNDEFINED;

	public int getResult() {
		return result;
	}

	public int getError() {
		return error;
	}

	public long getAngular() {
		return angular;
	}

	public long getGeomag() {
		return geomag;
	}

	public static Builder newBuilder() {
		return new Builder(new InitLockStatus());
	}

	public static class Builder {
		final InitLockStatus target;

		public Builder(InitLockStatus target) {
			super();
			this.target = target;
		}

		public InitLockStatus build() {
			return this.target;
		}

		public Builder setResult(int result) {
			this.target.result = result;
			return this;
		}

		public Builder setError(int error) {
			this.target.error = error;
			return this;
		}

		public Builder setAngular(long angular) {
			this.target.angular = angular;
			return this;
		}

		public Builder setGeomag(long geomag) {
			this.target.geomag = geomag;
			return this;
		}
	}
}
