package annoying.app;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import annoying.recording.Recording;
import annoying.app.exception.NoSdCardException;
import annoying.app.audio.EffectTask;
import annoying.app.audio.Player;
import annoying.app.audio.Recorder;
import annoying.app.audio.RecordingStorage;
import annoying.app.effects.EffectsDialogListener;
import annoying.app.effects.EffectDialogFragment;
import annoying.app.output.WavFileSink;
import annoying.effect.Effect;
import annoying.effect.EffectGroup;
import annoying.effect.preset.BackgroundEffectGroup;
import annoying.effect.preset.DistortionEffectGroup;
import annoying.effect.preset.PitchEffectGroup;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * This activity allows the user to record, play, stop playback and choose
 * different effects to apply before returning the processed audio.
 */
public class IntentActivity extends FragmentActivity implements EffectsDialogListener,
RecordToggleListener {

	// DBG.
	static final String logTag = IntentActivity.class.getCanonicalName();

	// Fundamental app components.
	private Recorder recorder;
	Player player;

	private Effect selectedEffect;
	private List<Effect> effects;

	// File path where audio is recorded and output audio is saved.
	String filePath;
	private RecordingStorage storage;
	private Recording audioData;

	// UI connectors.
	private Button recordButton;
	private Button chooseEffectButton;
	Button playButton;
	private Button returnButton;

	private AdView adView;

	/**
	 * Ensure that the recorder button is in a consistent state.
	 */
	final void stopRecording() {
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
  	// Toggling the recorder halts any playback first, so playback and recording never overlap.
  	stopPlayback();
	}

	/**
	 * {@inheritDoc}
   */
	@Override
	public final void onEffectSelected(int index) {
		// index is a position in the list built by the latest showPopupFilterMenu call. Choosing
		// an effect enables returning the audio.
		selectedEffect = effects.get(index);
		returnButton.setEnabled(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intent);
		// A restored effect dialog picks from the effects listed when it was first shown.
		if (savedInstanceState != null) {
			effects = (List<Effect>) savedInstanceState.getSerializable("effects");
		}

		storage = new RecordingStorage(getResources().getString(R.string.app_name));
		try {
			// The file name is fixed, so each new recording replaces the previous one.
			this.filePath = storage.getDirectory() + "/annoying_share.wav";
		} catch (NoSdCardException e) {
			final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this).setCancelable(false);
			dialogBuilder.setTitle(R.string.record_sd_error_title);
			dialogBuilder.setMessage(R.string.record_sd_error_message);
			dialogBuilder.setNeutralButton(R.string.text_close,
					new DismissFinishListener(this));
			dialogBuilder.show();
			// Returning here leaves adView null, which is why the ad lifecycle methods check it.
			return;
		}

		final File f = new File(filePath);
		// The input is read at 22050 Hz, and returnAudio writes its output at this same rate.
		audioData = new Recording(filePath, 22050);
		returnButton = (Button) findViewById(R.id.intent_return_audio);
		chooseEffectButton = (Button) findViewById(R.id.intent_choose_effect);
		// Effects need a recording to work on, so choosing one is disabled while the file is
		// absent.
		if (!f.exists()) {
			this.chooseEffectButton.setEnabled(false);
			Toast.makeText(this,
					getResources().getString(R.string.missing_recorded_audio),
					Toast.LENGTH_LONG).show();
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
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("effects", (ArrayList<Effect>) effects);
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
		// Player and recorder are rebuilt on every start and dropped in onStop, so they exist only
		// while the activity is visible.
		player = new Player();
		this.recorder = new Recorder(this.filePath);

		// Initialize recording controls.
		recordButton = (Button) findViewById(R.id.button_record_init_screen_intent);
		recordButton.setOnClickListener(new RecordToggleClickListener(recorder,
				chooseEffectButton, this));

		// Set up play and pause buttons in the default screen.
		playButton = (Button) findViewById(R.id.button_play_init_screen_intent);
		playButton.setOnClickListener(new PlayPauseClickListener(this));
	}

	@Override
	protected void onStop()
	{
		Log.i(logTag, "Free MediaPlayer resources");
		// Playback stops before the player is released. Recording stops before recorder is
		// cleared, since stopRecording checks it. The finally blocks clear both fields even if
		// stopping throws.
		try {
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
	 * Apply selected effect to audio file and return to caller Intent with the
	 * new file URI.
	 * @param view Current visual context.
	 */
	public void returnAudio(View view)
	{
		// Both stop before the effect runs, so the source file is not being played or written
		// during processing.
		this.stopRecording();
		this.stopPlayback();

		final String filePath;
		try {
			// The output goes to a new file in the storage directory and leaves the recording at
			// filePath untouched.
			filePath = this.storage.getDirectoryPath() + "/" + "annoying-"
					+ this.storage.nextRecordingName() + ".wav";
			// Assumes an effect has been selected, because the log call dereferences
			// selectedEffect.
			Log.i(logTag, String.format("Start storing effect %s at %s",
					selectedEffect.getName(), filePath));
		} catch (NoSdCardException e) {
			Toast.makeText(IntentActivity.this, R.string.filter_no_sd_card,
					Toast.LENGTH_LONG).show();
			return;
		}

		// We here return the plain audio file without changing the
		// frequency sample rate.
		final WavFileSink audioOutput;
		try {
			// The output keeps the input sample rate (22050 Hz), so the audio is not resampled.
			audioOutput = new WavFileSink(filePath, this.audioData.getSampleRate());
		} catch (Exception e) {
			Toast.makeText(this, R.string.filter_create_file_error, Toast.LENGTH_LONG)
					.show();
			Log.e(logTag, "Output effect WAV file could not be created", e);
			return;
		}

		// Apply effect and save it on the new WAV file.
		final ProgressDialog progressDialog;
		// Indeterminate and not cancelable. The callback gets the dialog so that it can close it.
		progressDialog = ProgressDialog.show(this,
				getString(R.string.store_recorded_audio), getResources().getString(
						R.string.filter_apply), true, false);
		final WhatsAppResultCallback callback = new WhatsAppResultCallback(this,
				progressDialog, filePath);
		final EffectTask task = new EffectTask(this, this.audioData, audioOutput);
		task.setListener(callback);
		// The effect runs asynchronously, and the callback receives the output path when it ends.
		task.execute(selectedEffect);
	}

  /**
	 * Pre-load all pre-built effects groups as a pop-up menu. Efficiency W.R.T. end-user,
	 * penalised since it must build all effects even it only one of them gets selected.
   */
	public void showPopupFilterMenu(View view)
	{
		final EffectGroup background = new BackgroundEffectGroup(this);
		final EffectGroup pitchShift = new PitchEffectGroup(this);
		final EffectGroup distortion = new DistortionEffectGroup(this);
		final Effect[] backgrounds = background.getEffects();
		final Effect[] distortions = distortion.getEffects();
		final Effect[] pitchShifts = pitchShift.getEffects();

		// Get list of labels for effects as well as effects.
		final List<CharSequence> effectDescriptions = new ArrayList<CharSequence>();
		// Rebuilt on each call. The order (pitch, distortion, background) must match the label
		// order, because onEffectSelected indexes this list by dialog position.
		effects = new ArrayList<Effect>();
		for (int i = 0; i < pitchShifts.length; i++) {
			effectDescriptions.add(pitchShifts[i].getName());
			effects.add(pitchShifts[i]);
		}
		for (int i = 0; i < distortions.length; i++) {
			effectDescriptions.add(distortions[i].getName());
			effects.add(distortions[i]);
		}
		for (int i = 0; i < backgrounds.length; i++) {
			effectDescriptions.add(backgrounds[i].getName());
			effects.add(backgrounds[i]);
		}

		final CharSequence[] items = new CharSequence[effectDescriptions.size()];
		effectDescriptions.toArray(items);
		final EffectDialogFragment effectsDialog = new EffectDialogFragment(items);
		effectsDialog.show(getSupportFragmentManager(), "getEffects");
	}

}
