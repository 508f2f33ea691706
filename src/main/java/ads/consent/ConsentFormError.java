/*
 * Copies a UMP form error's code and message into a plain object whose text form is "(code) -
 * message", for example "(1) - timeout".
 */
package ads.consent;

import com.google.android.ump.FormError;

public final class ConsentFormError
{
    public int    errorCode;
    public String message;

    public ConsentFormError(FormError error)
    {
        this.errorCode = error.getErrorCode();
        this.message = error.getMessage();
    }

    @Override
    public final String toString()
    {
        return "(" + this.errorCode + ") - " + this.message;
    }

    public ConsentFormError()
    {
    }
}
