// Stands in for the TSE device SDK (com.secureflashcard.wormapi): the unchecked error of a device call.
package com.secureflashcard.wormapi;

public class WormException extends RuntimeException {
	private final WormError error;

	public WormException(WormError error, Throwable cause) {
		super(error.name(), cause);
		this.error = error;
	}

	public WormException(WormError error) {
		this(error, null);
	}

	public WormError error() {
		return error;
	}
}
