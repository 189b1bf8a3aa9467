package annoying.effect;

/**
 * Interface defining a process for altering a continuous audio stream.
 */
public interface AudioProcessor
{
    /**
     * Process the audio samples, altering the input or combining it with known
     * patterns.
     * @param input - the input stream of samples.
     * @return the transformed samples.
     */
    public int[] process(int[] input);
}
