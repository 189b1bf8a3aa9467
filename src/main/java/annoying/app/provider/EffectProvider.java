/*
 * Lets callers read a tab's chosen effect without knowing the tab's type.
 */
package annoying.app.provider;

import annoying.effect.Effect;

/**
 * Implemented by each tab of the filter screen: the effect the user has chosen there, or null.
 */
public interface EffectProvider
{
    public Effect getEffect();
}
