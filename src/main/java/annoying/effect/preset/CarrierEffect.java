package annoying.effect.preset;

import android.util.Log;

import annoying.recording.Recording;
import annoying.effect.AudioProcessor;
import annoying.effect.Effect;
import annoying.effect.VocoderProcessor;

import java.io.IOException;
import java.io.InputStream;

/**
 * Implementation of a carrier effect using the Vocoder.
 *
 */
public final class CarrierEffect extends Effect
{
    private static final String TAG = CarrierEffect.class.getCanonicalName();

    private String resourceName;

    private int sampleRate;

    /**
     * Create a new {@code Effect} instance.
     *
     * @param name        - the effect name.
     * @param description - the effect description.
     * @param fileName    - the name of the carrier sound resource.
     */
    public CarrierEffect(String name, String description, String fileName)
    {
        super(name, description);
        this.resourceName = fileName;
        this.sampleRate = 22050;
    }

    @Override
    public final AudioProcessor createProcessor(Recording recording, int chunkSize)
    {
        // Load the carrier from the raw resources
        InputStream carrierGeneratorStream =
                this.getClass().getClassLoader().getResourceAsStream("res/raw/" + resourceName);
        try
        {
            // The processor reads the whole carrier in its constructor, so closing the stream in
            // finally happens after loading completes.
            return new VocoderProcessor(chunkSize, carrierGeneratorStream);
        }
        finally
        {
            try
            {
                // A close failure is only logged and does not replace the returned processor.
                carrierGeneratorStream.close();
            }
            catch (IOException ex)
            {
                Log.i(TAG, String.format("Warning when closing carrier effect file %s: %s",
                                         resourceName, ex.toString()));
            }
        }
    }
}
