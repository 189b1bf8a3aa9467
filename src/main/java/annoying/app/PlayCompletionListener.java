/*
 * Completion handler that puts the play icon back on IntentActivity's play button when playback
 * ends. It reaches the activity through the PlayPauseClickListener it was built with.
 */
package annoying.app;

import android.media.MediaPlayer;

final class PlayCompletionListener implements MediaPlayer.OnCompletionListener {

    private PlayPauseClickListener listener;

    PlayCompletionListener(PlayPauseClickListener listener) {
        this.listener = listener;
    }
    @Override
    public final void onCompletion(MediaPlayer mp) {
        this.listener.intentActivity.playButton.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.annoying_play,
                0
        );
    }
}
