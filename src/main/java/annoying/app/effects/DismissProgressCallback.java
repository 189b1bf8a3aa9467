package annoying.app.effects;

import android.app.ProgressDialog;

import annoying.app.listener.NoOpRecordingCallback;

/**
* Callback implementation for updating the progress indicator
* when the preview effect begins processing. 
*/
final class DismissProgressCallback extends NoOpRecordingCallback 
{
    private EffectListFragment owner;
    private ProgressDialog dialog;
    
    DismissProgressCallback(EffectListFragment owner, ProgressDialog dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }
    
    // Dismiss the progress indicator when the effect 
    // task has started.
    @Override
    public final void onStarted()
    {
        // The dialog cannot be cancelled by the user, so this is the only thing that closes it. It
        // covers only the setup before processing starts.
        dialog.dismiss();
    }
}
