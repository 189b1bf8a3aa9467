package annoying.app;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;

import annoying.app.audio.Recorder;

/**
 * Starts or stops the recorder on each click and updates the microphone image, chronometer and
 * button icon to match.
 */
public class RecordToggleClickListener implements View.OnClickListener {

    private static final String TAG = RecordToggleClickListener.class.getCanonicalName();

    private RecordToggleListener callback;
    private Recorder recorder;
    private Button nextStepButton;
    private Activity activity;

    /**
     * Creates a click listener that starts or stops the recorder, swaps the images of the
     * clicked button and enables the given button once recording is stopped.
     */
    public RecordToggleClickListener(Recorder recorder, Button nextStepButton, Activity activity) {

        this.recorder = recorder;
        this.nextStepButton = nextStepButton;
        this.activity = activity;

    }

    @Override
    public void onClick(View v) {

        final Button button = (Button) v;
        // The views are looked up on every click, so the activity's layout must contain
        // image_micro and chronometer.
        final ImageView imageView = (ImageView) activity.findViewById(R.id.image_micro);
        final Chronometer timer = (Chronometer) activity.findViewById(R.id.chronometer);

        // The activity must implement RecordToggleListener or this cast throws. It is notified
        // before the recorder changes state.
        callback = (RecordToggleListener) activity;
        callback.onRecordToggle();

        if (this.recorder.isRecording()) {

            // If microphone icon is activated, stop recording
            Log.i(TAG, "New Stop Recording Event");

            // The timer stops before the recorder does, and the next-step button is enabled only
            // once recording has stopped.
            imageView.setImageResource(R.drawable.micro_stop_96);
            timer.stop();

            this.recorder.stop();
            button.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.annoying_record, 0, 0, 0
            );
            this.nextStepButton.setEnabled(true);

        } else {

            // If microphone icon is deactivated, start recording
            Log.i(TAG, "New Start Recording Event");

            this.recorder.start();
            imageView.setImageResource(R.drawable.micro_record_96);
            // Setting the base to now makes the chronometer count from zero for each new
            // recording.
            timer.setBase(SystemClock.elapsedRealtime());
            timer.start();

            button.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.annoying_stop, 0, 0, 0
            );

        }
    }
}
