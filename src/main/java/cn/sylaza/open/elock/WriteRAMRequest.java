/*
 * Describes a write of count RAM words starting at addr, with 4 bytes of buffer per word. build
 * checks the address span and the buffer size before returning the request.
 */
package cn.sylaza.open.elock;

public class WriteRAMRequest implements RAM {
	private byte addr = -2;
	/**
	 * Defaults to one word, so a request that never calls setCount needs a 4-byte buffer.
	 */
	private int count = 1;
	/**
	 * The caller's array reference is stored as is, so later changes to that array show through
	 * getBuffer.
	 */
	private byte[] buffer;

	public byte getAddr() {
		return addr;
	}

	public int getCount() {
		return count;
	}

	public byte[] getBuffer() {
		return buffer;
	}

	public static Builder newBuilder() {
		WriteRAMRequest request = new WriteRAMRequest();
		return new Builder(request);
	}

	public static class Builder {
		final WriteRAMRequest target;

		Builder(WriteRAMRequest request) {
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

		public Builder setBuffer(byte[] buffer) {
			this.target.buffer = buffer;
			return this;
		}

		public WriteRAMRequest build() throws IllegalArgumentException {
			int addr = this.target.addr & 255;
			if ((addr > 22) || (addr < 1)) {
				throw new IllegalArgumentException("addr = " + addr);
			}

			// Uses the same span rule as reads: addr plus count may reach 23 at most, and count
			// must be positive.
			int end = this.target.count + addr;
			if ((end > 23) || (end <= addr)) {
				throw new IllegalArgumentException("count = " + this.target.count);
			}

			byte[] buf = this.target.buffer;
			// count << 2 is four bytes per word: count 3 needs exactly 12 bytes, and null or any
			// other length is rejected.
			if ((buf == null) || (buf.length != this.target.count << 2)) {
				throw new IllegalArgumentException("buffer");
			}

			return this.target;
		}
	}
}
