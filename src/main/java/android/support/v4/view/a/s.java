/*
 * Implements node accessors by casting the untyped object to AccessibilityNodeInfo and forwarding
 * to its visibility, accessibility-focus and movement-granularity getters and setters.
 */
package android.support.v4.view.a;

import android.view.accessibility.AccessibilityNodeInfo;

class s extends e
{

    /**
     * Each method casts obj directly, so passing anything other than an AccessibilityNodeInfo
     * throws ClassCastException.
     */
    @Override
    public final void h(Object obj, boolean flag)
    {
        ((AccessibilityNodeInfo)obj).setVisibleToUser(flag);
    }

    @Override
    public final void i(Object obj, boolean flag)
    {
        ((AccessibilityNodeInfo)obj).setAccessibilityFocused(flag);
    }

    @Override
    public final boolean s(Object obj)
    {
        return ((AccessibilityNodeInfo)obj).isVisibleToUser();
    }

    @Override
    public final boolean t(Object obj)
    {
        return ((AccessibilityNodeInfo)obj).isAccessibilityFocused();
    }

    @Override
    public final void b(Object obj, int i)
    {
        ((AccessibilityNodeInfo)obj).setMovementGranularities(i);
    }

    @Override
    public final int r(Object obj)
    {
        return ((AccessibilityNodeInfo)obj).getMovementGranularities();
    }

    s()
    {
    }
}
