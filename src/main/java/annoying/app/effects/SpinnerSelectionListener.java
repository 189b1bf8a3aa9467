package annoying.app.effects;

import android.view.View;
import android.widget.AdapterView;

import annoying.effect.Effect;
import annoying.effect.preset.PitchEffect;

/**
 * Notifies the picker when a preset is selected from the 
 * drop down list so we can update any other component
 * values to display the right settings.
 */
final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener 
{         
    // Reference back to the filter picker.
    private EffectPickerFragment fragment;
    
    // Creates an item listener for notifying the picker
    // when a drop-down selection changes.
    SpinnerSelectionListener(EffectPickerFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void onItemSelected(AdapterView parent, View view, int pos, long id)
    {
        // Get the effect that the user selected and update
        // any relevant UI components.
        Effect effect = (Effect)fragment.presetSpinner.getItemAtPosition(pos);
        // The custom NullEffect at position 0 is not a PitchEffect, so choosing it leaves the
        // sliders where they are.
        if (effect instanceof PitchEffect)
        {
            PitchEffect pitch = (PitchEffect)effect;
            
            // Update the grain and shift controls with what's
            // in the currently selected filter. 
            fragment.grainSeek.setProgress(
                    EffectPickerFragment.grainToProgress(pitch.getGrainSize()));
            fragment.pitchSeek.setProgress(
                    EffectPickerFragment.pitchToProgress(pitch.getPitchRatio()));
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent)
    {
        // Do nothing to handle the last or current selection
        // any further. 
    }
}
