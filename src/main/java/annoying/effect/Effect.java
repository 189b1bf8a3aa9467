package annoying.effect;

import annoying.recording.Recording;

import java.io.Serializable;

/**
 * Abstract class that defines the main behavior of an effect.
 *
 */
public abstract class Effect implements Serializable
{
    private String name;

    private int counter;

    private String description;

    /**
     * @param name - the effect name.
     * @param description - the effect description.
     */
    public Effect(String name, String description)
    {
        // Both strings are stored as given, with no null check. NullEffect passes its name as the
        // description.
        this.name = name;
        this.counter = 0;
        this.description = description;
    }

    /**
     * Creates the processor for the current effect and the specified recording
     * and chunk size.
     * @param recording - The recording for which the processor should work.
     * @param chunkSize - The maximum size of the audio buffer that should be
     *                   processed, in terms of samples.
     * @return the created {@link AudioProcessor}.
     */
    public abstract AudioProcessor createProcessor(Recording recording, int chunkSize);

    /**
     * @return the effect name.
     */
    public final String getName()
    {
        return this.name;
    }

    /**
     * @return the effect description.
     */
    public final String getDescription()
    {
        return this.description;
    }

    /**
     * Returns only the name, so anything rendering an effect through toString shows no
     * description.
     */
    @Override
    public String toString()
    {
        // A null name yields null here.
        return name;
    }
}
