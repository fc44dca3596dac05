// Stand-in for the Downjoy SDK's error: a message.
package com.downjoy;

public class DownjoyError {
	private final String message;

	public DownjoyError(String message) {
		this.message = message;
	}

	public String getMErrorMessage() {
		return message;
	}
}
