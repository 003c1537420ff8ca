/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves.
 * Only the members the app calls.
 */
package com.google.android.gms.ads;

public final class AdSize {

	/**
	 * BANNER carries no dimensions in this stub. In the SDK it is a 320 by 50 dp banner.
	 */
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
