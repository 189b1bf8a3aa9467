package annoying.app.effects;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import annoying.app.R;

/**
 * Dialog fragment for picking effects.
 */
public final class EffectDialogFragment extends DialogFragment
{
    
    // Source collection of effects.
    private CharSequence[] items;
    
    // Reference to the dialog listener built into the activity.
    EffectsDialogListener listener;
    
    // The containing activity.
    private Activity activity;
    
    // Needed by the framework to restore the dialog, which takes its effects from the arguments.
    public EffectDialogFragment()
    {
    }

    // Builds an effect dialog for choosing among the
    // given effects.
    public EffectDialogFragment(CharSequence[] items)
    {
        Bundle arguments = new Bundle();
        arguments.putCharSequenceArray("items", items);
        setArguments(arguments);
    }
    
    @Override
    public final void onAttach(Activity activity)
    {
        this.activity = activity;
        super.onAttach(activity);
        
        // Reference out to the listener.
        try
        {
            // The hosting activity must implement EffectsDialogListener, because the click
            // listener calls it without any further check.
            listener = (EffectsDialogListener)activity;
        }
        catch (ClassCastException e) 
        {
            // If we don't implement the listener, then
            // we won't be able to notify the activity
            // when the user picks a different effect.
            throw new ClassCastException(activity.toString() + 
                    " must implement EffectsDialogListener");
        }
    }
    
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) 
    {
        // Build the basic dialog.
        AlertDialog.Builder builder = 
                new AlertDialog.Builder(getActivity());

        builder.setTitle(getString(R.string.filter_choose));
        
        // Add the list of items to the dialog options. 
        items = getArguments().getCharSequenceArray("items");
        builder.setItems(items, new EffectDialogClickListener(this));
        return builder.create();
    }

}
