/*
 * Creates a carrier table, fills it by index and wraps it in a filter bank. Byte-packed voice
 * chunks are then streamed through the bank, whose state carries over from one apply call to the
 * next.
 */
package annoying.filter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

/**
 * Entry points of the vocoder filter bank. Samples cross as little-endian ints in byte arrays.
 */
public final class Filters
{
    private Filters()
    {
    }

    public static FilterTable newTable(int length)
    {
        return new FilterTable(length);
    }

    public static void setTableValue(FilterTable table, int index, int value)
    {
        // An index outside the table throws ArrayIndexOutOfBoundsException.
        table.samples[index] = value;
    }

    /**
     * @param overlap the voice envelopes' smoothing, in samples.
     * @param chunkSize the most samples one apply call is given.
     */
    public static FilterBank newFilterBank(FilterTable table, int carrierLength, int overlap,
            int chunkSize)
    {
        return new FilterBank(table, carrierLength, overlap);
    }

    /**
     * Vocodes the voice samples of in into out, which is at least as long.
     */
    public static void apply(FilterBank bank, byte[] in, byte[] out)
    {
        // asIntBuffer reads only whole 4-byte groups, so a 10-byte input gives 2 samples. An out
        // array shorter than in makes put throw BufferOverflowException.
        IntBuffer voice = ByteBuffer.wrap(in).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer();
        IntBuffer result = ByteBuffer.wrap(out).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer();
        while (voice.hasRemaining())
        {
            result.put(bank.next(voice.get()));
        }
    }
}
