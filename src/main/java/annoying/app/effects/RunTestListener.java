package annoying.app.effects;

import android.view.View;

import annoying.app.audio.EffectTask;
import annoying.app.output.AudioSink;
import annoying.app.output.SpeakerAudioSink;
import annoying.effect.Effect;

/**
 * Run an effect based on what the user has selected and output 
 * the results to the speaker. 
 */
final class RunTestListener implements View.OnClickListener
{
    // Reference back to the filter picker.
    private EffectPickerFragment fragment;
    
    // Creates a new listener for running effects and
    // listening to the output. 
    RunTestListener(EffectPickerFragment fragment)
    {
        this.fragment = fragment;
    }
    
    // Run the currently selected filter executed as a task
    // and output the result to the speaker.
    @Override
    public final void onClick(View v)
    {
        // Cancel any output that's currently coming through.
        fragment.cancelTask();
           
        // A new speaker sink is built for each click, at the recording's sample rate.
        AudioSink audioSink = new SpeakerAudioSink(fragment.recording.getSampleRate());
        // The task is stored on the fragment so that cancelTask and onStop can stop it later.
        fragment.task = new EffectTask(
                fragment.getActivity(), fragment.recording, audioSink);
        
        // Get the currently selected filter.
        Effect effect = fragment.getEffect(); 
        fragment.task.execute(effect);
        
    }

}
