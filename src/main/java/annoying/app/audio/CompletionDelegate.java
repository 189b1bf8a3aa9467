/*
 * Completion listener used by Player: it resets the finished MediaPlayer, forwards the event to an
 * optional wrapped listener, then marks the owning Player UNINITIALIZED.
 */
package annoying.app.audio;

import android.media.MediaPlayer;

/**
 * Resets the player once playback completes and forwards the event.
 */
final class CompletionDelegate implements MediaPlayer.OnCompletionListener {
    private Player player;
    private MediaPlayer.OnCompletionListener delegate;
    
	public CompletionDelegate(Player parent) {
            this.player = parent;
	}
        
        public CompletionDelegate(Player parent, MediaPlayer.OnCompletionListener delegate){
            this.player = parent;
            this.delegate = delegate;
        }

        @Override
	public final void onCompletion(MediaPlayer mplayer) {
            mplayer.reset();

            if (delegate != null){
                delegate.onCompletion(mplayer);
            }

            // Set after forwarding, so the wrapped listener still sees the player's previous
            // state.
            this.player.state = PlaybackState.UNINITIALIZED;	
	}    
}
