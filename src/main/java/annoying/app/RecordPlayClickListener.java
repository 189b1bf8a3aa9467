/*
 * Play/pause handler for RecordActivity. It stops any running recording first, then acts on the
 * player's state. On first use it loads the recorded file, shows the pause icon and registers a
 * RecordPlaybackCompletionListener. Later clicks pause a playing player or start a stopped one,
 * with the icon following each change.
 */
package annoying.app;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;

public final class RecordPlayClickListener implements View.OnClickListener {

    final RecordActivity recordActivity;

    public RecordPlayClickListener(RecordActivity activity) {
        this.recordActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Stop recording first
        this.recordActivity.stopRecording();

        // Check for MediaPlayer State
        switch(this.recordActivity.player.getState()) {
            // Loading happens only in this state.
            case UNINITIALIZED:
                try {
                    Log.i(RecordActivity.logTag, "Initialize Media Player");
                    this.recordActivity.player.load(this.recordActivity.filePath);
                    this.recordActivity.playButton.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.annoying_pause,
                            0
                    );
                } catch (IOException ioe) {
                    Toast.makeText(
                            this.recordActivity,
                            R.string.record_play_file_error,
                            Toast.LENGTH_LONG
                    ).show();
                    // After a load error the break skips the completion listener and the player
                    // state is left as the load left it.
                    break;
                }
                this.recordActivity.player.setOnCompletionListener(new RecordPlaybackCompletionListener(this));
                break;
            // Both states take the same path; isPlaying decides between pausing and starting.
            case STOPPED:
            case PLAYING:
                if (this.recordActivity.player.isPlaying()) {
                    this.recordActivity.player.pause();
                    this.recordActivity.playButton.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.annoying_play,
                            0
                    );
                    break;
                }
                // The player is not playing here, so it is started and the pause icon is shown.
                this.recordActivity.player.start();
                this.recordActivity.playButton.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.annoying_pause,
                        0
                );
                break;
            // Other states are ignored.
            default:
                break;
        }
    }

}
