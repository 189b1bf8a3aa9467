package annoying.app;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import annoying.app.exception.NoSdCardException;
import annoying.app.audio.Player;
import annoying.app.audio.Recorder;
import annoying.app.audio.RecordingStorage;

import com.actionbarsherlock.app.SherlockActivity;
import com.google.android.gms.ads.AdView;

import java.io.File;

/**
 * This activity allows the user to record a message, play it back and
 * move on to the filter or playlist screens.
 */
public class RecordActivity extends SherlockActivity implements RecordToggleListener
{

	// DBG.
	static final String logTag = RecordActivity.class.getCanonicalName();

	// Fundamental app components.
	private Recorder recorder;
	Player player;

	// File path where audio is stored between different steps.
	private RecordingStorage storage;
	String filePath;

	// UI connectors.
	private Button recordButton;
	private Button filterButton;
	Button playButton;

	private AdView adView;

  /**
   * Build and show an error dialog.
   * @param titleId Resource identifier to use as dialog title.
   * @param messageId Resource identifier to use as dialog message.
   */
  private void showErrorDialog(int titleId, int messageId) {
		// Not cancelable, so the dialog closes only through its Close button.
		final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this).setCancelable(false);
		dialogBuilder.setTitle(titleId);
		dialogBuilder.setMessage(messageId);
		dialogBuilder.setNeutralButton(R.string.text_close, new CloseRecordListener(this));
		dialogBuilder.show();
  }

	/**
	 * Ensure that the recorder button is in a consistent state.
	 */
  final void stopRecording() {
    // Stops by simulating a click, so the toggle listener updates recorder and button together.
    if (recorder != null && recorder.isRecording()) {
      recordButton.performClick();
    }
  }

	private void stopPlayback() {
		if (player != null && player.isPlaying()) {
			player.stop();
		}
	}

  /**
	 * {@inheritDoc}
   */
	@Override
	public final void onRecordToggle() {
  	// Toggling the recorder halts any playback first.
  	stopPlayback();
	}

  /**
   * Define what happens when the user requests the main activity (filter screen).
   * All on-going processing is stopped and the filter screen comes to foreground.
   * @param view Embedding view.
   */
  public void filterScreen(View view) {
  	this.stopRecording();
  	this.stopPlayback();
  	final Intent intent = new Intent(this, FilterActivity.class);
  	intent.putExtra("filePath", filePath);
  	// Passes the recorder's real rate, so FilterActivity does not fall back to its 44100 Hz
  	// default.
  	intent.putExtra("recordingRate", this.recorder.getSampleRate());
		startActivity(intent);
  }

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record);
		getSupportActionBar().setHomeButtonEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setTitle(getString(R.string.record_audio_step));
		getSupportActionBar().setIcon(getResources().getDrawable(R.drawable.ic_launcher));

		filterButton = (Button) findViewById(R.id.button_record_goto_filter);

		storage = new RecordingStorage(getResources().getString(R.string.app_name));
		try {
			// The file name is fixed, so each new recording replaces the previous one.
			this.filePath = storage.getDirectory() + "/voice.wav";
		} catch (NoSdCardException e) {
	  	this.showErrorDialog(R.string.record_sd_error_title, R.string.record_sd_error_message);
	  	// Returning here leaves adView null, which is why the ad lifecycle methods check it.
	  	return;
		}

		final File f = new File(filePath);
		// Filtering needs a recording, so that button is disabled while the file is absent.
		if (!f.exists()) {
			this.filterButton.setEnabled(false);
			Toast.makeText(this, getResources().getString(R.string.missing_recorded_audio), Toast.LENGTH_LONG).show();
		}

    // Load ads in context.
    this.adView = (AdView) this.findViewById(R.id.adView);
    try {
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
	public void onDestroy() {
    if (this.adView != null) {
      this.adView.destroy();
    }
		super.onDestroy();
	}

	@Override
	public void onPause() {
		if (this.adView != null) {
			this.adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (this.adView != null) {
			this.adView.resume();
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		player = new Player();
		try {
			// If the recorder cannot be created, an error dialog is shown and the record and play
			// buttons get no listeners.
			this.recorder = new Recorder(this.filePath);
		} catch (Exception e) {
	  	this.showErrorDialog(R.string.record_hardware_error_title, R.string.record_hardware_error_message);
	  	return;
		}

		// Initialize recording controls.
		recordButton = (Button) findViewById(R.id.button_record_init_screen);
		recordButton.setOnClickListener(new RecordToggleClickListener(recorder, filterButton, this));

		// Set up play and pause buttons in the default screen.
		playButton = (Button) findViewById(R.id.button_play_init_screen);
		playButton.setOnClickListener(new RecordPlayClickListener(this));
	}
	
	@Override
	protected void onStop()
	{
		Log.i(logTag, "Free MediaPlayer resources");
		try {
			// Playback stops before release. Recording stops before recorder is cleared, since
			// stopRecording checks it. The finally blocks clear both fields even if stopping
			// throws.
			stopPlayback();
			// Free resources.
			if (player != null) {
				player.release();
			}
		} finally { 
			player = null;
		}
		try {
			stopRecording();
		} finally {
			recorder = null;
		}
		super.onStop();
	}
	
  /**
   * Define what happens when the user requests the play list screen.
   * All on-going processing is stopped and the play list screen
   * comes to foreground.
   * @param view Embedding view.
   */
  public void playListScreen(View view) {
  	this.stopRecording();
  	this.stopPlayback();
  	// No "filePath" extra is passed, so the playlist opens with no row preselected.
  	final Intent intent = new Intent(this, PlaylistActivity.class);
		startActivity(intent);
  }

}
