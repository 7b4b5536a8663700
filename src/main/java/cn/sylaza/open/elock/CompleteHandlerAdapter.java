/*
 * A no-op CompleteHandler base to subclass.
 */
package cn.sylaza.open.elock;

public class CompleteHandlerAdapter<V, A> implements CompleteHandler<V, A> {

	@Override
	public void complete(V result, A attach) {
	}

	@Override
	public void fail(int error, A attach) {
	}

	/**
	 * Forwards the ErrorResult's code, so overriding only fail(int) handles both kinds of failure.
	 */
	@Override
	public void fail(ErrorResult error, A attach) {
		fail(error.getResult(), attach);
	}
}
