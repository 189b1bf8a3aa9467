/*
 * Effect group labelled "Distortion FX" that builds its effects once, at construction, from
 * localized strings: three pitch effects and three carrier effects, each carrier naming a WAV
 * file.
 */
package annoying.app.effects;

import android.content.Context;

import annoying.app.R;
import annoying.effect.EffectGroup;
import annoying.effect.Effect;
import annoying.effect.ResourceIds;
import annoying.effect.preset.CarrierEffect;
import annoying.effect.preset.PitchEffect;

public final class DistortionEffects extends EffectGroup {
	private Effect[] effects;
	
	public DistortionEffects(Context context) {
		super("Distortion FX");

		// The array order is the order getEffects returns; the numeric arguments of each
		// PitchEffect go unchanged to its constructor.
		this.effects = new Effect[] {
			new PitchEffect(context.getString(R.string.effect_pitch_alvin),
			context.getString(ResourceIds.pitchLowDescription), 250, 1.65f, 0.37f),
			new PitchEffect(context.getString(ResourceIds.pitchMidName),
			context.getString(ResourceIds.pitchMidDescription), 500, 0.8f, 0.4f),
			new CarrierEffect(context.getString(ResourceIds.annoyingRobotName),
			context.getString(ResourceIds.transformerDescription), "vocoder_annoying_robot.wav"),
			new CarrierEffect(context.getString(ResourceIds.gwendolinName),
			context.getString(ResourceIds.gwendolinDescription), "vocoder_gwendolin.wav"),
			new PitchEffect(context.getString(ResourceIds.pitchHighName),
			context.getString(ResourceIds.pitchHighDescription), 800, 0.85f, 0.8f),
		        new CarrierEffect(context.getString(ResourceIds.psychophonyName),
			context.getString(ResourceIds.psychophonyDescription), "vocoder_psychophony.wav")
		};
	}
	
	@Override
	public final Effect[] getEffects() {
		// The same array is returned on every call, so a caller that changes it changes the
		// group's list.
		return this.effects;
	}
}
