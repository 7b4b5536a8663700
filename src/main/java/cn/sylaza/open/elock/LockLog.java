/*
 * Holds one log entry with a sequence, timestamp, type, value, id and time string. It is filled
 * through the Builder, whose build returns the target without checks.
 */
package cn.sylaza.open.elock;

public class LockLog {
	public static final int MAX_DEFAULT = 10;

	/**
	 * Sequence, timestamp and type start at Consts.UNDEFINED (-2), while value and id start at
	 * zero.
	 */
	private int seq = Consts.UNDEFINED, tmstmp = Consts.UNDEFINED, type = Consts.UNDEFINED;
	private long value = 0L;
	private int id = 0;
	//当前时间（客观时间）
	private String currTime = "";

	public int getId() {
		return id;
	}

	public String getCurrTime() {
		return currTime;
	}

	public int getSeq() {
		return seq;
	}

	public int getTmstmp() {
		return tmstmp;
	}

	public int getType() {
		return type;
	}

	public long getValue() {
		return value;
	}

	public static Builder newBuilder() {
		return new Builder(new LockLog());
	}

	public static class Builder {
		final LockLog target;

		public Builder(LockLog target) {
			super();
			this.target = target;
		}

		public LockLog build() {
			return this.target;
		}

		public Builder setId(int id) {
			this.target.id = id;
			return this;
		}
		
		public Builder setCurrTime(String currTime) {
			this.target.currTime = currTime;
			return this;
		}
		
		public Builder setSeq(int seq) {
			this.target.seq = seq;
			return this;
		}

		public Builder setTmstmp(int tmstmp) {
			this.target.tmstmp = tmstmp;
			return this;
		}

		public Builder setType(int type) {
			this.target.type = type;
			return this;
		}

		public Builder setValue(long value) {
			this.target.value = value;
			return this;
		}
	}
}
