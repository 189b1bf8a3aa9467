package annoying.effect.preset;

import android.util.Log;

import annoying.audio.wav.WavReader;
import annoying.dsp.Resampler;
import annoying.recording.Recording;
import annoying.effect.AudioProcessor;
import annoying.effect.Effect;
import annoying.effect.MixerProcessor;

import java.io.IOException;
import java.io.InputStream;

/**
 * Effect that mixes a looped background sound into the recording.
 */
public class BackgroundEffect extends Effect
{
    private static final String TAG = BackgroundEffect.class.getCanonicalName();

    private String resourceName;

    private int sampleRate;

    /**
     * Create a new {@code Effect} instance.
     *
     * @param name        - the effect name that will be shown to
     *                    the user.
     * @param description - a human readable description of the applied
     *                    effect.
     * @param fileName    - the name of the background sound resource.
     */
    public BackgroundEffect(String name, String description, String fileName)
    {
        super(name, description);
        this.resourceName = fileName;
        // Background assets are taken to be 44100 Hz regardless of file content.
        this.sampleRate = 44100;
    }

    @Override
    public final AudioProcessor createProcessor(Recording recording, int chunkSize)
    {
        // Load the background samples from the raw resources
        InputStream backgroundStream =
                this.getClass().getClassLoader().getResourceAsStream("res/raw/" + resourceName);
        int[] backgroundSamples;

        // The stream is closed in finally even when reading throws. A close failure is only
        // logged, so samples already read are still used.
        try
        {
            backgroundSamples = WavReader.readSamples(backgroundStream);
        }
        finally
        {
            try
            {
                backgroundStream.close();
            }
            catch (IOException ex)
            {
                Log.i(TAG, String.format("Warning when closing background effect file %s: %s",
                                         resourceName, ex.toString()));
            }
        }

        // Converted from the fixed 44100 rate to the recording's rate before looping in the mixer.
        int[] resampled =
                Resampler.resample(backgroundSamples, sampleRate, recording.getSampleRate());
        // The resampled buffer must be non-empty for the mixer to index it.
        return new MixerProcessor(resampled);
    }
}
