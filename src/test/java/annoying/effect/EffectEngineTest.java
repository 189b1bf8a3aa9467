/*
 * Tests the effect engine directly, without Android. Each effect builds a processor for a
 * Recording and frame size, and the tests feed it frames of silence or tone. Peaks and array
 * comparisons check the echo, mixer, looping background and vocoder. The file also covers
 * WavFileSink/WavFile round trips and the slider mappings of EffectPickerFragment.
 */
package annoying.effect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import annoying.app.effects.EffectPickerFragment;
import annoying.app.output.WavFileSink;
import annoying.effect.preset.BackgroundEffect;
import annoying.effect.preset.CarrierEffect;
import annoying.effect.preset.PitchEffect;
import annoying.recording.Recording;
import annoying.wav.WavFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;

/** The effect engine's public calls: Effect.createProcessor, then AudioProcessor.process. */
public class EffectEngineTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The processors take their sample rate from the recording. The background test builds
	 * recordings at 22050 and 44100 Hz to check resampling.
	 */
	private final Recording recording = new Recording("voice.wav", 22050);

	private static int[] tone(int n) {
		int[] samples = new int[n];
		for (int i = 0; i < n; i++) {
			// A steady tone with a peak of 12000 and a period of about 57 samples.
			samples[i] = (int) (12000 * Math.sin(i * 0.11));
		}
		return samples;
	}

	private static int peak(int[] samples, int from) {
		// The largest absolute sample from index from to the end, so a check can skip a
		// processor's start-up part.
		int peak = 0;
		for (int i = from; i < samples.length; i++) {
			peak = Math.max(peak, Math.abs(samples[i]));
		}
		return peak;
	}

	@Test
	public void echoTurnsSilenceIntoSilenceAndAToneIntoAnotherSound() {
		AudioProcessor echo = new PitchEffect("low", "", 250, 1.65f, 0.37f).createProcessor(recording, 1024);
		assertEquals(0, peak(echo.process(new int[1024]), 0));
		int[] input = tone(1024);
		int[] output = echo.process(input);
		assertTrue(peak(output, 0) > 1000);
		assertTrue(!Arrays.equals(input, output));
	}

	@Test
	public void mixerGivesFourFifthsOfTheInputAndAFifthOfItsLoopingCarrier() {
		MixerProcessor mixer = new MixerProcessor(new int[] { 500, -1000, 250 });
		// Each output is 4/5 of the input plus 1/5 of the carrier: 800 + 100 = 900, 800 − 200 =
		// 600, 800 + 50 = 850. The fourth sample loops the carrier back to 500, giving 900. The
		// next call continues at carrier index 1, giving 600 and 850.
		assertArrayEquals(new int[] { 900, 600, 850, 900 }, mixer.process(new int[] { 1000, 1000, 1000, 1000 }));
		assertArrayEquals(new int[] { 600, 850 }, mixer.process(new int[] { 1000, 1000 }));
	}

	@Test
	public void backgroundLoopsItsWavResampledToTheRecordingRate() {
		for (int rate : new int[] { 22050, 44100 }) {
			BackgroundEffect stadium = new BackgroundEffect("stadium", "", "stadium.wav");
			int period = rate / 2; // the stadium loop lasts half a second
			int[] output = stadium.createProcessor(new Recording("voice.wav", rate), 1024)
					.process(new int[period + 100]);
			assertTrue(peak(output, 0) > 100);
			// The output repeats exactly one loop length later at both rates, so the loop was
			// resampled to the recording rate.
			assertArrayEquals(Arrays.copyOfRange(output, 0, 100), Arrays.copyOfRange(output, period, period + 100));
			// The window straddling the loop point differs from the start, which rules out a
			// constant output passing the check above.
			assertTrue(!Arrays.equals(Arrays.copyOfRange(output, 0, 100), Arrays.copyOfRange(output, period - 50, period + 50)));
		}
	}

	@Test
	public void vocoderFollowsTheVoiceLoudnessWithTheCarrierSound() {
		AudioProcessor vocoder = new CarrierEffect("robot", "", "vocoder_annoying_robot.wav")
				.createProcessor(recording, 1024);
		assertEquals(0, peak(vocoder.process(new int[1024]), 0));
		int[] voice = tone(1024);
		int[] loud = vocoder.process(voice);
		// Only the second half is checked, leaving the loudness follower time to rise.
		assertTrue(peak(loud, 512) > 500);
		assertTrue(!Arrays.equals(voice, loud));
		int[] quiet = vocoder.process(new int[1024]);
		// After one frame of silence, the last quarter is under 1% of the loud peak, so the output
		// falls off as the voice stops.
		assertTrue(peak(quiet, 768) < peak(loud, 512) / 100);
	}

	@Test
	public void aWavWrittenBySinkReadsBackTheSameSamples() throws Exception {
		File file = folder.newFile("out.wav");
		int[] samples = { 0, 1, -1, 32767, -32768, 12345, -12345 };
		WavFileSink sink = new WavFileSink(file.getPath(), 22050);
		sink.write(samples);
		// The second write appends, so the file holds 14 samples. The header's count is written by
		// close().
		sink.write(samples);
		sink.close();

		try (InputStream in = new FileInputStream(file)) {
			WavFile wav = WavFile.open(in);
			assertEquals(22050, wav.getSampleRate());
			assertEquals(14, wav.getSampleCount());
			int[] read = new int[20];
			// Asked for 20, readFrames returns the 14 available, and the next call returns 0 at
			// the end of data.
			assertEquals(14, wav.readFrames(read, 20));
			assertArrayEquals(samples, Arrays.copyOfRange(read, 7, 14));
			assertEquals(0, wav.readFrames(read, 20));
		}
		// 44 header bytes plus 14 samples of 2 bytes each.
		assertEquals(44 + 28, file.length());
	}

	@Test
	public void sliderPositionsCoverTheGrainAndPitchRanges() {
		assertEquals(0, EffectPickerFragment.grainToProgress(200));
		// The sliders run 0–99 and span grains of 200–800 and pitch factors of 0.25–4.
		assertEquals(99, EffectPickerFragment.grainToProgress(800));
		assertEquals(0, EffectPickerFragment.pitchToProgress(0.25f));
		assertEquals(99, EffectPickerFragment.pitchToProgress(4f));
	}
}
