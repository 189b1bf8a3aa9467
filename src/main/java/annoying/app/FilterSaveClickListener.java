/*
 * Click handler that saves the effect chosen on the current tab, applied to the activity's
 * recording, as a new WAV file. It gets the effect from the tab's fragment, builds the output path
 * from the storage directory and the next recording name, and opens a WavFileSink at the
 * recording's sample rate. It then shows an indeterminate, non-cancelable progress dialog and runs
 * an EffectTask in the background. The task reports to a PlaylistLaunchTask, which is given the
 * dialog and the file path.
 */
package annoying.app;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import annoying.app.exception.NoSdCardException;
import annoying.app.audio.EffectTask;
import annoying.app.provider.EffectProvider;
import annoying.app.output.WavFileSink;
import annoying.effect.Effect;

final class FilterSaveClickListener implements View.OnClickListener {

    final FilterActivity filterActivity;

    FilterSaveClickListener(FilterActivity activity) {
        this.filterActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Check if Effect is initialized
        final String effectTag = this.filterActivity.tabHost.getCurrentTabTag();
        // The fragment is looked up under the current tab's tag, and the cast requires that
        // fragment to implement EffectProvider.
        final EffectProvider ep = (EffectProvider)
                this.filterActivity.getSupportFragmentManager().findFragmentByTag(effectTag);
        final String  progressTitle;
        final String  progressMessage;

        // A null effect means nothing was selected, so only a toast is shown and no file is
        // created.
        final Effect effect = ep.getEffect();
        String filePath;
        WavFileSink file = null;

        if (effect == null) {
            Toast.makeText(this.filterActivity, R.string.filter_no_effect_selected, Toast.LENGTH_LONG)
                    .show();
        } else {
            // Set the Filename
            try {
                // Example: directory /sdcard/x and next name 3 give /sdcard/x/annoying-3.wav.
                filePath = this.filterActivity.storage.getDirectoryPath() + "/" +
                        "annoying-" + this.filterActivity.storage.nextRecordingName() +
                        ".wav";
                Log.i(
                        FilterActivity.logTag,
                        String.format("Start storing effect %s at %s", effect.getName(), filePath)
                );
            } catch (NoSdCardException nsc) {
                // A NoSdCardException ends the click here, before any file or dialog is created.
                Toast.makeText(
                        this.filterActivity,
                        R.string.filter_no_sd_card,
                        Toast.LENGTH_LONG
                ).show();
                // Cannot continue without sd card
                return;
            }

            // Create audio file
            try {
                // The sink is written at the recording's sample rate. Any exception while opening
                // it shows a toast, logs the error and aborts before the dialog appears.
                file = new WavFileSink(
                        filePath,
                        this.filterActivity.recording.getSampleRate()
                );
            } catch (Exception e) {
                Toast.makeText(
                        this.filterActivity,
                        R.string.filter_create_file_error,
                        Toast.LENGTH_LONG
                ).show();
                Log.e(FilterActivity.logTag, "Output effect WAV file could not be created", e);
                return;
            }

            progressTitle = filterActivity.getString(R.string.store_recorded_audio);
            progressMessage = filterActivity.getResources().getString(R.string.filter_apply);

            // Execute Effect in seperate thread
            ProgressDialog progressDialog = ProgressDialog.show(
                    this.filterActivity,
                    progressTitle,
                    progressMessage,
                    true,
                    false
            );

            // The listener is attached before execute so that the running task already has it when
            // it reports back.
            PlaylistLaunchTask pllt = new PlaylistLaunchTask(this, progressDialog, filePath);
            EffectTask ae = new EffectTask(this.filterActivity, this.filterActivity.recording, file);
            ae.setListener(pllt);
            ae.execute(effect);
        }
    }
}
