/*
 * IOException for protocol errors that carries either a message or an int position. Its position
 * is 0 when built from a message.
 */
package cn.sylaza.open.elock.impl;

import java.io.IOException;

public class ProtocolException extends IOException {
	private static final long serialVersionUID = -1949831360484621857L;

	public ProtocolException(String message) {
		super(message);
		position = 0;
	}

	/**
	 * Carries no message, only the position.
	 */
	public ProtocolException(int position) {
		this.position = position;
	}

	public int getPosition() {
		return position;
	}

	private final int position;
}
