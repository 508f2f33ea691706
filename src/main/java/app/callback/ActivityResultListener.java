/*
 * Callback taking a request code, a result code and an Intent, and returning a boolean.
 */
package app.callback;

import android.content.Intent;

public interface ActivityResultListener {
    boolean onActivityResult(final int i, final int resultCode, final Intent data);
}
