/*
 * A base result carrying an integer code, where Consts.ER_NONE is the normal state.
 */
package cn.sylaza.open.elock;

public class LockResult {
	/**
	 * A shared instance with code ER_NONE, the same code the no-argument constructor uses.
	 */
	public static final LockResult OK = new LockResult(
			Consts.ER_NONE);

	protected final int result;

	public LockResult() {
		this(Consts.ER_NONE);
	}

	public LockResult(int result) {
		this.result = result;
	}

	public int getResult() {
		return result;
	}
}
