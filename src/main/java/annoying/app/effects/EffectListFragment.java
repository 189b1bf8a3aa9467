/*
 * Lists the effects of the group passed in the arguments, keeps one selected row, and on each tap
 * plays the tapped effect over the recording through the speaker. The selection lives both here
 * and in the adapter; the two toggle together and the position is saved under "latest" so it can
 * be restored. At most one EffectTask is held at a time, and it is cancelled before a new tap's
 * task starts, on stop, and when the visible fragment is hidden. A progress dialog covers the
 * screen until the task reports that it has started.
 */
package annoying.app.effects;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import annoying.app.R;
import annoying.app.audio.EffectTask;
import annoying.app.output.AudioSink;
import annoying.app.provider.EffectProvider;
import annoying.app.output.SpeakerAudioSink;
import annoying.recording.Recording;
import annoying.effect.Effect;
import annoying.effect.EffectGroup;

import com.actionbarsherlock.app.SherlockListFragment;

/**
 * List of saved effects.
 */
public class EffectListFragment extends 
        SherlockListFragment implements EffectProvider
{
    private static final String TAG = EffectListFragment.class.getCanonicalName(); 
    
    // The source recording
    private Recording recording;
    
    // The currently running task (if we have one).
    private EffectTask task;
    
    // The selected position.
    private int selectedPosition = -1;

    
    // Stop the currently running task.
    private void cancelTask()
    {
        // Clearing the field after cancelling makes repeated calls no-ops, so tap, stop and hide
        // can all call this freely.
        if (task != null)
        {
            task.cancel(true);
            task = null;
        }
    }
    
    /**
     * Maps the stored position through the adapter, e.g. position 2 returns the third effect,
     * while -1 (nothing selected) returns null.
     */
    @Override
    public final Effect getEffect() 
    {
        // Return the selected effect.
        return (selectedPosition == -1) ? 
                null : (Effect)getListAdapter().getItem(selectedPosition);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        
        // Recover any position state from the previous run.
        if (savedInstanceState != null)
        {
            // Falls back to -1 (no selection) when the bundle lacks the key.
            selectedPosition = savedInstanceState.getInt("latest", -1);
            
            Log.i(TAG, String.format("Restoring latest selected effect %s", selectedPosition));
        }

        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // Get the incoming effect pack.
        EffectGroup group = (EffectGroup)getArguments().getSerializable("pack");
        // Kept for every later tap, which needs both its samples and its sample rate to preview an
        // effect.
        recording = (Recording)getArguments().getSerializable("recording");
        
        // Bind the incoming pack to the list.
        setListAdapter(new EffectListAdapter(this, getActivity(), group.getEffects()));
        // Highlights a restored selection; -1 leaves every row plain.
        ((EffectListAdapter)getListAdapter()).toggleSelection(selectedPosition);
    }
    
    @Override
    public void onListItemClick(ListView l, View v, int position, long id)
    {
        // Stops any preview still playing so two effects never sound over each other.
        cancelTask();

        getListView().setItemChecked(position, true);
        ((EffectListAdapter)getListAdapter()).toggleSelection(position);
        // Follows the highlight: tapping the selected row again clears the selection.
        selectedPosition = (selectedPosition == position) ? -1 : position;
        
        // Get the new filter
        Effect effect = (Effect)getListAdapter().getItem(position);

        String dialogTitle = getString(R.string.filter_test);
        String dialogSubtitle = getResources().getString(R.string.filter_apply);

        // Indeterminate and not cancelable by the user, so it only closes through the callback's
        // onStarted.
        ProgressDialog progress = 
                ProgressDialog.show(
                        getActivity(), 
                        dialogTitle, 
                        dialogSubtitle, 
                        true, 
                        false);
        
        DismissProgressCallback callback = new DismissProgressCallback(this, progress);
        
        // The speaker plays at the recording's own sample rate so the preview keeps its speed.
        AudioSink audioSink = new SpeakerAudioSink(recording.getSampleRate());
        task = new EffectTask(getActivity(), recording, audioSink);
        task.setListener(callback);
        // Runs asynchronously with the tapped effect, not getEffect(), so a tap that clears the
        // selection still previews that row.
        task.execute(effect);
    }
    
    @Override
    public void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        
        // Read back in onActivityCreated to restore the highlight.
        bundle.putInt("latest", selectedPosition);
    }
    
    @Override
    public void onStop()
    {
        cancelTask();
        
        super.onStop();
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a fragment currently on screen that is being hidden cancels its preview; hint
        // changes while not visible leave the task alone.
        if (isVisible())
        {
            if (!isVisibleToUser)
            {
                cancelTask();
            }
        }
    }
}
