/*
 * Base class for table access that runs each insert, query and update on the shared
 * AlarmDatabaseHelper database while holding the monitor of the string literal "sync". Java
 * interns string literals, so every block in the process that synchronizes on "sync" shares this
 * one lock, whatever class it is in. Cursors are returned open and the lock is released before the
 * caller reads them, so callers must close them.
 */
package app.alarm.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public abstract class DbAccess {
    public final Context context;

    public DbAccess(Context context) {
        this.context = context;
    }

    /**
     * Also synchronized on this object. Returns the new row id, or -1 when SQLiteDatabase.insert
     * fails.
     */
    public final synchronized long insertRow(String str, ContentValues contentValues) {
        long rowId;
        synchronized ("sync") {
            rowId = AlarmDatabaseHelper.getInstance(this.context).getWritableDatabase().insert(str, null, contentValues);
        }
        return rowId;
    }

    /**
     * Passes distinct=true, so duplicate result rows are collapsed into one.
     */
    public final Cursor query2(String str, String[] strArr, String str2, String[] strArr2) {
        Cursor cursorQuery;
        synchronized ("sync") {
            cursorQuery = AlarmDatabaseHelper.getInstance(this.context).getReadableDatabase().query(true, str, strArr, str2, strArr2, null, null, null, null);
        }
        return cursorQuery;
    }

    public final Cursor queryOrdered(String str, String[] strArr, String str2, String[] strArr2, String str3) {
        Cursor cursorQuery;
        synchronized ("sync") {
            cursorQuery = AlarmDatabaseHelper.getInstance(this.context).getReadableDatabase().query(str, strArr, str2, strArr2, null, null, str3);
        }
        return cursorQuery;
    }

    public final Cursor rawQuery2(String str, String[] strArr) {
        Cursor cursorRawQuery;
        synchronized ("sync") {
            cursorRawQuery = AlarmDatabaseHelper.getInstance(this.context).getReadableDatabase().rawQuery(str, strArr);
        }
        return cursorRawQuery;
    }

    public final int updateRow(String str, ContentValues contentValues, String str2, String[] strArr) {
        int updatedRows;
        synchronized ("sync") {
            updatedRows = AlarmDatabaseHelper.getInstance(this.context).getWritableDatabase().update(str, contentValues, str2, strArr);
        }
        return updatedRows;
    }
}
