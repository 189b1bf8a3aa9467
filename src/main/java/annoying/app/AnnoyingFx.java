package annoying.app;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;

/** 
 * Main Android Application component. Controls the life cycle of the application.
 */
public class AnnoyingFx extends Application {

	private static String[] testDeviceIds = { "YOUR_TEST_DEVICE_ID" };

	/**
	 * Build and return an {@link AdRequest} object to request advertisements.
	 * @return An initialized ad request.
	 */
	public static AdRequest buildAdRequest() {
	  // Each call builds a fresh request. The emulator is always registered as a test device, and
	  // so is every id in testDeviceIds.
	  AdRequest.Builder request = new AdRequest.Builder()
	  		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
	  for (String deviceId: testDeviceIds) {
	  	request.addTestDevice(deviceId);
	  }
		return request.build();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onCreate() {
		super.onCreate();
	}

}
