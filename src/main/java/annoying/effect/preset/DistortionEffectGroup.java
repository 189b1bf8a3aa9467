/*
 * Builds five CarrierEffect instances when constructed, taking each display name and description
 * from string resources through the Context and pairing them with a vocoder WAV resource.
 * CarrierEffect later opens that file from res/raw and passes it to a VocoderProcessor.
 */
package annoying.effect.preset;

import android.content.Context;

import annoying.effect.Effect;
import annoying.effect.EffectGroup;
import annoying.effect.ResourceIds;

/**
 * Static group of carrier (vocoder) effects.
 */
public final class DistortionEffectGroup extends EffectGroup
{
    /**
     * Fixed at construction; the order of entries here is the order callers see.
     */
    private Effect[] effects;

    /**
     * Create the group with its carrier effects.
     */
    public DistortionEffectGroup(Context context)
    {
        // The group title is a literal, unlike the effect names, which come from resources.
        super("Distortion FX");

        // Populate with available carrier effects
        effects = new Effect[]{
                new CarrierEffect(
                        context.getString(ResourceIds.gwendolinName),
                        context.getString(ResourceIds.gwendolinDescription),
                        "vocoder_gwendolin.wav"
                ),

                new CarrierEffect(
                        context.getString(ResourceIds.psychophonyName),
                        context.getString(ResourceIds.psychophonyDescription),
                        "vocoder_psychophony.wav"
                ),

                new CarrierEffect(
                        context.getString(ResourceIds.singingAlienName),
                        context.getString(ResourceIds.singingAlienDescription),
                        "vocoder_singing_alien.wav"
                ),

                new CarrierEffect(
                        context.getString(ResourceIds.annoyingRobotName),
                        context.getString(ResourceIds.annoyingRobotDescription),
                        "vocoder_annoying_robot.wav"
                ),

                new CarrierEffect(
                        context.getString(ResourceIds.transformerName),
                        context.getString(ResourceIds.transformerDescription),
                        "vocoder_transformer.wav"
                ),
        };
    }

    /**
     * @return the effects collection for this group.
     */
    @Override
    public final Effect[] getEffects()
    {
        // Returns the internal array rather than a copy, so edits by a caller change the group.
        return effects;
    }
}
