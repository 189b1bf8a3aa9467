/*
 * Extends MediaPlayer to track a PlaybackState: load sets the source and prepares asynchronously,
 * onPrepared starts playback, and each completion listener is wrapped in a CompletionDelegate.
 */
package annoying.app.audio;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * This is just a wrapper class for the generic Android player.
 */
public class Player extends MediaPlayer implements MediaPlayer.OnPreparedListener {
	private static final String logTag=Player.class.getCanonicalName();
	PlaybackState state;
        private OnCompletionListener completionListener;
	
	public Player() {
		this.state=PlaybackState.UNINITIALIZED;
		this.setOnPreparedListener(this);
		this.setOnCompletionListener(new CompletionDelegate(this));
	}
	
	public final PlaybackState getState() {
	    return this.state;
	}
	
	public final void load(String path) throws IOException {
		this.setDataSource(path);
		// prepareAsync returns at once, so the state is STOPPED until onPrepared starts playback
		// and sets PLAYING.
		this.prepareAsync();
		// there's an expectation the object will be used soon.
		this.state=PlaybackState.STOPPED;
	}
	
	// MediaPlayer.OnPreparedListener
	@Override
	public void onPrepared(MediaPlayer player) {
		Log.i(logTag, "MediaPlayer ready to play contents");
		this.start();
		this.state=PlaybackState.PLAYING;
	}
        
        @Override
        public void setOnCompletionListener(OnCompletionListener complete){
            // Each listener, even null, gets wrapped, so completion always resets the player and
            // marks it UNINITIALIZED.
            completionListener = new CompletionDelegate(this, complete);
            super.setOnCompletionListener(completionListener);
        }
	
	@Override
	public void stop() {
            if(this.isPlaying()){
		super.stop();
		this.state=PlaybackState.STOPPED;
            }
            
            // The completion callback runs even when nothing was playing, which resets the player;
            // passing null then leaves only the bare wrapper installed.
            if (this.completionListener != null){
                completionListener.onCompletion(this);
            }
            
            this.setOnCompletionListener(null);
	}
}
