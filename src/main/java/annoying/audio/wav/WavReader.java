/*
 * Loads a whole WAV stream into one int array. It opens the stream with WavFile, sizes the array
 * from the header's frame count and reads every frame in a single call; the stream itself is never
 * closed here.
 */
package annoying.audio.wav;

import annoying.wav.WavFile;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Arrays;

/**
 * Reads a whole WAV stream into memory.
 */
public final class WavReader
{
    private WavReader()
    {
    }

    /**
     * @return every sample of the stream; an unreadable stream throws UncheckedIOException.
     */
    public static int[] readSamples(InputStream stream)
    {
        try
        {
            WavFile wav = WavFile.open(stream);
            int[] samples = new int[wav.getSampleCount()];
            int read = wav.readFrames(samples, samples.length);
            // A truncated data chunk yields fewer frames than the header promised, so the array is
            // cut to what was read: 1000 promised and 600 present gives 600.
            return read == samples.length ? samples : Arrays.copyOf(samples, read);
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }
}
