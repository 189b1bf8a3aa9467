/*
 * Plays chunks of samples through a mono 16-bit PCM AudioTrack in streaming mode, which starts
 * playing as soon as the sink is built. Each write narrows the ints to shorts and packs them
 * little-endian into bytes for the track. Close stops and releases the track, so no write may
 * follow it.
 */
package annoying.app.output;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Wrapper implementation for AudioTracks so we can listen to 
 * what we're producing. 
 */
public class SpeakerAudioSink implements AudioSink
{
	private static final String TAG = SpeakerAudioSink.class.getCanonicalName();
	
	private AudioTrack track;
	private int bufferSize;
	private short[] samples;

	public SpeakerAudioSink(int sampleRate)
	{
		Log.i(TAG, "Setting up speakers...");

		// The smallest buffer the platform accepts for this rate and format becomes the track's
		// buffer size.
		bufferSize = AudioTrack.getMinBufferSize(
				sampleRate, 
				AudioFormat.CHANNEL_OUT_MONO, 
				AudioFormat.ENCODING_PCM_16BIT);
		
		track = new AudioTrack(
				AudioManager.STREAM_MUSIC,
				sampleRate,
				AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT,
				bufferSize,
				AudioTrack.MODE_STREAM);
		
		track.play();
	}
	
	@Override
	public final void close()
	{
		if (track.getPlayState() != AudioTrack.PLAYSTATE_STOPPED)
		{
			track.stop();
		}
		track.release();
		
	}
	
	@Override
	public final void write(int[] shorts)
	{
	    samples = new short[shorts.length];
	    for (int i=0; i < shorts.length; i++)
	    {
	        // The cast keeps only the low 16 bits, so out-of-range values wrap, e.g. 40000 becomes
	        // -25536.
	        samples[i] = (short)shorts[i];
	    }
	    
	    // Two bytes per sample in little-endian order, the layout 16-bit PCM expects; 512 samples
	    // give 1024 bytes.
	    ByteBuffer b = ByteBuffer.allocate(shorts.length * 2).order(
	            ByteOrder.LITTLE_ENDIAN);
	    
	    b.asShortBuffer().put(samples);
	    byte[] bytes = b.array();
	    
		track.write(bytes, 0, bytes.length);
	}
}
