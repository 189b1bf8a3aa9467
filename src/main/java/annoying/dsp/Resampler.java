/*
 * Converts a sample array between rates by stepping through it at fromRate/toRate and blending
 * each pair of neighbours.
 */
package annoying.dsp;

/**
 * Sample rate conversion by linear interpolation.
 */
public final class Resampler
{
    private Resampler()
    {
    }

    /**
     * @return the samples at toRate: 44100 to 22050 halves the length.
     */
    public static int[] resample(int[] samples, int fromRate, int toRate)
    {
        // When the rates match or the input is empty, the very array passed is returned, not a
        // copy.
        if (fromRate == toRate || samples.length == 0)
        {
            return samples;
        }
        // Long arithmetic keeps the product from overflowing int; 1000 samples from 22050 to 8000
        // gives 362, with the fraction dropped.
        int[] output = new int[(int) ((long) samples.length * toRate / fromRate)];
        double step = (double) fromRate / toRate;
        for (int i = 0; i < output.length; i++)
        {
            double position = i * step;
            int left = (int) position;
            // Clamping right keeps the last output inside the input. Upsampling 22050 to 44100
            // gives step 0.5, so i=3 lands at 1.5 and averages samples 1 and 2.
            int right = Math.min(left + 1, samples.length - 1);
            double weight = position - left;
            output[i] = (int) Math.round(samples[left] + (samples[right] - samples[left]) * weight);
        }
        return output;
    }
}
