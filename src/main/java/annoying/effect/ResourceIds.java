/*
 * Maps each effect's name and description to a string resource id in the generated R class; the
 * preset groups resolve these ids through Context.getString.
 */
package annoying.effect;

import annoying.app.R;

/**
 * String resource ids for the effect names and descriptions.
 *
 */
public final class ResourceIds
{
    /**
     * Fields are public and non-final, so any code can reassign them. The disco, stadium and
     * traffic ids feed the background group's mixer effects.
     */
    public static int discoName = R.string.effect_disco;

    public static int discoDescription = R.string.effect_disco_description;

    public static int stadiumName = R.string.effect_stadium;

    public static int stadiumDescription = R.string.effect_stadium_description;

    public static int trafficName = R.string.effect_traffic;

    public static int trafficDescription = R.string.effect_traffic_description;

    /**
     * The ids from singing alien through transformer feed the distortion group's vocoder effects,
     * which that group lists in a different order.
     */
    public static int singingAlienName = R.string.effect_singing_alien;

    public static int singingAlienDescription = R.string.effect_singing_alien_description;

    public static int gwendolinName = R.string.effect_gwendolin;

    public static int gwendolinDescription = R.string.effect_gwendolin_description;

    public static int psychophonyName = R.string.effect_psychophony;

    public static int psychophonyDescription = R.string.effect_psychophony_description;

    public static int annoyingRobotName = R.string.effect_annoying_robot;

    public static int annoyingRobotDescription = R.string.effect_annoying_robot_description;

    public static int transformerName = R.string.effect_transformer;

    public static int transformerDescription = R.string.effect_transformer_description;

    /**
     * The low, mid and high pitch ids feed the pitch group, and their resource keys are named
     * differently from these fields.
     */
    public static int pitchLowName = R.string.effect_pitch_alvin;

    public static int pitchLowDescription = R.string.effect_pitch_alvin_description;

    public static int pitchMidName = R.string.effect_pitch_barry;

    public static int pitchMidDescription = R.string.effect_pitch_barry_description;

    public static int pitchHighName = R.string.effect_pitch_startrek;

    public static int pitchHighDescription = R.string.effect_pitch_startrek_description;
}
