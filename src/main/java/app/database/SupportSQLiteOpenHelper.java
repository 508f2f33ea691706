package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import sqlite.SupportSQLiteDatabase;

import java.io.Closeable;
import java.io.File;

public interface SupportSQLiteOpenHelper extends Closeable {
    String getDatabaseName();

    WritableDatabase getWritableDatabase();

    void setWriteAheadLoggingEnabled(boolean enabled);

    final class Configuration {
        public final Callback callback;
        public final Context context;
        public final String name;
        public final boolean useNoBackup;

        public Configuration(Context context, String name, Callback callback,
                             boolean useNoBackup) {
            this.context = context;
            this.name = name;
            this.callback = callback;
            this.useNoBackup = useNoBackup;
        }
    }


    interface Factory {
        SupportSQLiteOpenHelper create(Configuration configuration);
    }

    abstract class Callback {
        public final int version;

        public Callback(int version) {
            this.version = version;
        }

        public static void deleteDatabase(String name) {
            if (name.equalsIgnoreCase(":memory:") || name.trim().length() == 0) {
                return;
            }
            try {
                SQLiteDatabase.deleteDatabase(new File(name));
            } catch (Exception e) {
                // Failures to delete are ignored
            }
        }

        public abstract void onUpgrade(SupportSQLiteDatabase db,
                                       int oldVersion, int newVersion);
    }
}
