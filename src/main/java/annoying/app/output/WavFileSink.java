package annoying.app.output;

import android.util.Log;

import annoying.wav.WavFile;

import java.io.File;
import java.io.IOException;

/**
 * Build a WAV file sink for pushing output of effects 
 * to external long-term storage for later listens.
 */
public class WavFileSink implements AudioSink
{
    private static final String TAG = WavFileSink.class.getCanonicalName();
    
    private WavFile file;
    private int sampleCount;
    
    /**
     * Build a new WAV file sink for saving filtered output to a RIFF WAV file. 
     */
    public WavFileSink(String location, int sampleRate)
            throws IOException
    {
        // Reserve room for ten seconds of samples up front.
        file = WavFile.create(new File(location), sampleRate * 10, sampleRate);
        
        // We'll increment this number as we add chunks of samples
        // to the file.
        sampleCount = 0;
    }
    
    @Override
    public final void close()
    {
        // Overwrite the file length with the actual number of samples.
        file.setFrameCount(sampleCount);
        
        try
        {
            this.file.close();
        }
        catch (java.io.IOException ioEx)
        {
            Log.e(TAG, "Error closing output WAV file. Some contents may not be flushed.", ioEx);
        }
    }
    
    @Override
    public final void write(int[] buffer)
    {
        try
        {
            // One frame is written per int in the chunk, and only written frames are counted.
            this.file.writeFrames(buffer, buffer.length);
            sampleCount += buffer.length;
        }
        catch (java.io.IOException ioEx)
        {
            Log.e(TAG, "Error writing chunk to WAV file", ioEx);
        }
    }

}
