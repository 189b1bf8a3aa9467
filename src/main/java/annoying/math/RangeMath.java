/*
 * Linear interpolation between ranges, in int with rounding and in float without it.
 */
package annoying.math;

/**
 * Linear maps from one range onto another.
 */
public final class RangeMath
{
    private RangeMath()
    {
    }

    /**
     * Maps v from inMin..inMax onto outMin..outMax, rounded to the nearest whole value.
     */
    public static int scale(int v, int inMin, int inMax, int outMin, int outMax)
    {
        // The division is done in double, and values outside the input range extrapolate rather
        // than clamp: scale(3, 0, 8, 0, 100) gives 37.5, which rounds to 38.
        return (int) Math.round(outMin + (v - inMin) * (double) (outMax - outMin) / (inMax - inMin));
    }

    /**
     * Maps v from inMin..inMax onto outMin..outMax.
     */
    public static float scale(float v, float inMin, float inMax, float outMin, float outMax)
    {
        return outMin + (v - inMin) * (outMax - outMin) / (inMax - inMin);
    }
}
