package annoying.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.ListView;

import annoying.app.audio.AboutDialog;
import annoying.app.audio.Player;
import annoying.app.audio.RecordingStorage;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdView;

import java.io.File;

/**
 * This activity is the last step in the application life cycle.
 * Any recording file that has been stored in the phone's disk
 * can be included into this playlist, which eventually can be played
 * through the earsets/internal speaker, removed or sent through different
 * channels.
 */
public class PlaylistActivity extends SherlockListActivity
{

	static final String logTag = PlaylistActivity.class.getCanonicalName();
  private RecordingStorage storage = RecordingStorage.getInstance();
	ImageButton playButton;
  Player player;

  // Reference to file selected in the application. Note that only one file can be
  // selected at a time.
  // Also, the file path is the last file processed before entering into the library.
  File selectedFile;
  /**
   * Null when started without the "filePath" extra, as from RecordActivity. In that case no row is
   * preselected.
   */
  String filePath;

  private AboutDialog aboutDialog;
  private AdView adView;

  /**
   * Force a playlist reload.
   */
  public final void refreshPlaylist() {
    Log.i(logTag, "Refreshing playlist contents");
		setListAdapter(new PlaylistAdapter(this, this, storage));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_playlist);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(true);
		getSupportActionBar().setTitle(getString(R.string.playlist_activity));
		getSupportActionBar().setIcon(getResources().getDrawable(R.drawable.ic_launcher));

		// Get intent reference and the last processed file path.
		final Intent intent = getIntent();
		this.filePath = intent.getStringExtra("filePath");
		if (this.filePath != null) {
			Log.i(logTag, String.format("Last effect file %s", this.filePath));
		}

		this.aboutDialog = new AboutDialog(this);
		// The adapter may set selectedFile to the last processed file while it is built.
		setListAdapter(new PlaylistAdapter(this, this, storage));
		// Only one row can be chosen at a time, which matches the single selectedFile.
		this.getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		this.getListView().setItemsCanFocus(false);

    playButton = (ImageButton) this.findViewById(R.id.playlist_button_play);
    playButton.setOnClickListener(new PlaylistPlayClickListener(this));
    final ImageButton shareButton = (ImageButton) this.findViewById(R.id.playlist_button_share);
    shareButton.setOnClickListener(new ShareClickListener(this));

    // Load ads in context.
    this.adView = (AdView) this.findViewById(R.id.adView);
    try {
    	this.adView.getAdUnitId();
    	this.adView.loadAd(AnnoyingFx.buildAdRequest());
    } catch (Exception e) {
    	Log.w(logTag, "Could not load ad unit", e);
    }
  }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    getSupportMenuInflater().inflate(R.menu.playlist_sherlock_bar, menu);
	    return true;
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
	public boolean onOptionsItemSelected(MenuItem item)
	{
    switch (item.getItemId()) {
    // Respond to the action bar's back button.
    case android.R.id.home:
    	finish();
    	return true;
    case R.id.refresh_sherlock:
    	refreshPlaylist();
    	return true;
    // Respond to About button.
    case R.id.about_us_sherlock:
    	aboutDialog.show();
    	return true;
    }
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		this.adView.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		this.adView.resume();
	}

  // Create the player when the activity becomes visible.
	@Override
	protected void onStart() {
		super.onStart();
		// Created on every start and released in onStop, so the player exists only while the
		// activity is visible.
		player = new Player();
	}

	@Override
	protected void onStop()
	{
		Log.i(logTag, "Free MediaPlayer resources");
		try {
			if (player != null) {
			// Stop comes before release. The finally block clears the field even if either call
			// throws.
			player.stop();
			player.release();
			}
		} finally { 
			player = null;
		}
		super.onStop();
	}


}
