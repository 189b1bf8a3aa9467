/*
 * Filter listener for IntentActivity. When processing finishes, it dismisses the progress dialog
 * and returns a file URI for the output path to the caller as an OK result with a WhatsApp
 * recording action. It then closes the activity.
 */
package annoying.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;

import annoying.app.audio.FilterListener;

import java.io.File;

final class WhatsAppResultCallback implements FilterListener {

    private IntentActivity intentActivity;
    private ProgressDialog progressDialog;
    private String filePath;

    WhatsAppResultCallback(IntentActivity activity, ProgressDialog dialog, String filePath) {
        this.intentActivity = activity;
        this.progressDialog = dialog;
        this.filePath = filePath;
    }

    @Override
    public final void onFinished() {
        // The dialog is dismissed before the activity finishes so it does not outlive its window.
        this.progressDialog.dismiss();

        // Create file:///:path read uri
        Uri read = Uri.fromFile(new File(this.filePath));

        // Create Intent with uri
        Intent whatsAppIntent = new Intent("com.whatsapp.action.WHATSAPP_RECORDING", read);

        // Return to WhatsApp Call
        this.intentActivity.setResult(Activity.RESULT_OK, whatsAppIntent);
        // setResult must come before finish for the result to reach the calling app.
        this.intentActivity.finish();
    }

    @Override
    public final void onStarted() {
        // Nothing to do at the moment
    }
}
