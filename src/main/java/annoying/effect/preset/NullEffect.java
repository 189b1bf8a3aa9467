package annoying.effect.preset;

import annoying.recording.Recording;
import annoying.effect.AudioProcessor;
import annoying.effect.Effect;

/**
 * Null object implementation of an effect. Useful for representing the
 * states where no effect is applied as a effect that does nothing, rather
 * than as an empty effect.
 *
 */
public final class NullEffect extends Effect
{
    public NullEffect(String name)
    {
        super(name, name);

    }

    @Override
    public final AudioProcessor createProcessor(Recording recording, int chunkSize)
    {
        // NOP
        return null;
    }
}
