/*
 * Callback activities implement; invoked on every record toggle click before recording starts or
 * stops.
 */
package annoying.app;

public interface RecordToggleListener {

    public void onRecordToggle();

}
