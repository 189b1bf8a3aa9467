package annoying.app.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import annoying.wav.WavFile;

import java.io.File;
import java.io.IOException;

/**
 * Captures mono microphone audio on its own thread and writes it to a WAV file until stop is
 * requested.
 */
public class Recorder implements Runnable {
	private static final String logTag=Recorder.class.getCanonicalName();
	private AudioRecord audioRecord;
	private short[] buffer;
	
	private volatile boolean stopRequested;
	private int sampleRate;
	private int audioFormat;
	private String outputPath;
	
	public Recorder (String destination) {
		outputPath=destination;
                sampleRate = 22050;
                audioFormat = AudioFormat.ENCODING_PCM_16BIT;
                // The minimum size is a byte count, but the buffer below holds that many shorts,
                // so it spans twice that many bytes.
                int length=AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, audioFormat);
                
                // fall back to 8 bit samples when 16 bit ones are not supported
                if(length == AudioRecord.ERROR_BAD_VALUE){
                    audioFormat = AudioFormat.ENCODING_PCM_8BIT;
                    length = AudioRecord.getMinBufferSize(sampleRate,AudioFormat.CHANNEL_IN_MONO, audioFormat);
                }
                
	 	// Still ERROR_BAD_VALUE means neither 16 nor 8 bit capture works at 22050 Hz mono.
	 	if (length==AudioRecord.ERROR_BAD_VALUE) {
	 		throw new RuntimeException("Hardware not supported");
	 	}
		
	 	this.buffer=new short[length];
	}
	
	/**
	 * @return true if this recorder is available for capturing new data
	 */
	public final boolean start() {
		// A thread is only started while no AudioRecord is held; true is returned either way.
		if (this.audioRecord==null) {
			this.stopRequested=false;
			// begin capturing data from the microphone
			Thread recordingThread=new Thread(this);
			recordingThread.start();			
		}		
		return true;
	}
	
	/**
	 * Requests this recorder to terminate.
	 */
	public final void stop() {	
		this.stopRequested=true;
	}
	
	/**
	 * @return true if the recording process is running.
	 */
	public final boolean isRecording() {
	    // A state above zero means the AudioRecord was initialized.
	    return !stopRequested && audioRecord != null && audioRecord.getState() > 0;
	}
	
	/**
	 * @return the codec sample rate.
	 */
	public final int getSampleRate() {
		return this.sampleRate;
	}

	@Override
	public void run() {
		WavFile destinationFile=null;
		
		try {
			// The second argument, sampleRate*10, is 220500 at 22050 Hz; setFrameCount replaces
			// the count once recording ends.
			destinationFile=WavFile.create(
				new File(this.outputPath),
				this.sampleRate*10,
				this.sampleRate
			);			
		} catch (Exception e) {
			Log.e(logTag, 
				String.format("Could not allocate output WAV file due to %s. Cancelling recording", e.getMessage())
			);
			// can't do anything, bail out
			return;
		}
		
		// the size must be in bytes, not shorts
                this.audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
				AudioFormat.CHANNEL_IN_MONO, audioFormat, this.buffer.length*2);
                
                this.audioRecord.startRecording();
		
		int samplesRead=0;
		try {
			int[] intbuffer=new int[this.buffer.length];
			while (!stopRequested) {
				// A failed read returns a negative error code and gives no samples.
				int read=Math.max(0, this.audioRecord.read(this.buffer, 0, this.buffer.length));
				samplesRead+=read;
				
				// Samples are widened to int because writeFrames takes an int array.
				for (int i=0;i<read;i++) {
					intbuffer[i]=this.buffer[i];
				}
				
				try {
					destinationFile.writeFrames(intbuffer, read);
				} catch (Exception e) {
					Log.e(logTag, String.format("Unexpected error %s flushing contents to WAV file", e.getMessage()));
				}
			}
		} finally {
		    // Released in finally so the microphone is freed even if reading throws; clearing it
		    // lets start launch a new thread.
		    this.audioRecord.release();
		    this.audioRecord = null;
		}

		Log.i(logTag, String.format("Finished recording audio of %s bytes", samplesRead));
		// samplesRead sums the counts returned by read, one short per mono frame.
		destinationFile.setFrameCount(samplesRead);
		try {
			destinationFile.close();
		} catch (IOException e) {
			Log.w(logTag, 
				String.format("Unexpected exception %s closing voice WAV file. Some contents may not be flushed out.", e.getMessage())
			);
		}
	}
}
