/*
 * A LockResult that pairs its numeric code, kept as result, with a readable message.
 */
package cn.sylaza.open.elock;

public class ErrorResult extends LockResult {
	protected final String message;

	public ErrorResult(int error, String message) {
		super(error);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
