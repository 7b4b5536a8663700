/*
 * Holds an old and a new key for a key change. The Builder fills both, and build validates them
 * before returning the request.
 */
package cn.sylaza.open.elock;

import java.util.regex.Pattern;

public class ChangeKeyRequest {
	public static final int ER_ERROR = 0x01;
	public static final int ER_NONE = 0x0;
	/**
	 * The whole string must be 8 to 20 characters, each an ASCII letter, a digit or one of the
	 * listed punctuation marks.
	 */
	public static final Pattern KEY_REG = Pattern
			.compile("^[a-zA-Z0-9\\-\\~\\!\\@\\#\\$\\%\\^\\&\\*\\(\\)\\_\\+\\=\\,\\.\\?\\/\\|\\{\\}\\[\\]\\\\\\:\\;\\<\\>\\`\\']{8,20}$");
	
	private String oldKey, newKey;
	
	private ChangeKeyRequest() {
	}

	public String getNewKey() {
		return newKey;
	}

	public String getOldKey() {
		return oldKey;
	}

	public static final Builder newBuilder() {
		return new Builder();
	}

	public static class Builder {
		private final ChangeKeyRequest target;

		private Builder() {
			this.target = new ChangeKeyRequest();
		}

		public Builder setNewKey(String newKey) {
			this.target.newKey = newKey;
			return this;
		}

		public Builder setOldKey(String oldKey) {
			this.target.oldKey = oldKey;
			return this;
		}

		/**
		 * Checks the new key first and then the old one against KEY_REG, so when both are
		 * malformed the message names the new key.
		 */
		public ChangeKeyRequest build() {
			String newKey = this.target.newKey;
			if (!KEY_REG.matcher(newKey).matches()) {
				throw new IllegalArgumentException("the new key format error");
			}
			if (!KEY_REG.matcher(this.target.oldKey).matches()) {
				throw new IllegalArgumentException("the old key format error");
			}
			// A new key that parses as a double is rejected, for example "12345678" or "Infinity".
			// A parse failure means the key is acceptable, so the catch is where the request is
			// returned.
			try {
				Double.parseDouble(newKey);
				throw new IllegalArgumentException("the new key can't be number");
			} catch (NumberFormatException e) {
				return this.target;
			}
		}

		/**
		 * Returns the request without any of build's checks.
		 */
		public ChangeKeyRequest getTarget() {
			return target;
		}
	}
}
