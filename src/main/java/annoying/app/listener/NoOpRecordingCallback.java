/*
 * FilterListener whose start and finish callbacks do nothing.
 */
package annoying.app.listener;

import annoying.app.audio.FilterListener;

public class NoOpRecordingCallback implements FilterListener {
    @Override
    public void onFinished() {

    }

    @Override
    public void onStarted() {

    }
}
