package annoying.effect.preset;

import annoying.recording.Recording;
import annoying.effect.AudioProcessor;
import annoying.effect.EchoProcessor;
import annoying.effect.Effect;

/**
 * Implementation of an effect that applies pitch effects to the recorded
 * samples.
 *
 */
public class PitchEffect extends Effect
{
    private static final String TAG = PitchEffect.class.getCanonicalName();

    private float feedback;

    private float depth;

    private int delay;


    /**
     * Constructor for the application pitch effect.
     * @param name - the name of this effect
     * @param description - a description for this effect
     * @param delay - the grain size, in samples, used by the processor
     * @param feedback - the pitch ratio used by the processor
     * @param depth - the overlap factor used by the processor
     */
    public PitchEffect(String name, String description, int delay, float feedback, float depth)
    {
        super(name, description);

        this.delay = delay;
        this.feedback = feedback;
        this.depth = depth;
    }

    /**
     * @return the delay, in samples.
     */
    public final int getDelay()
    {
        return this.delay;
    }

    @Override
    public final AudioProcessor createProcessor(Recording recording, int chunkSize)
    {
        // The arguments are remapped: chunkSize becomes the maximum buffer size, delay the grain
        // size, feedback the pitch ratio and depth the mix.
        return new EchoProcessor(chunkSize, delay, feedback, depth);
    }

    /**
     * @return the feedback factor.
     */
    public final float getFeedback()
    {
        return feedback;
    }
}
