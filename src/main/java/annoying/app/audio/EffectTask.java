package annoying.app.audio;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import annoying.app.R;
import annoying.app.output.AudioSink;
import annoying.recording.Recording;
import annoying.wav.WavFile;
import annoying.effect.AudioProcessor;
import annoying.effect.Effect;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import com.google.common.io.Closeables;

/**
 * This class handles the I/O operations and data transference (PCM samples)
 * between the persistent and non-persistent media.
 * This is done in a separate worker thread provided by Android's {@link android.os.AsyncTask} .
 *
 */
public class EffectTask extends AsyncTask {
	private static final String logTag=EffectTask.class.getCanonicalName();
	private int bufferSize;
	private Recording input;
	private AudioSink output;
        private Activity activity;
	private FilterListener listener;
	
	public EffectTask(Activity activity, Recording input, AudioSink output) {
		// Frames read and processed per pass; the processor is created with the same size.
		this.bufferSize=1024;
                this.activity = activity;
		this.input=input;
		this.output=output;
	}

	/**
	 * Only the first effect is used; an empty array throws ArrayIndexOutOfBoundsException.
	 */
	private FilterResult applyEffect(Effect... params){
            Effect effect = params[0];
            AudioProcessor processor = effect.createProcessor(input, bufferSize);
            WavFile voiceFile;
            InputStream foundFile = null;
        
            Log.i(logTag, "Opening recorded voice...");
        
            try {
                foundFile = new FileInputStream(input.getFile());        
                voiceFile = WavFile.open(foundFile);
            } catch (Exception e) {
		// Open failures close the file and return before onStarted, so the listener never sees a
		// start.
		Closeables.closeQuietly(foundFile);
		return new FilterError(e);
            }

            if (listener!=null) listener.onStarted();
		
            int[] dataBuffer = new int[bufferSize];
            int loaded;
            try {
                // The frames of each read are processed and written before the loop checks for a
                // zero read or cancellation.
                do {
                    try {
                        loaded=voiceFile.readFrames(dataBuffer, bufferSize);
                    } catch (Exception e) {
                        Log.e(logTag, "Unexpected error reading voice recording frames", e);
                        // Returning here still closes the input stream in the finally block.
                        return new FilterError(e);
                    }
                    
                    int[] processed = processor.process(Arrays.copyOf(dataBuffer, loaded));
                    output.write(processed);
                    
		} while (loaded>0 && !isCancelled());
            } finally {
                try {
                    foundFile.close();
                } catch (IOException e){
                    // The recording was only read, so a failed close loses nothing.
                }
            }
			
            // loaded is normally 0 at end of file; a cancelled run keeps the last positive count.
            return new FilterResult(loaded);
	}
	
	public final void setListener(FilterListener listener) {
            this.listener=listener;
	}
	
	@Override
	protected Object doInBackground(Object[] filters) {
            // execute(effect) on this raw task hands over an Object[]: its first element is the effect.
            return applyEffect((Effect)filters[0]);
	}
        
        @Override
        protected void onCancelled(){
            if(output != null){
                output.close();
            }
        }

	@Override
	protected void onPostExecute(Object result) {
            
            FilterResult res = (FilterResult) result;
            
            // The sink is closed whatever the result, before the listener is told processing
            // finished. On error the activity finishes unless cancelled.
            output.close();
            if(res.isError()){
                if (!isCancelled()) {
                    Toast.makeText(activity, R.string.filter_record_file_error, Toast.LENGTH_LONG).show();
                    Log.e(logTag, "Inconsistency... voice file could not be opened", (Exception) res.getValue());
                    activity.finish();
                }
            } else{
                if (listener != null){
                    listener.onFinished();
                }
            }   
	}
}
