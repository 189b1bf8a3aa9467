/*
 * Handles the yes button of the delete dialog. It deletes the file held by the DeleteClickListener
 * that built it. On success it clears the selection, shows a toast and rebuilds the playlist; on
 * failure it logs and toasts an error.
 */
package annoying.app;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener {

	private DeleteClickListener listener;

	ConfirmDeleteListener(DeleteClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// If user confirms removal, just perform it, remove file from
		// view and refresh list.
		if (this.listener.file.delete()) {
			// This clears whatever file was selected, not only the deleted one, so sharing then
			// shows the select-a-file error.
			this.listener.activity.selectedFile = null;
			Toast.makeText(this.listener.activity, R.string.playlist_button_delete_ok,
					Toast.LENGTH_LONG).show();
			Log.i(PlaylistActivity.logTag,
					String.format("Removed file %s", this.listener.file.getName()));
			this.listener.activity.refreshPlaylist();
		} else {
			final String errorString = this.listener.activity
					.getString(R.string.playlist_button_delete_error);
			Log.e(PlaylistActivity.logTag, errorString);
			Toast.makeText(this.listener.activity, errorString, Toast.LENGTH_LONG).show();
		}
	}

}
