/*
 * Drives the launch flow step by step. It builds the launcher activity from its class name and, if
 * the EULA dialog fragment is present, accepts it through reflected private fields. It answers a
 * purchase activity with RESULT_CANCELED and then builds whichever activity was started next, from
 * its intent. Between steps the main looper is idled so posted work runs, and show and print write
 * each screen's visible texts.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start under Robolectric, walked as a user does: creates the application from the
 * manifest, opens the launcher activity, accepts the EULA, declines the purchase offer and opens
 * the main screen, printing the texts that each screen shows. Run with
 * mvn test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart
{
    @Test
    public void start() throws Exception
    {
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> launcher = Class.forName("com.drabedex.alarmclock.free.MainFreeActivity").asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher).setup().get();
        // Idling runs the work posted during setup before the screen is read.
        ShadowLooper.idleMainLooper();
        show(activity);

        Fragment eula = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("eula");
        // No fragment tagged "eula" means no EULA was shown, and the flow goes straight to
        // whatever activity was started.
        if (eula != null)
        {
            print(((androidx.fragment.app.DialogFragment) eula).getDialog().getWindow().getDecorView(), "  ");
            System.out.println("User accepts the EULA");
            // The dialog and its views holder are private, so field reaches them; clicking
            // positiveButton accepts the EULA.
            Object dialog = field(eula, "eulaDialog");
            ((View) field(field(dialog, "views"), "positiveButton")).performClick();
        }
        // getNextStartedActivity removes the intent it returns, so the second call after the
        // purchase result yields the activity started after it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The purchase screen is recognised by the class name ending in "PurchaseActivity".
        if (next != null && next.getComponent().getClassName().endsWith("PurchaseActivity"))
        {
            System.out.println("Purchase offer: " + next.getComponent().getClassName() + "; user declines it");
            shadowOf(activity).receiveResult(next, Activity.RESULT_CANCELED, null);
            next = shadowOf(activity).getNextStartedActivity();
        }
        if (next != null)
        {
            Class<? extends Activity> main = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // The started intent is passed to the new activity, so whatever it carries reaches
            // that activity.
            Activity screen = Robolectric.buildActivity(main, next).setup().get();
            ShadowLooper.idleMainLooper();
            show(screen);
        }
    }

    /**
     * Walks from the runtime class up through each superclass and returns the first declared field
     * of that name; setAccessible allows private fields. NoSuchFieldException is thrown only after
     * Object has been searched.
     */
    static Object field(Object target, String name) throws Exception
    {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass())
        {
            try
            {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            }
            catch (NoSuchFieldException e)
            {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    static void show(Activity activity)
    {
        System.out.println("Activity: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "");
    }

    static void print(View view, String indent)
    {
        // A view that is not VISIBLE, whether INVISIBLE or GONE, is skipped together with its
        // whole subtree.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // Only non-empty texts are printed, and the indent grows by two spaces per level of
        // nesting.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(indent + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }
}
