package app.json;

import android.os.AsyncTask;

/** A background load of a JSON text; the result is null when it failed. */
public abstract class LoadTask extends AsyncTask<Void, Void, String> {
}
