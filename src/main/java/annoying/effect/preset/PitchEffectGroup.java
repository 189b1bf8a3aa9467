/*
 * Builds three PitchEffect presets at construction, with names and descriptions from string
 * resources. Each preset fixes the grain size, pitch ratio and mix that are later passed to
 * EchoProcessor.
 */
package annoying.effect.preset;

import android.content.Context;

import annoying.effect.Effect;
import annoying.effect.EffectGroup;
import annoying.effect.ResourceIds;

/**
 * Static group of pitch effects.
 */
public final class PitchEffectGroup extends EffectGroup
{
    private Effect[] effects;

    public PitchEffectGroup(Context context)
    {
        super("Pitch FX");
        // Arguments are grain size, pitch ratio and mix; copy spacing is round(grain*(1-mix)), so
        // 800 and 0.8 give copies every 160 samples.
        effects = new Effect[]{
                new PitchEffect(
                        context.getString(ResourceIds.pitchLowName),
                        context.getString(ResourceIds.pitchLowDescription),
                        250,
                        1.65f,
                        0.37f
                ),

                new PitchEffect(
                        context.getString(ResourceIds.pitchMidName),
                        context.getString(ResourceIds.pitchMidDescription),
                        500,
                        0.8f,
                        0.4f
                ),

                new PitchEffect(
                        context.getString(ResourceIds.pitchHighName),
                        context.getString(ResourceIds.pitchHighDescription),
                        800,
                        0.85f, 0.8f
                ),
        };
    }

    /**
     * @return the effects collection for this group.
     */
    @Override
    public final Effect[] getEffects()
    {
        // Returns the internal array itself, not a copy.
        return effects;
    }
}
