/*
 * Holds connection parameters and produces the authentication bytes for a lock connection. The
 * Builder sets fields directly on one target. getSigner lazily creates an MD5 or CRC32 HMAC signer
 * from the address, key and timestamp and caches it, so later field changes no longer reach the
 * signer. sign chooses between a locally generated signature and a supplied one, and dumpAuth
 * hands that signature to the signer to write the auth data into the caller's buffer.
 */
package cn.sylaza.open.elock;

import cn.sylaza.open.elock.sec.HmacCRC32Signer;
import cn.sylaza.open.elock.sec.HmacMD5Signer;
import cn.sylaza.open.elock.sec.HmacSigner;
import cn.sylaza.open.elock.util.ByteUtil;

public class ConnectRequest {
	public static final int TIMEO = 15;
	public static final int AUTH_SERVER = 0x00;
	public static final int AUTH_LOCALS = 0x01;
	public static final String SIGN_MD5 = "MD5";
	public static final String SIGN_CRC32 = "CRC32";

	/**
	 * These are the distinct bit values 1, 2, 4 and 8, so they can be combined into one mask.
	 */
	public static final int ER_ARGS = 0x0001;
	public static final int ER_AUTH = 0x0002;
	public static final int ER_NETW = 0x0004;
	public static final int ER_SERV = 0x0008;
	public static final ErrorResult E_ARGS = new ErrorResult(ER_ARGS,
			"参数错误");
	public static final ErrorResult E_AUTH = new ErrorResult(ER_AUTH,
			"认证错误");
	public static final ErrorResult E_NETW = new ErrorResult(ER_NETW,
			"网络故障");
	public static final ErrorResult E_SERV = new ErrorResult(ER_SERV,
			"服务异常");

	private int method = AUTH_SERVER;
	private String signType = SIGN_MD5;
	private String address;
	private long timestamp;
	private String nonce;
	private String sign;
	private String key;
	private int validity;
	
	private HmacSigner signer;

	public int getMethod() {
		return method;
	}

	public String getSignType() {
		return signType;
	}

	public String getAddress() {
		return address;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getNonce() {
		return nonce;
	}

	public String getSign() {
		return sign;
	}

	public String getKey() {
		return key;
	}

	public int getValidity() {
		return validity;
	}
	
	/**
	 * The signer is created once, on first use. The timestamp is cast to int, keeping only its low
	 * 32 bits. The sign type is compared case-insensitively.
	 */
	public HmacSigner getSigner() {
		if (null == this.signer) {
			final String mac = getAddress();
			final String key = getKey();
			final int tms = (int) getTimestamp();
			
			if (isMD5Sign()) {
				HmacSigner signer = new HmacMD5Signer(mac, tms, key);
				this.signer = signer;
			} else if(isCRC32Sign()) {
				HmacSigner signer = new HmacCRC32Signer(mac, tms, key);
				this.signer = signer;
			} else {
				throw new IllegalArgumentException("signType error: " + getSignType());
			}
			
			return this.signer;
		} else {
			return this.signer;
		}
	}

	final boolean isMD5Sign() {
		return SIGN_MD5.equalsIgnoreCase(getSignType());
	}

	final boolean isCRC32Sign() {
		return SIGN_CRC32.equalsIgnoreCase(getSignType());
	}

	/**
	 * Sets the validity on the signer on every call. With AUTH_LOCALS the signer generates a fresh
	 * signature and its nonce is copied back into this request. Otherwise the stored nonce is
	 * passed to the signer and the stored sign string is converted to bytes. If either was never
	 * set, a fixed default is stored first.
	 */
	public final byte[] sign() {
		final HmacSigner signer = getSigner();
		signer.setValidTime(getValidity());

		if (AUTH_LOCALS == getMethod()) {
			signer.genSign();
			
			this.nonce = signer.getNonce();
			return signer.getSign();
		} else {
			if (null == this.nonce) {
				this.nonce = "CAFE";
			}
			signer.setNonce(this.nonce);
			
			if (null == this.sign) {
				this.sign = "000102030405060708090a0b0c0d0e0f";
			}
			return ByteUtil.parsehex(this.sign);
		}
	}
	
	public int getAuthBufferSize() {
		return getSigner().getAuthBufferSize();
	}

	/**
	 * getSigner runs first, and sign calls it too, so both use the same cached signer. In
	 * AUTH_LOCALS mode each call generates a new signature.
	 */
	public byte[] dumpAuth(byte[] buffer, int offset, int length) {
		final HmacSigner signer = getSigner();
		final byte[] sign = sign();
		return signer.dumpAuth(sign, buffer, offset, length);
	}

	public static Builder newBuilder() {
		return new Builder(new ConnectRequest());
	}

	public static class Builder {
		final ConnectRequest target;

		public Builder(ConnectRequest target) {
			super();
			this.target = target;
		}

		/**
		 * Returns the target without checks, so address, key and timestamp may still be unset.
		 */
		public ConnectRequest build() {
			return this.target;
		}

		/**
		 * Only AUTH_SERVER (0) and AUTH_LOCALS (1) are accepted; any other value throws and leaves
		 * the target unchanged.
		 */
		public Builder setMethod(int method) throws IllegalArgumentException {
			switch (method) {
			case AUTH_SERVER:
			case AUTH_LOCALS:
				this.target.method = method;
				break;
			default:
				throw new IllegalArgumentException("" + method);
			}
			return this;
		}

		/**
		 * Matches case-insensitively but stores the string as given. For example, "md5" is kept as
		 * is, and isMD5Sign still reports true.
		 */
		public Builder setSignType(String signType)
				throws IllegalArgumentException {
			if (!SIGN_CRC32.equalsIgnoreCase(signType)
					&& !SIGN_MD5.equalsIgnoreCase(signType)) {
				throw new IllegalArgumentException(signType);
			}
			this.target.signType = signType;
			return this;
		}

		public Builder setAddress(String address) throws NullPointerException {
			if (address == null) {
				throw new NullPointerException("address null");
			}
			this.target.address = address;
			return this;
		}

		public Builder setTimestamp(long timestamp) {
			this.target.timestamp = timestamp;
			return this;
		}

		public Builder setNonce(String nonce) {
			this.target.nonce = nonce;
			return this;
		}

		public Builder setSign(String sign) {
			this.target.sign = sign;
			return this;
		}

		public Builder setKey(String key) {
			this.target.key = key;
			return this;
		}

		public Builder setValidity(int validity) {
			this.target.validity = validity;
			return this;
		}
	}
}
