package annoying.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdBannerTest {

	@Test
	public void everyScreenLoadsItsBannerAndPassesItsLifecycleOn() {
		TestSupport.storage();
		for (Class<? extends Activity> screen : new Class[] { RecordActivity.class, IntentActivity.class,
				FilterActivity.class, PlaylistActivity.class }) {
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen,
					new Intent(RuntimeEnvironment.getApplication(), screen)).setup();
			AdView banner = (AdView) controller.get().findViewById(R.id.adView);
			AdRequest request = banner.getRequest();
			assertTrue(screen.getName(), request.isTestDevice(AdRequest.DEVICE_ID_EMULATOR));
			assertTrue(request.isTestDevice("YOUR_TEST_DEVICE_ID"));
			controller.pause();
			assertTrue(banner.isPaused());
			controller.resume();
			assertFalse(banner.isPaused());
			controller.pause().stop().destroy();
			assertTrue(banner.isDestroyed());
		}
	}
}
