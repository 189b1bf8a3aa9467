package annoying.app.effects;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import annoying.app.R;
import annoying.app.audio.EffectTask;
import annoying.app.provider.EffectProvider;
import annoying.math.RangeMath;
import annoying.recording.Recording;
import annoying.effect.Effect;
import annoying.effect.preset.NullEffect;
import annoying.effect.preset.PitchEffect;

import com.actionbarsherlock.app.SherlockFragment;

/**
 * Fragment for choosing an effect via the pitch-setter slider window.
 */
public class EffectPickerFragment extends
        SherlockFragment implements EffectProvider
{
    private static final String TAG = EffectPickerFragment.class.getCanonicalName(); 
    
    // Seek control for the grain setting.
    SeekBar grainSeek;
    
    // Seek control for the pitch setting.
    SeekBar pitchSeek;
    
    // Reference to the currently running effect task.
    EffectTask task;
    
    // The currently loaded recording.
    Recording recording;
    
    // Drop-down preset selector.
    Spinner presetSpinner;

    
    // Given a pitch setting, return a seek bar 
    // offset to position the slider closest to the 
    // save location we originally set.
    public static int pitchToProgress(float offset)
    {
        // Maps the 0.25 to 4 pitch range onto the 0 to 99 slider range, rounded to the nearest
        // slider step. It must stay the inverse of the pitch scaling in getEffect.
        return Math.round(RangeMath.scale(offset, 0.25f, 4f, 0f, 99f));
    }
    
    // Given a grain value, return a seek bar position
    // to set the slider to the closest position we originally
    // set it at.
    public static int grainToProgress(int grain)
    {
        // Maps the 200 to 800 grain range onto the 0 to 99 slider range. It must stay the inverse
        // of the grain scaling in getEffect.
        return RangeMath.scale(grain, 200, 800, 0, 99);
    }
    
    // Supports canceling the current filter task.
    final void cancelTask()
    {
        if (task != null)
        {
            // Interrupts the running task, which stops its playback. Clearing the field makes
            // repeated calls harmless.
            task.cancel(true);
            task = null;
        }
    }
    
    @Override
    public final Effect getEffect()
    {
        Effect effect;
        // Position 0 is always the custom entry, so any higher position is a ready-made preset.
        if (presetSpinner.getSelectedItemPosition() > 0)
        {
            // We have a preset filter selected, so use it. 
            effect = (Effect)presetSpinner.getSelectedItem();
        }
        else
        {
            // This is a custom effect consisting of a grain
            // & pitch setting. 
            
            // Get the settings from the UI.    
            int grain = RangeMath.scale(grainSeek.getProgress(), 0, 99, 200, 800);
            float pitch = RangeMath.scale(pitchSeek.getProgress(), 0f, 99f, 0.25f, 4f);
            
            String description = "Custom effect with grain " +  grain + " and pitch "+ pitch;
            
            // The last argument stays fixed at 0.75 for custom effects, since only grain and pitch
            // have sliders.
            effect = new PitchEffect("Custom Pitch", description, grain, pitch, 0.75f);
        }
        
        return effect;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        recording = (Recording)getArguments().getSerializable("recording");

        View v = inflater.inflate(R.layout.fragment_pitch, container, false);

        // The custom NullEffect must stay at index 0, because getEffect and PositionSeekListener
        // treat position 0 as custom. Preset grain and pitch values must lie within the slider
        // ranges, or the sliders cannot show them.
        Effect[] pitchEffects = new Effect[] { 
                new NullEffect(getString(R.string.effect_custom)),
                new PitchEffect(
                    getString(R.string.effect_pitch_alvin), 
                    getString(R.string.effect_pitch_alvin_description),  
                    250, 
                    1.65f, 
                    0.37f), 
                new PitchEffect(
                    getString(R.string.effect_pitch_barry), 
                    getString(R.string.effect_pitch_barry_description),  
                    500, 
                    .8f, 
                    0.4f), 
                new PitchEffect(
                    getString(R.string.effect_pitch_startrek),                  
                    getString(R.string.effect_pitch_startrek_description),  
                    800, 
                    .85f, 
                    0.8f) 
        };

        // Setup the preset spinner.
        presetSpinner = (Spinner) v.findViewById(R.id.preset_effects);
        
        // Set the list of preset effects.
        presetSpinner.setAdapter(new EffectSpinnerAdapter(this, getActivity(), pitchEffects));
        
        // Broadcast when the user sets a different index on the preset 
        // filter control. 
        presetSpinner.setOnItemSelectedListener(
             new SpinnerSelectionListener(this)
        );

        // The grain seek.
        final TextView grainPos = (TextView)v.findViewById(R.id.grain_pos);
        grainSeek = (SeekBar)v.findViewById(R.id.grain);
        grainSeek.setOnSeekBarChangeListener(
                new PositionSeekListener(this, grainPos));
        
        // The shift seek.
        final TextView pitchPos = (TextView)v.findViewById(R.id.pitch_pos); 
        pitchSeek = (SeekBar)v.findViewById(R.id.pitch);
        pitchSeek.setOnSeekBarChangeListener(
                new PositionSeekListener(this, pitchPos));


        // A click handler to run the effect over the 
        // existing recording and send the output to the
        // speaker. 
        final Button buttonTest = (Button) v.findViewById(R.id.button_test);
        buttonTest.setOnClickListener(new RunTestListener(this));

        return v;
    }

    @Override
    public void onStop()
    {
        // Stops playback of the test effect once the fragment is no longer visible.
        cancelTask();

        super.onStop();
    }

}
