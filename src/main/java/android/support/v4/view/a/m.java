/*
 * Gives every t a null platform object, whichever t is passed.
 */
package android.support.v4.view.a;

/**
 * Before platform level 16 there is no node provider, so a t holds null.
 */
class m implements a_2
{

    @Override
    public final Object a(t provider)
    {
        return null;
    }

    m()
    {
    }
}
