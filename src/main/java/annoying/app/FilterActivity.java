package annoying.app;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import annoying.recording.Recording;
import annoying.effect.EffectGroup;
import annoying.effect.preset.BackgroundEffectGroup;
import annoying.app.audio.RecordingStorage;
import annoying.app.effects.EffectListFragment;
import annoying.app.effects.EffectPickerFragment;
import annoying.app.effects.DistortionEffects;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdView;

/**
 * This activity is the second major step in the application life cycle.
 * After the user records a message, it can apply different effects or save
 * the recorded message into a file. The nexts steps are managed by 
 * {@link PlaylistActivity}.
 */
public class FilterActivity extends SherlockFragmentActivity
{
	static final String logTag = FilterActivity.class.getCanonicalName();

	private AdView adView;
	private Button nextButton;
	FragmentTabHost tabHost;
	/**
	 * Builds the arguments every tab fragment reads: the recording under "recording" and the
	 * effect group under "pack". A null group leaves "pack" out, as for the custom pitch tab.
	 */
	private static Bundle buildTabArgs(Recording recording, EffectGroup effects) {
		final Bundle args = new Bundle();
		args.putSerializable("recording", recording);
		if (effects != null) {
			args.putSerializable("pack", effects);
		}
		return args;
	}

	RecordingStorage storage = RecordingStorage.getInstance();
  Recording recording;

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filter);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(true);
		getSupportActionBar().setTitle(getString(R.string.filter_recorded_audio));
		getSupportActionBar().setIcon(getResources().getDrawable(R.drawable.ic_launcher));

		// Get recorded file path and sample rate from the intent.
		final Intent intent = getIntent();
		final String filePath = intent.getStringExtra("filePath");
		// Falls back to 44100 Hz when the caller gave no rate.
		final int recordingRate = intent.getIntExtra("recordingRate", 44100);
		recording = new Recording(filePath, recordingRate);

		nextButton = (Button) findViewById(R.id.button_next_store);
		nextButton.setOnClickListener(new FilterSaveClickListener(this));

    // Build and set up tab structure using tabs built over fragments.
		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		tabHost.setHorizontalScrollBarEnabled(true);
    // setup must run before any addTab, because the tab host needs the fragment manager and the
    // content container first.
    tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

    // Tab with backgrounds.
    final EffectGroup backgrounds = new BackgroundEffectGroup(this);
    final TabHost.TabSpec backgroundSpec = tabHost.newTabSpec("background-tab")
    		.setIndicator(getString(R.string.tab_title_backgrounds));
    tabHost.addTab(backgroundSpec, EffectListFragment.class,
    		buildTabArgs(recording, backgrounds));

    // Tab with distortion effects.
    final EffectGroup distortions = new DistortionEffects(this);
    final TabHost.TabSpec distortionSpec = tabHost.newTabSpec("distortion-tab")
    		.setIndicator(getString(R.string.tab_title_distortions));
    tabHost.addTab(distortionSpec, EffectListFragment.class,
    		buildTabArgs(recording, distortions));

    // Tab with custom/recommended pitch shifting levels.
    final TabHost.TabSpec customSpec = tabHost.newTabSpec("custom-pitch-tab")
    		.setIndicator(getString(R.string.tab_title_custom));
    tabHost.addTab(customSpec, EffectPickerFragment.class,
    		buildTabArgs(recording, null));

    // Cosmetic adjustments for tab items.
    for(int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
        final TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i)
        		.findViewById(android.R.id.title);
        tv.setSingleLine(false);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        tv.setTypeface(null, Typeface.BOLD);
    }

    // Load ads in context.
    this.adView = (AdView) this.findViewById(R.id.adView);
    try {
    	// Any exception from the ad view is logged and swallowed, so the screen still works
    	// without ads.
    	this.adView.getAdUnitId();
    	this.adView.loadAd(AnnoyingFx.buildAdRequest());
    } catch (Exception e) {
    	Log.w(logTag, "Could not load ad unit", e);
    }
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
    switch (item.getItemId()) {
    // Respond to the action bar's Up/Home button.
    case android.R.id.home:
    	// Up only finishes this activity, returning to whatever screen started it.
    	finish();
    	return true;
    }
		return super.onOptionsItemSelected(item);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onDestroy() {
    this.adView.destroy();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// The ad view pauses before the activity does and resumes after it.
		this.adView.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		this.adView.resume();
	}

}
