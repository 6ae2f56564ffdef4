/*
 * Stand-in for the error that the Facebook service answers, raised by Util.parseJson.
 */
package com.facebook.android;

public class FacebookError extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public FacebookError(String message) {
		super(message);
	}
}
