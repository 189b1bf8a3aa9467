package annoying.app.effects;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Change listener for the grain and pitch seeks in the preset
 * pitch effect.
 */
final class PositionSeekListener extends annoying.app.listener.EmptySeekBarListener 
{
    // Reference back to the filter picker.
    private EffectPickerFragment owner;
    
    // Current position label for updates.
    private TextView label;
    
    // Builds a listener for updating the effect custom pitch.
    public PositionSeekListener(EffectPickerFragment owner, TextView label)
    {
        super();
        
        this.owner = owner;
        this.label = label;
    }
    
    // When the seek value changes, update the displayed position
    // of the seek control.
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser)
    {
        // Shows the raw slider position from 0 to 99, not the scaled grain or pitch value.
        label.setText(String.valueOf(progress));
        
        // Only reset preset selection if we got here by
        // the user moving the slider. 
        if (fromUser)
        {
            // Position 0 is the custom entry, so touching a slider turns the current settings into
            // a custom effect.
            owner.presetSpinner.setSelection(0);
        }
    }
}
