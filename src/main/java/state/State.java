package state;

import android.content.Context;

import app.crypto.ErrorMessages;

/** Shared app state held by the components: the cipher that decodes stored messages. */
public class State {
    public ErrorMessages errorMessages;

    /** The resource's own text, before any translation is applied. */
    public String getString(int resId, Context context) {
        return context.getString(resId);
    }
}
