/*
 * Dialog button listener that closes the given IntentActivity by calling finish on it, whichever
 * button was pressed.
 */
package annoying.app;

import android.content.DialogInterface;

final class DismissFinishListener implements DialogInterface.OnClickListener {

    private IntentActivity intentActivity;

    DismissFinishListener(IntentActivity activity) {

        this.intentActivity = activity;

    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        this.intentActivity.finish();

    }
}
