/*
 * Shares the playlist's selected file. With nothing selected it only shows an error toast.
 * Otherwise it stops any playback and opens a chooser for an ACTION_SEND intent that carries the
 * file as an audio/wav stream URI.
 */
package annoying.app;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

final class ShareClickListener implements View.OnClickListener {

	/** Reference to activity this listener is being invoked. */
	private PlaylistActivity activity;

	ShareClickListener(PlaylistActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
    if (activity.selectedFile == null) {
      Toast.makeText(activity, R.string.playlist_select_file_error,
      		Toast.LENGTH_LONG).show();
    } else {
      // player is null between the activity's onStop and onStart, so it is checked before use.
      if (activity.player != null && activity.player.isPlaying()) {
      	activity.player.stop();
      }
      final Intent shareIntent = new Intent();
      shareIntent.setAction(Intent.ACTION_SEND);
      shareIntent.putExtra(Intent.EXTRA_STREAM,
      		Uri.fromFile(activity.selectedFile));
      shareIntent.setType("audio/wav");
      activity.startActivity(Intent.createChooser(shareIntent,
      		activity.getResources().getText(R.string.send_to)));
    }
	}
}
