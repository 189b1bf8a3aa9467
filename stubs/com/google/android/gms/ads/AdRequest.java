/*
 * Stand-in for the ad network's request class, so that the app builds and runs without the ad SDK.
 * It holds nothing and is sent nowhere.
 */
package com.google.android.gms.ads;

public final class AdRequest {

	public static final String DEVICE_ID_EMULATOR = "emulator";

	public static final class Builder {

		/**
		 * The id is ignored here, while the real Builder records it as a test device.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
