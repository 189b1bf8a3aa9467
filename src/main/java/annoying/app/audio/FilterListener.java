package annoying.app.audio;

/**
 * Listener object to handle the recording/filtering
 * lifecycle. No data is needed to be passed through in this case,
 * the listener never gets notified of progress.
 */
public interface FilterListener {
	/**
	 * Runs on the background thread once the recording has opened.
	 */
	void onStarted();
	/**
	 * Runs on the UI thread, only after a non-error result.
	 */
	void onFinished();
}
