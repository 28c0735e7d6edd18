// Stand-in for the ad SDK (com.google.ads): the banner size constant only.
package com.google.ads;

public class AdSize {
	/**
	 * Carries no dimensions, unlike the SDK's 320x50 banner.
	 */
	public static final AdSize BANNER = new AdSize();
}
