package com.lorvalia.splinks.exceptions;

/**
 * Checked error of the game's services, for example a match that cannot be joined or started.
 */
public class SplinkException extends Exception {

	private static final long serialVersionUID = 3524108917650712842L;

	public SplinkException() {
		super();
	}

	public SplinkException(String message) {
		super(message);
	}

}
