/*
 * Shared set-up for the screen tests, built on Robolectric shadows. It mounts external storage,
 * writes and reads 16-bit WAV files, and replaces the microphone with a paced tone source. It also
 * captures the samples each AudioTrack plays, registers fake media for the shadow player, and
 * polls conditions while running the main looper. tone() is the common reference: the microphone
 * produces it, and the tests compare recordings and playback against its prefixes.
 */
package annoying.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import annoying.app.output.WavFileSink;
import annoying.audio.wav.WavReader;
import annoying.wav.WavFile;

import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Host set-up for the screen tests: storage, microphone, speaker and media player. */
final class TestSupport {

	private TestSupport() {
	}

	static File storage() {
		// The state is set on every call, so any caller gets mounted storage before the directory
		// is used.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		return Environment.getExternalStoragePublicDirectory("AnnoyingFx");
	}

	/** A tone of n samples: the voice the tests record and process. */
	static int[] tone(int n) {
		int[] samples = new int[n];
		for (int i = 0; i < n; i++) {
			// A sine with a period of about 90 samples, multiplied by a slow envelope between 0
			// and 2, so values stay within ±16000, inside the 16-bit range. tone(n) equals the
			// first n values of tone(m) for any m ≥ n, which is what lets callers compare a
			// recording of unknown length against tone(samples.length).
			samples[i] = (int) (8000 * Math.sin(i * 0.07) * (1 + Math.sin(i * 0.001)));
		}
		return samples;
	}

	static File writeWav(File file, int[] samples) throws Exception {
		// The storage folder may not exist yet in Robolectric's file system.
		file.getParentFile().mkdirs();
		WavFileSink sink = new WavFileSink(file.getPath(), 22050);
		sink.write(samples);
		sink.close();
		return file;
	}

	static int[] readWav(File file) throws Exception {
		try (InputStream in = new FileInputStream(file)) {
			return WavReader.readSamples(in);
		}
	}

	/**
	 * The microphone gives tone() at about real time, a share of each read it is asked for; with a
	 * share above 1 every third read fails.
	 */
	static void microphone(int share) {
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			int position;
			int reads;

			@Override
			public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
				// Because of the short-circuit, reads only advances when share > 1. Calls 3, 6, 9
				// and so on then fail without producing samples. For example, with share 3, a
				// 1024-sample request gets 341.
				if (share > 1 && ++reads % 3 == 0) {
					return AudioRecord.ERROR_INVALID_OPERATION;
				}
				size /= share;
				// The whole prefix is rebuilt and only its tail is copied, so consecutive reads
				// continue the same tone from position.
				int[] samples = tone(position + size);
				for (int i = 0; i < size; i++) {
					buffer[offset + i] = (short) samples[position + i];
				}
				position += size;
				try {
					// The short sleep keeps the recording thread from filling the file at once, so
					// the file grows while tests poll it.
					Thread.sleep(5);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				return size;
			}
		});
	}

	/** Collects the samples written to the speaker, a list for each track in the order they play. */
	static List<List<Integer>> speaker() {
		// byTrack finds the list for a track. tracks keeps the lists in the order each track first
		// wrote, and it is also the lock that played() takes on the returned list.
		final Map<AudioTrack, List<Integer>> byTrack = new HashMap<AudioTrack, List<Integer>>();
		final List<List<Integer>> tracks = new ArrayList<List<Integer>>();
		ShadowAudioTrack.addAudioDataListener((track, bytes, format) -> {
			// The bytes are read as little-endian 16-bit PCM.
			ShortBuffer b = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
			synchronized (tracks) {
				List<Integer> played = byTrack.get(track);
				if (played == null) {
					played = new ArrayList<Integer>();
					byTrack.put(track, played);
					tracks.add(played);
				}
				while (b.hasRemaining()) {
					played.add((int) b.get());
				}
			}
		});
		return tracks;
	}

	/** The first samples of the track'th track once it has played that many. */
	static int[] played(List<List<Integer>> speaker, int track, int samples) throws InterruptedException {
		int[] played = new int[samples];
		waitFor(() -> {
			synchronized (speaker) {
				// The condition fails until the requested track exists and has played enough
				// samples. Copying under the same lock avoids reading a list while the listener
				// appends to it.
				if (speaker.size() <= track || speaker.get(track).size() < samples) {
					return false;
				}
				for (int i = 0; i < samples; i++) {
					played[i] = speaker.get(track).get(i);
				}
				return true;
			}
		});
		return played;
	}

	static void playable(File file, int durationMs) {
		// The second MediaInfo argument is the preparation delay, 0 here, so prepare completes
		// without waiting.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
				new ShadowMediaPlayer.MediaInfo(durationMs, 0));
	}

	/** Runs the main looper until the condition holds, background tasks going on meanwhile. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// After 20 s the assertion fails the test with "timed out" instead of letting it hang.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Idling the main looper lets the UI handle what background threads post, while the
			// sleep gives those threads time to run.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** Clicks a screen's record button twice, until the file's header gives its length. */
	static void record(View recordButton, File file) throws InterruptedException {
		recordButton.performClick();
		waitFor(() -> file.length() > 20000);
		recordButton.performClick();
		waitForHeader(file);
	}

	static void waitForHeader(File file) throws InterruptedException {
		waitFor(() -> {
			try {
				// A finished file is a 44-byte header plus 2 bytes per sample. Until the header's
				// count matches the length, or while it cannot be parsed yet (IOException),
				// polling continues.
				return WavFile.open(file).getSampleCount() * 2 + 44 == file.length();
			} catch (IOException e) {
				return false;
			}
		});
	}

	static int resId(Drawable drawable) {
		// This is the resource id the drawable was loaded from, which lets tests compare icons by
		// id.
		return shadowOf(drawable).getCreatedFromResId();
	}
}
