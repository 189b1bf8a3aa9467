/*
 * Tests the recording screen in Robolectric. A shadow microphone feeds it a known tone, and the
 * tests check the WAV file it writes, the button and microphone icons, and that the filter button
 * is enabled only after a recording exists. They also cover the missing-storage dialog, play/pause
 * through a shadow media player, the toast for an unreadable file, and the intents sent to the
 * filter and playlist screens. TestSupport supplies the storage, microphone, media and waiting
 * helpers.
 */
package annoying.app;

import static annoying.app.TestSupport.resId;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;

import annoying.wav.WavFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

	/**
	 * TestSupport.storage() also sets external storage to mounted. JUnit builds a new instance for
	 * each test, so this initializer runs first and every test starts with mounted storage unless
	 * the test changes it afterwards.
	 */
	private final File voice = new File(TestSupport.storage(), "voice.wav");

	private RecordActivity start() {
		// setup() takes the activity through create, start and resume, so its views and listeners
		// exist on return.
		return Robolectric.buildActivity(RecordActivity.class).setup().get();
	}

	@Test
	public void recordClicksCaptureTheMicrophoneIntoVoiceWav() throws Exception {
		// A share of 1 gives each read everything it asks for, and no read fails.
		TestSupport.microphone(1);
		RecordActivity activity = start();
		Button record = (Button) activity.findViewById(R.id.button_record_init_screen);
		Button filter = (Button) activity.findViewById(R.id.button_record_goto_filter);
		ImageView micro = (ImageView) activity.findViewById(R.id.image_micro);
		assertFalse(filter.isEnabled());

		record.performClick();
		assertEquals(R.drawable.micro_record_96, resId(micro.getDrawable()));
		assertEquals(R.drawable.annoying_stop, resId(record.getCompoundDrawables()[0]));
		// Waits while the background recorder writes, running the main looper meanwhile, until the
		// file holds more than about ten thousand 16-bit samples after the 44-byte header.
		TestSupport.waitFor(() -> voice.length() > 20000);
		record.performClick();
		// The second click only asks the recording to stop. The header gives the final sample
		// count only after the writer finishes, so the checks below must wait for that.
		TestSupport.waitForHeader(voice);
		assertEquals(R.drawable.micro_stop_96, resId(micro.getDrawable()));
		assertEquals(R.drawable.annoying_record, resId(record.getCompoundDrawables()[0]));
		assertTrue(filter.isEnabled());
		WavFile wav = WavFile.open(voice);
		assertEquals(22050, wav.getSampleRate());
		int[] samples = TestSupport.readWav(voice);
		assertTrue(samples.length > 10000);
		// tone() is deterministic from index 0, so equality with its prefix shows that every
		// sample arrived in order, with none lost or repeated.
		assertArrayEquals(TestSupport.tone(samples.length), samples);
	}

	@Test
	public void shortAndFailedMicrophoneReadsStoreOnlyTheSamplesRead() throws Exception {
		// With share 3, each read returns a third of what it asks for, and every third read fails
		// with ERROR_INVALID_OPERATION. The file must still be one unbroken tone, with no padding
		// or error codes written as samples.
		TestSupport.microphone(3);
		TestSupport.record(start().findViewById(R.id.button_record_init_screen), voice);
		int[] samples = TestSupport.readWav(voice);
		assertArrayEquals(TestSupport.tone(samples.length), samples);
	}

	@Test
	public void noExternalStorageShowsAnErrorWhoseCloseFinishes() {
		// This overrides the mounted state that the field initializer set.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		RecordActivity activity = start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.record_sd_error_message),
				shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// The dialog's close may post work to the main looper, so that work is run before checking
		// isFinishing.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void playClicksPlayPauseAndResumeUntilCompletion() throws Exception {
		// The file holds one second of audio at 22050 Hz. The shadow player ignores the contents
		// and takes the 1000 ms duration given by playable().
		TestSupport.writeWav(voice, TestSupport.tone(22050));
		TestSupport.playable(voice, 1000);
		RecordActivity activity = start();
		Button play = (Button) activity.findViewById(R.id.button_play_init_screen);

		play.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.player.isPlaying());
		// Index 2 of getCompoundDrawables is the right-hand drawable. The record button above uses
		// index 0, the left one.
		assertEquals(R.drawable.annoying_pause, resId(play.getCompoundDrawables()[2]));

		play.performClick();
		assertFalse(activity.player.isPlaying());
		assertEquals(R.drawable.annoying_play, resId(play.getCompoundDrawables()[2]));

		play.performClick();
		assertTrue(activity.player.isPlaying());
		assertEquals(R.drawable.annoying_pause, resId(play.getCompoundDrawables()[2]));

		// Moving the shadow clock 2 s, past the 1000 ms duration, lets the shadow player complete,
		// so the icon goes back to play without a click.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		assertEquals(R.drawable.annoying_play, resId(play.getCompoundDrawables()[2]));
	}

	@Test
	public void anUnreadableRecordingGivesTheFileErrorToast() throws Exception {
		TestSupport.writeWav(voice, TestSupport.tone(100));
		// setDataSource throws this IOException for that path, so the play click reaches the
		// activity's file-error branch.
		ShadowMediaPlayer.addException(DataSource.toDataSource(voice.getAbsolutePath()),
				new IOException("unreadable"));
		RecordActivity activity = start();
		activity.findViewById(R.id.button_play_init_screen).performClick();
		assertEquals(activity.getString(R.string.record_play_file_error),
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void filterAndPlaylistButtonsOpenTheirScreens() throws Exception {
		TestSupport.writeWav(voice, TestSupport.tone(100));
		RecordActivity activity = start();

		activity.findViewById(R.id.button_record_goto_filter).performClick();
		// getNextStartedActivity removes the intent it returns, so the call below gets the
		// playlist intent, not this one again.
		Intent filter = shadowOf(activity).getNextStartedActivity();
		assertEquals(FilterActivity.class.getName(), filter.getComponent().getClassName());
		assertEquals(voice.getAbsolutePath(), filter.getStringExtra("filePath"));
		// The default of 0 makes the test fail if the extra is missing.
		assertEquals(22050, filter.getIntExtra("recordingRate", 0));

		activity.findViewById(R.id.button_record_goto_playlist).performClick();
		Intent playlist = shadowOf(activity).getNextStartedActivity();
		assertNotNull(playlist);
		assertEquals(PlaylistActivity.class.getName(), playlist.getComponent().getClassName());
		assertFalse(playlist.hasExtra("filePath"));
	}
}
