package androidx.appcompat.widget;

import telvozo.AdUnit;

/**
 * One load-and-show attempt of an ad unit for a module. The subclass does the network work; after
 * tearDown() the step is detached from its module, so late callbacks find no module and do
 * nothing.
 */
public class AdLoadStep
{
    public Object module;
    public Object adUnit;

    /** Starts the attempt for the ad unit. */
    public void start(AdUnit adUnit)
    {
        this.adUnit = adUnit;
    }

    /** Tears the attempt down. */
    public void tearDown()
    {
        module = null;
    }

    /** Shows the loaded ad; the subclass posts the showing. */
    public void show()
    {
    }
}
