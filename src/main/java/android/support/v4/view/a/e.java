/*
 * Node access for levels before 16: the two flag setters and the granularity setter ignore their
 * arguments, the flag getters return false and the granularity getter returns 0, whatever node is
 * passed.
 */
package android.support.v4.view.a;

/**
 * Node flag and granularity access for platforms before level 16: the setters set nothing and the
 * getters read false or 0. s overrides all six for level 16 and up.
 */
class e
{

    public void h(Object obj, boolean flag)
    {
    }

    public void i(Object obj, boolean flag)
    {
    }

    public boolean s(Object obj)
    {
        return false;
    }

    public boolean t(Object obj)
    {
        return false;
    }

    public void b(Object obj, int i)
    {
    }

    public int r(Object obj)
    {
        return 0;
    }

    e()
    {
    }
}
