/*
 * Carries a single beep effect value, built through its Builder, which checks the value before
 * handing out the request.
 */
package cn.sylaza.open.elock;

public class BeepRequest {
	/**
	 * 长鸣
	 */
	public static final int E_YOWL = 10;
	/**
	 * 短鸣
	 */
	public static final int E_CAUTION = 5;
	
	private int effect = E_YOWL;
	
	private BeepRequest() {
	}
	
	public int getEffect() {
		return effect;
	}

	public static final Builder newBuilder() {
		return new Builder();
	}

	public static class Builder {
		private final BeepRequest target;
		private Builder() {
			this.target = new BeepRequest();
		}
		
		public Builder setEffect(int effect) {
			this.target.effect = effect;
			return this;
		}

		/**
		 * Accepts only effects 1 through 10 inclusive, so both constants pass and 0 or 11 throw.
		 * The same target is returned each time, so later setEffect calls change an already built
		 * request.
		 */
		public BeepRequest build() throws IllegalArgumentException {
			int e = this.target.effect;
			if (e < 0x01 || e > 0x0A) {
				throw new IllegalArgumentException("effect: " + e);
			}
			
			return this.target;
		}
	}
}
