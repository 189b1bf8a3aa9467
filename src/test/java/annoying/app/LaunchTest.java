/*
 * Starts the app from its launcher intent and checks three things: LogoActivity shows content, it
 * later starts RecordActivity and finishes, and the record screen builds from the intent it was
 * given.
 */
package annoying.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launcherShowsLogoThenOpensRecordScreen() throws Exception {
		// Storage is reported as mounted before any activity starts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		Intent launch = pm.getLaunchIntentForPackage("annoying.app");
		assertNotNull(launch);
		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class, launch).setup().get();
		assertNotNull(logo.findViewById(android.R.id.content));

		Intent next = null;
		// The logo starts the next screen only after a delay, so the loop checks every 50 ms for
		// up to 5 seconds. The sleep runs after each check, including the one that succeeds.
		for (long end = System.currentTimeMillis() + 5000; next == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
			next = shadowOf(logo).getNextStartedActivity();
		}
		assertNotNull(next);
		assertEquals(RecordActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(logo.isFinishing());
		Robolectric.buildActivity(RecordActivity.class, next).setup();
	}
}
