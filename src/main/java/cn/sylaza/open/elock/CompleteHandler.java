/*
 * A callback that receives either a result or an error, each with the caller's attachment.
 */
package cn.sylaza.open.elock;

public interface CompleteHandler<V, A> {
	void complete(V result, A attach);

	void fail(int error, A attach);
	
	void fail(ErrorResult error, A attach);
}
