/*
 * Unlock-operation result that adds an int cval to the LockResult result code.
 */
package cn.sylaza.open.elock;

public class OpUnlockResult extends LockResult {
	protected final int cval;

	public OpUnlockResult(int cval) {
		this.cval = cval;
	}

	public OpUnlockResult(int result, int cval) {
		super(result);
		this.cval = cval;
	}

	public int getCval() {
		return cval;
	}

}
