/*
 * Runs each chunk through a native filter bank built from a carrier. The constructor decodes the
 * carrier WAV into a FilterTable and builds the bank with a fixed overlap of 64. Then process
 * packs the ints into a little-endian byte array, lets Filters.apply fill the output array and
 * unpacks the result.
 */
package annoying.effect;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import annoying.audio.wav.WavReader;
import annoying.filter.FilterBank;
import annoying.filter.FilterTable;
import annoying.filter.Filters;

import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Implementation of the AudioProcessor interface that applies the native
 * vocoder filter with a carrier read from a stream.
 *
 */
public class VocoderProcessor implements AudioProcessor
{
    /**
     * Class logger.
     */
    private static Logger log = LoggerFactory.getLogger(VocoderProcessor.class);

    /**
     * Runs once at class load; on failure it only logs a warning, and the class still loads.
     */
    static
    {
        // Load the native library
        try
        {
            System.loadLibrary("vocoder");
            log.info("Loaded vocoder native library...");
        }
        catch (UnsatisfiedLinkError ex)
        {
            log.warn("Could not load vocoder native library", ex);
        }
    }

    private int overlap = 64;

    private int chunkSize;

    private ByteBuffer inBuffer;

    private ByteBuffer outBuffer;

    private FilterBank filter;


    public VocoderProcessor(int chunkSize, InputStream carrier)
    {
        this.chunkSize = chunkSize;

        int[] carrierSamples = WavReader.readSamples(carrier);
        FilterTable table = Filters.newTable(carrierSamples.length);
        for (int i = 0; i < carrierSamples.length; i++)
        {
            Filters.setTableValue(table, i, carrierSamples[i]);
        }
        log.debug("Loaded carrier for chunkSize {}", chunkSize);

        this.filter = Filters.newFilterBank(table, carrierSamples.length, overlap, chunkSize);
        // Four bytes per int sample, so exactly chunkSize samples fit; a longer input makes the
        // int view's put throw BufferOverflowException.
        this.inBuffer =
                ByteBuffer.allocate(chunkSize * 4).order(ByteOrder.LITTLE_ENDIAN);
        this.outBuffer =
                ByteBuffer.allocate(chunkSize * 4).order(ByteOrder.LITTLE_ENDIAN);
    }

    @Override
    public final int[] process(int[] input)
    {
        ((Buffer)this.inBuffer).rewind();
        ((Buffer)this.outBuffer).rewind();
        // The view shares the byte array and was created after order(), so it writes little-endian
        // ints starting at the rewound position 0.
        this.inBuffer.asIntBuffer().put(input);
        Filters.apply(this.filter, this.inBuffer.array(), this.outBuffer.array());
        ((Buffer)this.outBuffer).rewind();

        int[] output = new int[input.length];
        // Only input.length ints are read back, so a short final chunk returns just its own
        // samples.
        this.outBuffer.asIntBuffer().get(output);
        return output;
    }
}
