/*
 * Stand-in for Google's ads listener. The ads stand-ins serve no ad, so onAdLoaded is never called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
