/*
 * Describes a read of count consecutive RAM words from addr. build checks that the whole span
 * stays inside addresses 1 to 22.
 */
package cn.sylaza.open.elock;

public class ReadRAMRequest implements RAM {
	/**
	 * The -2 defaults always fail build, so both setters must be called first.
	 */
	private byte addr = -2;
	private int count = -2;

	public byte getAddr() {
		return addr;
	}

	public int getCount() {
		return count;
	}

	public static Builder newBuilder() {
		ReadRAMRequest request = new ReadRAMRequest();
		return new Builder(request);
	}

	public static class Builder {
		final ReadRAMRequest target;

		Builder(ReadRAMRequest request) {
			this.target = request;
		}

		public Builder setAddr(byte addr) {
			this.target.addr = addr;
			return this;
		}

		public Builder setCount(int count) {
			this.target.count = count;
			return this;
		}

		public ReadRAMRequest build() throws IllegalArgumentException {
			// Masking reads the byte as unsigned, so the default -2 becomes 254 and is rejected.
			int addr = this.target.addr & 255;
			if ((addr > 22) || (addr < 1)) {
				throw new IllegalArgumentException("addr = " + addr);
			}

			// end is one past the last address. addr 20 with count 3 gives 23 and passes; count 4
			// gives 24 and fails; a count of zero or less gives end <= addr and fails.
			int end = this.target.count + addr;
			if ((end > 23) || (end <= addr)) {
				throw new IllegalArgumentException("count = " + this.target.count);
			}

			return this.target;
		}
	}
}
