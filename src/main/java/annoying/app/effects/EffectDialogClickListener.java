package annoying.app.effects;

import android.content.DialogInterface;

/**
 * Handle click events on the effects dialog. This controls the dialog response
 * when users select different effects.
 */
final class EffectDialogClickListener implements DialogInterface.OnClickListener
{
    // Reference back to the containing dialog.
    private EffectDialogFragment fragment;
    
    EffectDialogClickListener(EffectDialogFragment fragment)
    {
        super();
        
        this.fragment = fragment;
    }

    // When the user selects an effect, notify the activity
    // of the selected value. 
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // The index is the position in the dialog's items array, so the listener must map it
        // against that same order.
        fragment.listener.onEffectSelected(which);
    }

}
