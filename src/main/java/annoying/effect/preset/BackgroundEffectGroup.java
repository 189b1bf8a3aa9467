/*
 * Builds three BackgroundEffect instances (stadium, traffic and disco) when the group is
 * constructed. Their names and descriptions are looked up from string resources through the given
 * Context.
 */
package annoying.effect.preset;

import android.content.Context;

import annoying.effect.Effect;
import annoying.effect.EffectGroup;
import annoying.effect.ResourceIds;

/**
 * Static group of background effects.
 *
 */
public final class BackgroundEffectGroup extends EffectGroup
{
    /**
     * Filled once in the constructor; each entry pairs resource strings with a WAV file name that
     * BackgroundEffect.createProcessor loads later.
     */
    private Effect[] effects;

    public BackgroundEffectGroup(Context context)
    {
        // The group name is a fixed string, while effect names come from string resources.
        super("Background FX");

        // Populate with available background effects
        effects = new Effect[] {
                new BackgroundEffect(
                        context.getString(ResourceIds.stadiumName),
                        context.getString(ResourceIds.stadiumDescription),
                        "stadium.wav"
                ),

                new BackgroundEffect(
                        context.getString(ResourceIds.trafficName),
                        context.getString(ResourceIds.trafficDescription),
                        "traffic.wav"
                ),

                new BackgroundEffect(
                        context.getString(ResourceIds.discoName),
                        context.getString(ResourceIds.discoDescription),
                        "disco.wav"
                ),
        };
    }

    @Override
    public final Effect[] getEffects()
    {
        // Returns the internal array itself, so a caller's changes to it are seen by the group.
        return this.effects;
    }
}
