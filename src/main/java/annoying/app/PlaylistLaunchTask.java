/*
 * A recording callback that, once processing finishes, dismisses the progress dialog and opens the
 * playlist from the filter activity. It passes the output path so the playlist adapter preselects
 * that file.
 */
package annoying.app;

import android.app.ProgressDialog;
import android.content.Intent;

import annoying.app.listener.NoOpRecordingCallback;

final class PlaylistLaunchTask extends NoOpRecordingCallback {

	private FilterSaveClickListener owner;
	private ProgressDialog progressDialog;
	private String filePath;

	PlaylistLaunchTask(FilterSaveClickListener owner,
			ProgressDialog progressDialog, String filePath) {
		this.owner = owner;
		this.progressDialog = progressDialog;
		this.filePath = filePath;
	}

	@Override
	public final void onFinished() {
		this.progressDialog.dismiss();
		final Intent intent = new Intent(this.owner.filterActivity, PlaylistActivity.class);
		intent.putExtra("filePath", filePath);
		this.owner.filterActivity.startActivity(intent);
	}

}
