package androidx.appcompat.widget;

import telvozo.AdUnit;

/**
 * One load-and-show attempt of an ad unit for a module: a is the module, b the ad unit. The
 * subclass does the network work; after j() the step is detached from its module, so late
 * callbacks find no module and do nothing.
 */
public class h_2
{
    public Object a;
    public Object b;

    /** Starts the attempt for the ad unit. */
    public void g(AdUnit adUnit)
    {
        b = adUnit;
    }

    /** Tears the attempt down. */
    public void j()
    {
        a = null;
    }

    /** Shows the loaded ad; the subclass posts the showing. */
    public void l()
    {
    }
}
