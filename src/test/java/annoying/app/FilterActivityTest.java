/*
 * Drives FilterActivity as the record screen opens it, with a known recording in storage. Each
 * test picks a tab, taps effect rows or moves controls, and checks the selection highlight, the
 * processor type, the preview audio, the saved output or an error path. Expected audio is
 * recomputed from the recording, either by mixing it with a background file or by running a
 * processor of the same effect, so the tests pin the wiring rather than stored sample values.
 */
package annoying.app;

import static annoying.app.TestSupport.resId;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import annoying.app.effects.EffectPickerFragment;
import annoying.audio.wav.WavReader;
import annoying.effect.EchoProcessor;
import annoying.effect.Effect;
import annoying.effect.VocoderProcessor;

import com.actionbarsherlock.app.SherlockListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {

	private final File storage = TestSupport.storage();
	/**
	 * voice is the recording written as voice.wav, and every expected output is derived from it.
	 */
	private final int[] voice = TestSupport.tone(5000);
	private FilterActivity activity;
	/**
	 * speaker holds what previews played, one list of samples per track, and assertSpeakerPlays
	 * reads it by track index.
	 */
	private List<List<Integer>> speaker;

	@Before
	public void openFromTheRecordScreen() throws Exception {
		TestSupport.writeWav(new File(storage, "voice.wav"), voice);
		RecordActivity record = Robolectric.buildActivity(RecordActivity.class).setup().get();
		// The filter screen is reached through the intent the record screen starts, so it receives
		// the same extras as in use.
		record.findViewById(R.id.button_record_goto_filter).performClick();
		Intent intent = shadowOf(record).getNextStartedActivity();
		activity = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
		speaker = TestSupport.speaker();
	}

	private ListView tab(String tag) {
		activity.tabHost.setCurrentTabByTag(tag);
		// Idling the main looper runs the queued tab-switch work before the fragment is looked up
		// by tag.
		shadowOf(Looper.getMainLooper()).idle();
		return ((SherlockListFragment) activity.getSupportFragmentManager().findFragmentByTag(tag))
				.getListView();
	}

	private Effect tap(ListView list, int position) {
		// The row view is built fresh from the adapter, and its position doubles as the item id.
		// The returned item is cast, so every row's item must be an Effect.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return (Effect) list.getAdapter().getItem(position);
	}

	/** The recording mixed 80/20 with a 44100 Hz background, which at 22050 Hz is every second sample. */
	private int[] mixed(String background) {
		int[] loop = WavReader.readSamples(getClass().getClassLoader().getResourceAsStream("res/raw/" + background));
		int[] expected = new int[voice.length];
		for (int i = 0; i < voice.length; i++) {
			// The cast truncates toward zero: a voice sample of 1000 and a loop sample of 3 give
			// 800.6, which becomes 800. Indexing 2*i needs a loop at least twice as long as the
			// voice.
			expected[i] = (int) (voice[i] * 0.8 + loop[2 * i] * 0.2);
		}
		return expected;
	}

	/** The track'th preview plays what a processor of the effect makes of the recording's first chunk. */
	private int[] assertSpeakerPlays(Effect effect, int track) throws Exception {
		// A new processor with chunk size 1024, fed the first 1024 samples, must give exactly what
		// was played, so each preview starts from fresh processor state.
		int[] expected = effect.createProcessor(activity.recording, 1024).process(Arrays.copyOf(voice, 1024));
		assertArrayEquals(expected, TestSupport.played(speaker, track, 1024));
		// The checks at sample 500 fail if the effect passed the voice through unchanged or
		// silenced it.
		assertNotEquals(voice[500], expected[500]);
		assertNotEquals(0, expected[500]);
		return expected;
	}

	@Test
	public void backgroundRowPlaysTheRecordingMixedWithItsBackground() throws Exception {
		ListView list = tab("background-tab");
		// The background tab has three rows, and tapping row 1 must highlight it while row 0 keeps
		// the plain background.
		assertEquals(3, list.getAdapter().getCount());
		Effect traffic = tap(list, 1);
		assertEquals(activity.getString(R.string.effect_traffic), traffic.getName());
		assertEquals(R.drawable.gradient_bg_selected, resId(list.getAdapter().getView(1, null, list).getBackground()));
		assertEquals(R.drawable.gradient_bg, resId(list.getAdapter().getView(0, null, list).getBackground()));
		// The dialog is captured right after the tap, so the wait below watches this progress
		// dialog rather than whichever dialog is latest by then.
		Dialog progress = ShadowDialog.getLatestDialog();

		int[] played = assertSpeakerPlays(traffic, 0);
		// Sample 700 of the preview must match the 80/20 mix with the traffic loop, which ties row
		// 1 to that background file.
		assertEquals(mixed("traffic.wav")[700], played[700]);
		TestSupport.waitFor(() -> !progress.isShowing());
	}

	@Test
	public void distortionRowsRunThroughPitchAndVocoderProcessors() throws Exception {
		ListView list = tab("distortion-tab");
		assertEquals(6, list.getAdapter().getCount());
		Effect pitch = tap(list, 0);
		// Row 0 of the distortion tab must build an EchoProcessor, and row 2 a VocoderProcessor.
		assertTrue(pitch.createProcessor(activity.recording, 1024) instanceof EchoProcessor);
		assertSpeakerPlays(pitch, 0);

		Effect robot = tap(list, 2);
		assertEquals(activity.getString(R.string.effect_annoying_robot), robot.getName());
		assertTrue(robot.createProcessor(activity.recording, 1024) instanceof VocoderProcessor);
		// The second tap plays as track 1, so each tap adds a speaker track of its own.
		assertSpeakerPlays(robot, 1);
	}

	@Test
	public void customPitchPresetsMoveTheSlidersAndSlidersPickCustom() throws Exception {
		activity.tabHost.setCurrentTabByTag("custom-pitch-tab");
		shadowOf(Looper.getMainLooper()).idle();
		EffectPickerFragment picker = (EffectPickerFragment) activity.getSupportFragmentManager()
				.findFragmentByTag("custom-pitch-tab");
		Spinner presets = (Spinner) picker.getView().findViewById(R.id.preset_effects);
		SeekBar grain = (SeekBar) picker.getView().findViewById(R.id.grain);
		SeekBar pitch = (SeekBar) picker.getView().findViewById(R.id.pitch);
		// The preset spinner offers four rows, and row 0 is the one the sliders fall back to.
		assertEquals(4, presets.getCount());

		// Selecting preset 1 must move both sliders to that preset's stored values once the looper
		// has run the selection callback.
		presets.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(8, grain.getProgress());
		assertEquals(37, pitch.getProgress());

		// Moving grain by a key press must put the spinner back on row 0 and update the grain
		// label to the new progress.
		grain.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, presets.getSelectedItemPosition());
		TextView grainPos = (TextView) picker.getView().findViewById(R.id.grain_pos);
		assertEquals(String.valueOf(grain.getProgress()), grainPos.getText().toString());
		assertNotEquals(8, grain.getProgress());

		// The Test button previews whatever effect the picker now reports, which reflects the
		// slider values.
		picker.getView().findViewById(R.id.button_test).performClick();
		assertSpeakerPlays(picker.getEffect(), 0);
	}

	@Test
	public void nextStoresTheEffectIntoANewFileAndOpensThePlaylist() throws Exception {
		// Row 0 of the background tab is tapped, and the saved file below matches the stadium mix,
		// so that row is the stadium background.
		tap(tab("background-tab"), 0);
		activity.findViewById(R.id.button_next_store).performClick();
		// Saving does not finish within the click, so the test polls until the started activity is
		// the playlist.
		TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null
				&& PlaylistActivity.class.getName().equals(
						shadowOf(activity).peekNextStartedActivity().getComponent().getClassName()));
		File saved = new File(storage, "annoying-00001.wav");
		assertEquals(saved.getPath(), shadowOf(activity).getNextStartedActivity().getStringExtra("filePath"));
		// The whole saved file, not just its first chunk, must equal the mix.
		assertArrayEquals(mixed("stadium.wav"), TestSupport.readWav(saved));
	}

	@Test
	public void anUnreadableRecordingGivesTheRecordErrorAndCloses() throws Exception {
		// The recording is corrupted after the activity has opened, so the failure only surfaces
		// when tapping a row makes the activity read the file.
		java.nio.file.Files.write(new File(storage, "voice.wav").toPath(), "not a wav".getBytes());
		tap(tab("background-tab"), 0);
		TestSupport.waitFor(activity::isFinishing);
		assertEquals(activity.getString(R.string.filter_record_file_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void nextWithoutAnEffectOnlyWarns() {
		activity.findViewById(R.id.button_next_store).performClick();
		assertEquals(activity.getString(R.string.filter_no_effect_selected), ShadowToast.getTextOfLatestToast());
		// No annoying-00001.wav may appear, so Next without an effect writes nothing.
		assertFalse(new File(storage, "annoying-00001.wav").exists());
	}
}
