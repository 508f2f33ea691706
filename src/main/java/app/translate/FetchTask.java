/*
 * Concrete load task that keeps the owning loader and the callback that receives the result;
 * LoadTask.run casts to it.
 */
package app.translate;

import android.content.Context;

public final class FetchTask extends AppTranslations.LoadTask {
    public final AppTranslations.LoadCallback callback;
    public final AppTranslations owner;

    public FetchTask(AppTranslations appTranslations, Context context, AppTranslations.LoadCallback cb) {
        appTranslations.super(context);
        this.owner = appTranslations;
        this.callback = cb;
    }
}
