package annoying.effect;

/**
 * An AudioProcessor implementation that mixes the input stream of samples with
 * the samples from a static buffer.
 *
 */
public final class MixerProcessor implements AudioProcessor
{
    /**
     * The sample buffer that is to be mixed in with the input samples.
     */
    private int[] carrier;

    /**
     * Persists across calls, so the carrier continues from where the previous chunk stopped.
     */
    private int position = 0;

    /**
     * Creates a new AudioProcessor that mixes the input samples with the static
     * buffer data.
     *
     * @param carrier - the static buffer to mix
     */
    public MixerProcessor(int[] carrier)
    {
        // The carrier must be non-empty. Indexing an empty array throws
        // ArrayIndexOutOfBoundsException.
        this.carrier = carrier;
        this.position = 0;
    }

    @Override
    public int[] process(int[] input)
    {
        int[] output = new int[input.length];
        for (int i = 0; i < input.length; i++)
        {
            // Weighted 80/20. For example, input 1000 and carrier 500 give 800 + 100 = 900.
            output[i] = (int)(input[i] * 0.8 + carrier[position] * 0.2);
            position = (position + 1) % carrier.length;
        }
        return output;
    }

}
