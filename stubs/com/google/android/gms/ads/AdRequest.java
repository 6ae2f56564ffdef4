/*
 * Stand-in for Google's ads request: built by AdRequest.Builder, it carries nothing, since no ad
 * is served here.
 */
package com.google.android.gms.ads;

public class AdRequest {

	private AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
