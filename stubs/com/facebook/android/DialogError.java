/*
 * Stand-in for the Facebook login dialog's error; the sign-in stand-in never raises it.
 */
package com.facebook.android;

public class DialogError extends Throwable {

	private static final long serialVersionUID = 1L;
}
