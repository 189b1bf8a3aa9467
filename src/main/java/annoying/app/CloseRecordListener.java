/*
 * Dialog button listener that closes the given RecordActivity by calling finish on it, whichever
 * button was pressed.
 */
package annoying.app;

import android.content.DialogInterface;

final class CloseRecordListener implements DialogInterface.OnClickListener {

    private RecordActivity recordActivity;

    CloseRecordListener(RecordActivity activity) {
        this.recordActivity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.recordActivity.finish();
    }
}
