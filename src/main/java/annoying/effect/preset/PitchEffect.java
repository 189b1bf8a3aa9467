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

    private float pitchRatio;

    private float mix;

    private int grainSize;


    /**
     * Constructor for the application pitch effect.
     * @param name - the name of this effect
     * @param description - a description for this effect
     * @param grainSize - the grain size, in samples, used by the processor
     * @param pitchRatio - the pitch ratio used by the processor
     * @param mix - the overlap factor used by the processor
     */
    public PitchEffect(String name, String description, int grainSize, float pitchRatio, float mix)
    {
        super(name, description);

        this.grainSize = grainSize;
        this.pitchRatio = pitchRatio;
        this.mix = mix;
    }

    /**
     * @return the grain size, in samples.
     */
    public final int getGrainSize()
    {
        return this.grainSize;
    }

    @Override
    public final AudioProcessor createProcessor(Recording recording, int chunkSize)
    {
        // chunkSize becomes the processor's maximum buffer size.
        return new EchoProcessor(chunkSize, grainSize, pitchRatio, mix);
    }

    /**
     * @return the pitch ratio.
     */
    public final float getPitchRatio()
    {
        return pitchRatio;
    }
}
