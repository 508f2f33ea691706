/*
 * Two roles chosen by owner type. As a critical section with an Uploader owner it resets client
 * metrics. As a database function with a SqliteEventStore owner it clears the dropped-event log
 * and stamps the metrics upload time.
 */
package app.scheduler;

import android.database.sqlite.SQLiteDatabase;

import app.storage.SqliteEventStore;
import app.sync.SyncGuard;

public final class DatabaseCleanupCallable implements SyncGuard.CriticalSection, SqliteEventStore.Function {
    public final Object owner;

    public DatabaseCleanupCallable(Object owner2) {
        this.owner = owner2;
    }

    @Override
    public Object call() {
        ((Uploader) this.owner).metricsStore.resetClientMetrics();
        return null;
    }

    // Drops the recorded event losses and stamps the metrics upload time
    @Override
    public Object apply(Object database) {
        SqliteEventStore store = (SqliteEventStore) this.owner;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) database;
        // Deletes every row; the table holds no WHERE filter.
        sQLiteDatabase.compileStatement("DELETE FROM log_event_dropped").execute();
        // The store's current clock time is written into every row of global_log_event_state.
        sQLiteDatabase.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime()).execute();
        return null;
    }
}
