/*
 * Keeps a file path and a rate as serializable fields. getFile builds a new File from the path on
 * every call, and the rate is returned exactly as given.
 */
package annoying.recording;

import java.io.File;
import java.io.Serializable;

/**
 * A recorded voice file and the sample rate it was recorded at.
 */
public final class Recording implements Serializable
{
    private final String filePath;

    private final int sampleRate;

    public Recording(String filePath, int sampleRate)
    {
        this.filePath = filePath;
        this.sampleRate = sampleRate;
    }

    public final int getSampleRate()
    {
        return this.sampleRate;
    }

    public final File getFile()
    {
        return new File(this.filePath);
    }
}
