package annoying.app.audio;

import android.content.DialogInterface;

/**
 * This listener implements the dismissal of any
 * Android-based message box.
 */
public final class DismissListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		// Any button closes the dialog; which one was pressed is ignored.
		dialog.dismiss();
	}
}
