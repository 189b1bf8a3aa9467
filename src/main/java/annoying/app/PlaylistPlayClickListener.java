/*
 * Play button handler for PlaylistActivity. A playing player is stopped. Otherwise, with no file
 * selected a toast is shown, and with a file selected it is loaded, the icon switches to pause and
 * a PlaybackCompletionListener is registered.
 */
package annoying.app;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;

final class PlaylistPlayClickListener implements View.OnClickListener {

    final PlaylistActivity playlistActivity;

    PlaylistPlayClickListener(PlaylistActivity activity) {
        this.playlistActivity = activity;
    }

    @Override
    public final void onClick(View v) {

        // Stopping takes priority, so a click during playback never loads another file.
        if (this.playlistActivity.player != null && this.playlistActivity.player.isPlaying()) {
            this.playlistActivity.player.stop();
        } else if (this.playlistActivity.selectedFile == null) {
            Toast.makeText(
                    this.playlistActivity,
                    R.string.playlist_select_file_error,
                    Toast.LENGTH_LONG
            ).show();
        } else {
            try {
                this.playlistActivity.player.load(
                        this.playlistActivity.selectedFile.getAbsolutePath()
                );
                // Change play icon to pause icon
                this.playlistActivity.playButton.setImageResource(R.drawable.av_pause);
            } catch (IOException e) {
                // One string serves both the log entry and the toast.
                final String errorMessage = this.playlistActivity.getString(
                        R.string.playlist_select_file_error
                );
                Log.e(PlaylistActivity.logTag, errorMessage, e);
                Toast.makeText(this.playlistActivity, errorMessage, Toast.LENGTH_LONG).show();
                // Returning skips the completion listener for a file that failed to load.
                return;
            }

            this.playlistActivity.player.setOnCompletionListener(new PlaybackCompletionListener(this));
        }
    }
}
