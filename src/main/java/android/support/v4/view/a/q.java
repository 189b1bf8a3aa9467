/*
 * Gives each t a new anonymous AccessibilityNodeProvider subclass that overrides nothing, so every
 * platform callback keeps its default behaviour.
 */
package android.support.v4.view.a;

import android.view.accessibility.AccessibilityNodeProvider;

/**
 * Platform level 16 and up: a platform AccessibilityNodeProvider stands behind each t.
 */
class q implements a_2
{

    @Override
    public final Object a(t provider)
    {
        return new AccessibilityNodeProvider()
        {
        };
    }

    q()
    {
    }
}
