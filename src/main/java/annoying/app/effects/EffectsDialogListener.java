package annoying.app.effects;

/**
 * Listener interface for other classes to implement
 * in order to notify them when users select different
 * effects. This is typically done by an activity. 
 */
public interface EffectsDialogListener 
{
    /**
     * Notify the listener when an effect is 
     * selected by the user
     */
    public void onEffectSelected(int which);
}
