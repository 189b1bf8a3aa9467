package annoying.app.effects;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import annoying.app.R;
import annoying.effect.Effect;

/**
 * List adapter for displaying a list of effects. 
 */
final class EffectListAdapter extends BaseAdapter
{
    // The currently highlighted position in the list (based
    // on tap events). 
    private int selectedPosition = -1;
    
    // Reference back to the list fragment.
    private EffectListFragment owner;
    
    // UI components.
    private final Activity activity;
    
    // The list of effects to display in the list.
    private final Effect[] effects;
    
    // Builds a new list adapter for presenting effects in the list.
    public EffectListAdapter(EffectListFragment owner, Activity activity, Effect... effects)
    {
        super();
        
        this.owner = owner;
        this.activity = activity;
        this.effects = effects;
    }
    
    // Adjust which effect in the list is currently selected.
    // This changes the row highlight. 
    public final void toggleSelection(int position)
    {
        // Tapping the highlighted row again clears the highlight. Tapping any other row moves the
        // highlight there.
        selectedPosition = (selectedPosition == position) ? -1 : position;
        // Redraws the rows so that getView applies the new highlight.
        super.notifyDataSetChanged();
    }
    
    // Get the number of effects in the list. 
    @Override
    public final int getCount()
    {
        return effects.length;
    }
    
    // Get an effect for the given list position.
    @Override
    public final Object getItem(int position)
    {
        return effects[position];
    }
    
    // Get the row identifier for the effect at the given
    // position.
    @Override
    public final long getItemId(int position)
    {
        // The row id is just the position, because the effects array never changes for this
        // adapter.
        return position;
    }
    
    // Build a view for the effect at the given position.
    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        LayoutInflater inflater = (LayoutInflater)
              activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rowView = inflater.inflate(R.layout.activity_filter_list, parent, false);

        Effect effect = (Effect)getItem(position);
           
        // Highlight the row that the user has selected.
        if (position == selectedPosition)
        {
            rowView.setBackgroundResource(R.drawable.gradient_bg_selected);
        }
        else
        {
            rowView.setBackgroundResource(R.drawable.gradient_bg);
        }

        TextView textView = (TextView) rowView.findViewById(R.id.effectName);
        textView.setText(effect.getName());
        textView = (TextView) rowView.findViewById(R.id.effectDescription);
        textView.setText(effect.getDescription());

        return rowView;
    }
}
