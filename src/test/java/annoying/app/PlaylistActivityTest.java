/*
 * Puts two recordings of known length and age in storage, with a voice.wav beside them that the
 * list must not show, and opens PlaylistActivity, optionally with a file preselected. The tests
 * cover ordering, row details and the next name, the single checkbox selection, refresh, play and
 * stop, sharing, the warnings with nothing selected, delete confirmation, the about dialog and
 * home.
 */
package annoying.app;

import static annoying.app.TestSupport.resId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import annoying.app.audio.AboutDialog;
import annoying.app.audio.RecordingStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlaylistActivityTest {

	private final File storage = TestSupport.storage();
	private File older;
	private File newer;

	@Before
	public void recordingsInStorage() throws Exception {
		Robolectric.buildActivity(RecordActivity.class).setup();
		// 22050 * 2 and 22050 * 65 samples give the 00:02 and 01:05 durations asserted below.
		older = TestSupport.writeWav(new File(storage, "annoying-00001.wav"), TestSupport.tone(22050 * 2));
		newer = TestSupport.writeWav(new File(storage, "annoying-00002.wav"), TestSupport.tone(22050 * 65));
		TestSupport.writeWav(new File(storage, "voice.wav"), TestSupport.tone(100));
		// Fixed timestamps make older sort below newer, whatever order the files were written in.
		older.setLastModified(1600000000000L);
		newer.setLastModified(1700000000000L);
	}

	private PlaylistActivity open(File preselected) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaylistActivity.class);
		if (preselected != null) {
			// The filePath extra is how a caller preselects a file; without it nothing starts
			// selected.
			intent.putExtra("filePath", preselected.getPath());
		}
		return Robolectric.buildActivity(PlaylistActivity.class, intent).setup().get();
	}

	private static View row(PlaylistActivity activity, int position) {
		ListView list = activity.getListView();
		// A fresh row view is built on each call, so later calls see the adapter's current
		// selection rather than a stale view.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsRecordingsNewestFirstWithTheirDetailsAndOneSelection() throws Exception {
		PlaylistActivity activity = open(older);
		// Only the two annoying- files are listed, not voice.wav.
		assertEquals(2, activity.getListAdapter().getCount());
		View first = row(activity, 0);
		assertEquals("annoying-00002.wav", text(first, R.id.file_name));
		// The 65 seconds show as 01:05, minutes then seconds, zero-padded.
		assertEquals("01:05", text(first, R.id.file_duration));
		assertEquals(new SimpleDateFormat("dd/MM/yyyy - HH:mm").format(newer.lastModified())
				+ "  ~" + newer.length() / 1000 + " KB", text(first, R.id.file_meta));
		assertEquals("00:02", text(row(activity, 1), R.id.file_duration));
		// The next name is one past the highest number on disk, padded to five digits.
		assertEquals("00003", RecordingStorage.getInstance().nextRecordingName());

		assertEquals(older, activity.selectedFile);
		assertEquals(R.drawable.gradient_bg_selected, resId(row(activity, 1).getBackground()));
		assertEquals(R.drawable.gradient_bg, resId(first.getBackground()));
		assertTrue(((CheckBox) row(activity, 1).findViewById(R.id.playlist_checkbox)).isChecked());

		// Checking another row moves the single selection to it and unchecks the old row; checking
		// the selected row again clears the selection.
		first.findViewById(R.id.playlist_checkbox).performClick();
		assertEquals(newer, activity.selectedFile);
		assertFalse(((CheckBox) row(activity, 1).findViewById(R.id.playlist_checkbox)).isChecked());
		row(activity, 0).findViewById(R.id.playlist_checkbox).performClick();
		assertNull(activity.selectedFile);

		TestSupport.writeWav(new File(storage, "annoying-00003.wav"), TestSupport.tone(100));
		// Refresh rereads storage, so the new file appears, and it lists first.
		shadowOf(activity).clickMenuItem(R.id.refresh_sherlock);
		assertEquals(3, activity.getListAdapter().getCount());
		assertEquals("annoying-00003.wav", text(row(activity, 0), R.id.file_name));
	}

	@Test
	public void playPlaysTheSelectedFileAndAClickWhilePlayingStops() throws Exception {
		TestSupport.playable(older, 1000);
		PlaylistActivity activity = open(older);
		ImageButton play = (ImageButton) activity.findViewById(R.id.playlist_button_play);

		play.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.player.isPlaying());
		assertEquals(R.drawable.av_pause, resId(play.getDrawable()));
		// A click while playing stops playback at once and restores the play icon.
		play.performClick();
		assertFalse(activity.player.isPlaying());
		assertEquals(R.drawable.av_play, resId(play.getDrawable()));

		play.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.av_pause, resId(play.getDrawable()));
		// After two seconds of looper time playback has ended, and the icon is back to play.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(R.drawable.av_play, resId(play.getDrawable()));
	}

	@Test
	public void shareSendsTheSelectedFileThroughAChooser() {
		PlaylistActivity activity = open(older);
		activity.findViewById(R.id.playlist_button_share).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps a send intent of type audio/wav that carries the file URI as its
		// stream.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("audio/wav", send.getType());
		assertEquals(Uri.fromFile(older), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void playAndShareWithNothingSelectedOnlyWarn() {
		PlaylistActivity activity = open(null);
		String error = activity.getString(R.string.playlist_select_file_error);
		activity.findViewById(R.id.playlist_button_play).performClick();
		assertEquals(error, ShadowToast.getTextOfLatestToast());
		assertFalse(activity.player.isPlaying());
		// Resetting toasts makes sure the next assertion sees the share warning, not the one left
		// over from play.
		ShadowToast.reset();
		activity.findViewById(R.id.playlist_button_share).performClick();
		assertEquals(error, ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void deleteAsksAndRemovesTheFileOnlyOnYes() {
		PlaylistActivity activity = open(null);
		// Row 1 holds the older file because rows run newest first.
		row(activity, 1).findViewById(R.id.playlist_checkbox).performClick();
		assertEquals(older, activity.selectedFile);

		row(activity, 1).findViewById(R.id.playlist_button_delete).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("annoying-00001.wav"));
		// Cancelling leaves the file in place.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(older.exists());

		row(activity, 1).findViewById(R.id.playlist_button_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(older.exists());
		assertEquals(activity.getString(R.string.playlist_button_delete_ok), ShadowToast.getTextOfLatestToast());
		// After the delete, the list drops to one row and the selection is cleared.
		assertEquals(1, activity.getListAdapter().getCount());
		assertNull(activity.selectedFile);
	}

	@Test
	public void aboutShowsTheAppAndLegalTextAndHomeFinishes() {
		PlaylistActivity activity = open(null);
		shadowOf(activity).clickMenuItem(R.id.about_us_sherlock);
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about instanceof AboutDialog);
		assertTrue(about.isShowing());
		String info = ((TextView) about.findViewById(R.id.info_text)).getText().toString();
		assertTrue(info.contains(activity.getString(R.string.app_name)));
		assertTrue(info.contains("Version 1.0"));
		assertEquals(activity.getString(R.string.legal_info),
				((TextView) about.findViewById(R.id.legal_text)).getText().toString());

		// The home item finishes the activity.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(activity.isFinishing());
	}
}
