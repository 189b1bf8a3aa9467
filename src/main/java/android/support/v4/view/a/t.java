/*
 * Holds one immutable object b, either passed in by the caller or obtained from the static a,
 * which is chosen once by SDK level when the class loads.
 */
package android.support.v4.view.a;

import android.os.Build;

public final class t
{

    private final Object b;
    private static a_2 a;

    public t()
    {
        b = a.a(this);
    }

    public t(Object obj)
    {
        b = obj;
    }

    public final Object a()
    {
        return b;
    }

    static 
    {
        if (Build.VERSION.SDK_INT >= 16)
        {
            a = new q();
        } else
        {
            a = new m();
        }
    }
}
