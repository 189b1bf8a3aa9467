/*
 * Turns each voice sample into one output sample. Every band runs the voice and the carrier
 * through the same biquad, a one-pole follower tracks the magnitude of the voice band, and the
 * carrier band weighted by that envelope is summed. Calls to next must come once per sample and in
 * order.
 */
package annoying.filter;

/**
 * A channel vocoder: the voice and the looping carrier pass through the same band-pass filters,
 * and each carrier band is weighted by the voice band's envelope. The filter state, envelopes and
 * carrier position carry over from one chunk to the next.
 */
public final class FilterBank
{
    private static final int BANDS = 16;

    // Band centres as fractions of the sample rate, spaced evenly on a log scale.
    private static final double LOWEST = 0.005;

    private static final double HIGHEST = 0.35;

    private static final double Q = 4;

    private static final double GAIN = 4;

    private final FilterTable carrier;

    private final int carrierLength;

    private final double smoothing;

    private int carrierPosition;

    // Band-pass coefficients, normalised by a0: b0, b2 (b1 is 0), a1, a2.
    private final double[] b0 = new double[BANDS];

    private final double[] a1 = new double[BANDS];

    private final double[] a2 = new double[BANDS];

    // Two previous inputs and outputs of each band, for the voice and the carrier.
    private final double[][] voiceState = new double[BANDS][4];

    private final double[][] carrierState = new double[BANDS][4];

    private final double[] envelope = new double[BANDS];

    FilterBank(FilterTable carrier, int carrierLength, int overlap)
    {
        this.carrier = carrier;
        this.carrierLength = carrierLength;
        // An overlap of 0 or 1 gives 1, so the envelope jumps straight to each new magnitude; an
        // overlap of 64 moves it a sixty-fourth of the way per sample.
        this.smoothing = 1.0 / Math.max(1, overlap);
        for (int band = 0; band < BANDS; band++)
        {
            // Band 0 sits at 0.005 and band 15 at 0.35 of the rate, each band about 1.33 times, 70
            // to the power 1/15, above the previous one.
            double centre = LOWEST * Math.pow(HIGHEST / LOWEST, band / (double) (BANDS - 1));
            double w0 = 2 * Math.PI * centre;
            double alpha = Math.sin(w0) / (2 * Q);
            this.b0[band] = alpha / (1 + alpha);
            this.a1[band] = -2 * Math.cos(w0) / (1 + alpha);
            this.a2[band] = (1 - alpha) / (1 + alpha);
        }
    }

    private double filter(int band, double[] state, double x)
    {
        double y = b0[band] * (x - state[1]) - a1[band] * state[2] - a2[band] * state[3];
        state[1] = state[0];
        state[0] = x;
        state[3] = state[2];
        state[2] = y;
        return y;
    }

    final int next(int voiceSample)
    {
        int carrierSample = this.carrier.samples[this.carrierPosition];
        // The carrier wraps after carrierLength samples. carrierLength must be at least 1 and no
        // more than the table's length.
        this.carrierPosition = (this.carrierPosition + 1) % this.carrierLength;
        double sum = 0;
        for (int band = 0; band < BANDS; band++)
        {
            double voice = filter(band, this.voiceState[band], voiceSample);
            this.envelope[band] += (Math.abs(voice) - this.envelope[band]) * this.smoothing;
            sum += filter(band, this.carrierState[band], carrierSample) * this.envelope[band];
        }
        // Carrier and envelope are both on a 16-bit scale, so dividing by 32768 brings their
        // product back to that scale before it is clipped to the short range.
        long out = Math.round(sum * GAIN / 32768);
        return (int) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, out));
    }
}
