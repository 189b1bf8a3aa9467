package annoying.app;

import android.app.Activity;
import android.os.Bundle;

/**
 * Displays a static logo while the splash thread runs.
 */
public class LogoActivity extends Activity
{

	private static String logTag = LogoActivity.class.getName();

	static long startCount = 1;

	/**
	 * {@inheritDoc}: Invoked when activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_logo);
		// The splash thread gets this activity. onCreate starts the thread and returns without
		// waiting for it.
		final SplashThread splash = new SplashThread(this);
		splash.start();
	}

}
