/*
 * Handles each playlist row's delete button by logging the request and opening a cancelable yes/no
 * dialog that names the file. Yes runs a ConfirmDeleteListener that reads this object's activity
 * and file; no gets a DismissListener.
 */
package annoying.app;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

import annoying.app.audio.DismissListener;

import java.io.File;

final class DeleteClickListener implements View.OnClickListener {

	final PlaylistActivity activity;
	/**
	 * Not final and read only when yes is pressed, so the dialog deletes whatever file this field
	 * holds at that moment.
	 */
	File file;

	public DeleteClickListener(PlaylistActivity activity, File file) {
		this.activity = activity;
		this.file = file;
	}

	@Override
	public final void onClick(View v) {        
    Log.i(PlaylistActivity.logTag, String.format("Request removal of file %s", file.getName()));
    final ConfirmDeleteListener onConfirm = new ConfirmDeleteListener(this);
    final String message = this.activity.getString(R.string.playlist_confirm_delete_message,
    		file.getName());
    new AlertDialog.Builder(activity)
    		.setTitle(R.string.playlist_confirm_delete_title)
    		.setMessage(message)
    		.setIcon(R.drawable.alerts_and_states_warning)
    		.setCancelable(true)
    		.setPositiveButton(android.R.string.yes, onConfirm)
    		.setNegativeButton(android.R.string.no, new DismissListener())
    		.show();
	}
}
