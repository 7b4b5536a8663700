/*
 * Lock-operation result that adds an int cval to the LockResult result code.
 */
package cn.sylaza.open.elock;

public class OpLockResult extends LockResult {
	protected final int cval;

	public OpLockResult(int cval) {
		this.cval = cval;
	}

	public OpLockResult(int result, int cval) {
		super(result);
		this.cval = cval;
	}

	public int getCval() {
		return cval;
	}

}
