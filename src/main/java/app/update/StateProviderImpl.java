/*
 * Keeps a context and a single State built in the constructor, whose errorMessages field is the
 * process-wide AppUtils.resourceHelper. The constructor creates that helper only if it does not
 * exist yet, so every provider built afterwards refers to the same object. getState then hands out
 * this one State.
 */
package app.update;

import android.content.Context;

import androidx.activity.b0_2;

import app.alarmclock.notification.BroadcastRegistry;
import app.navigation.FragmentFactory;
import app.ringtone.MediaPlayerActions;
import utils.AppUtils;

import app.crypto.ErrorMessages;

import state.State;

public final class StateProviderImpl implements StateProvider {
    public BroadcastRegistry broadcastRegistry;
    public FragmentFactory fragmentFactory;
    public Class<?> firstClass;
    public Class<?> secondClass;
    public Class<?> thirdClass;
    public Class<?> fourthClass;
    public Class<?> fifthClass;
    public Class<?> sixthClass;
    public Class<?> seventhClass;
    public Class<?> eighthClass;
    public Class<?> ninthClass;
    public Class<?> tenthClass;
    public Class<?> eleventhClass;
    public Class<?> twelfthClass;
    public Class<?> thirteenthClass;
    public MediaPlayerActions mediaPlayerActions;
    public Class<?> fourteenthClass;
    public Class<?> mainActivityClass;
    public Class<?> launcherActivityClass;
    public Class<?> alarmActivityClass;
    public Class<?> citationActivityClass;
    public Class<?> mathProblemActivityClass;
    public Class<?> rhythmicTapActivityClass;
    public Class<?> notificationActivityClass;
    public Class<?> alarmReceiverClass;
    public Class<?> snoozeDismissReceiverClass;
    public Class<?> alarmServiceClass;
    public Class<?> alarmClockServiceClass;
    public Class<?> alarmAlertServiceClass;
    public Class<?> alarmActivatorClass;
    public Class<?> launchServiceClass;
    public Class<?> jobServiceClass;
    public Class<?> playerServiceClass;
    public Class<?> vibrationServiceClass;
    public final Context context;
    public final State state;

    public StateProviderImpl(Context context) {
        this.context = context;
        // The helper is created from a fixed string the first time any provider is built, and
        // later constructions reuse it.
        if (AppUtils.resourceHelper == null) {
            AppUtils.resourceHelper = b0_2.s("plzmlshfqajgyesk");
        }
        ErrorMessages errorMessages = AppUtils.resourceHelper;
        State state = new State();
        state.errorMessages = errorMessages;
        this.state = state;
    }

    @Override // app.update.StateProvider
    public final State getState() {
        // Every call returns the same instance, so changes made through one caller are seen by all
        // the others.
        return this.state;
    }
}
