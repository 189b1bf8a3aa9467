package annoying.app.effects;

import android.content.Context;
import android.widget.ArrayAdapter;

import annoying.effect.Effect;

/**
 * Adapter class for the spinner list of preset filters.
 */
final class EffectSpinnerAdapter extends ArrayAdapter
{
    // Reference back to the filter picker.
    private EffectPickerFragment owner;
    
    // Adapter for mapping filters in the supplied list
    // to the UI components.
    public EffectSpinnerAdapter(EffectPickerFragment owner, Context context, Effect... effects)
    {
        super(context, android.R.layout.simple_spinner_item, effects);
        
        // Setup the renderer and reference back out
        this.owner = owner;
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

}
