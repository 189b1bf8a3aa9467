/*
 * Stand-in for the ad network's request class, so that the app builds and runs without the ad SDK.
 * It only collects the test device ids; nothing is sent anywhere.
 */
package com.google.android.gms.ads;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class AdRequest {

	public static final String DEVICE_ID_EMULATOR = "emulator";

	private final Set<String> testDevices;

	private AdRequest(Set<String> testDevices) {
		this.testDevices = Collections.unmodifiableSet(testDevices);
	}

	public boolean isTestDevice(String deviceId) {
		return testDevices.contains(deviceId);
	}

	public static final class Builder {

		private final Set<String> testDevices = new LinkedHashSet<String>();

		public Builder addTestDevice(String deviceId) {
			testDevices.add(deviceId);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(new LinkedHashSet<String>(testDevices));
		}
	}
}
