package annoying.effect;

/**
 * String resource ids for the effect names and descriptions.
 *
 */
public final class ResourceIds
{
    /**
     * Each description id is its name id plus one. The fields are not final, so any code can
     * reassign them.
     */
    public static int discoName = 2131165228;

    public static int discoDescription = 2131165229;

    public static int stadiumName = 2131165224;

    public static int stadiumDescription = 2131165225;

    public static int trafficName = 2131165226;

    public static int trafficDescription = 2131165227;

    public static int singingAlienName = 2131165234;

    public static int singingAlienDescription = 2131165235;

    public static int gwendolinName = 2131165230;

    public static int gwendolinDescription = 2131165231;

    public static int psychophonyName = 2131165232;

    public static int psychophonyDescription = 2131165233;

    public static int annoyingRobotName = 2131165236;

    public static int annoyingRobotDescription = 2131165237;

    public static int transformerName = 2131165238;

    public static int transformerDescription = 2131165239;

    public static int pitchLowName = 2131165240;

    public static int pitchLowDescription = 2131165241;

    public static int pitchMidName = 2131165242;

    public static int pitchMidDescription = 2131165243;

    public static int pitchHighName = 2131165244;

    public static int pitchHighDescription = 2131165245;
}
