/*
 * Play/pause handler for IntentActivity. It first stops any running recording, then acts on the
 * player's state. On first use it loads the recorded file, shows the pause icon and registers a
 * PlayCompletionListener that restores the play icon when playback ends. Later clicks pause a
 * playing player or start a stopped one, swapping the icon each time.
 */
package annoying.app;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;

public final class PlayPauseClickListener implements View.OnClickListener {

    final IntentActivity intentActivity;

    public PlayPauseClickListener(IntentActivity activity) {
        this.intentActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Stop recording first
        this.intentActivity.stopRecording();

        // Check for MediaPlayer State
        switch(this.intentActivity.player.getState()) {
            // The file is loaded only in this state.
            case UNINITIALIZED:
                try {
                    Log.i(IntentActivity.logTag, "Initialize Media Player");
                    this.intentActivity.player.load(this.intentActivity.filePath);
                    this.intentActivity.playButton.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.annoying_pause,
                            0
                    );
                } catch (IOException ioe) {
                    Toast.makeText(
                            this.intentActivity,
                            R.string.record_play_file_error,
                            Toast.LENGTH_LONG
                    ).show();
                    // The break skips registering the completion listener when loading failed.
                    break;
                }
                this.intentActivity.player.setOnCompletionListener(new PlayCompletionListener(this));
                break;
            // STOPPED and PLAYING share one branch: isPlaying, not the reported state, decides
            // between pausing and starting.
            case STOPPED:
            case PLAYING:
                if (this.intentActivity.player.isPlaying()) {
                    this.intentActivity.player.pause();
                    this.intentActivity.playButton.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.annoying_play,
                            0
                    );
                    break;
                }
                // Reached when the player is not playing, so playback resumes and the icon becomes
                // pause.
                this.intentActivity.player.start();
                this.intentActivity.playButton.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.annoying_pause,
                        0
                );
                break;
            // Any other state leaves the player and the icon unchanged.
            default:
                break;
        }
    }

}
