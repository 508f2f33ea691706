/*
 * Manages the app's single SQLite database "caynaxalarmclock", which has an alarms table and a
 * profiles table. Callers get the shared helper from getInstance, which also stores the
 * application context that the seeding and error-reporting code reads. onCreate or onUpgrade then
 * runs on the first getReadableDatabase or getWritableDatabase call. A fresh database gets both
 * tables in their full current layout, a default profile, a backup profile and one 8:00 alarm. An
 * older database is brought forward by onUpgrade's version-gated steps, which report failures and
 * carry on. Profile rows are built by ProfileDao.toContentValues and the alarm row by
 * AlarmDatabase.alarmToContentValues.
 */
package app.alarm.store;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import androidx.activity.b0_2;

import com.drabedex.alarmclock.alarm.WorkDaysAlarm;

import app.time.AlarmAudio;
import app.profile.AlarmData;
import ads.consent.StringIds;
import utils.AppUtils;

public final class AlarmDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Stays null unless the helper came from getInstance, which assigns it right after
     * construction. insertDefaultProfile, insertBackupProfile, onCreate and the onUpgrade error
     * handlers all read it, so they need a helper obtained through getInstance.
     */
    public Context context;
    /**
     * Set once by getInstance and never cleared in this class, so calling close() does not make
     * getInstance build a new helper.
     */
    public static AlarmDatabaseHelper instance = null;

    public AlarmDatabaseHelper(Context context, String str, SQLiteDatabase.CursorFactory cursorFactory, int version) {
        super(context, str, cursorFactory, version);
    }

    /**
     * The static synchronized method and the inner block both lock AlarmDatabaseHelper.class. The first
     * caller creates the instance, and contexts passed on later calls are ignored.
     */
    public static synchronized AlarmDatabaseHelper getInstance(Context context) {
        AlarmDatabaseHelper alarmDatabaseHelper;
        synchronized (AlarmDatabaseHelper.class) {
            if (instance == null) {
                // 13 is the schema version that SQLiteOpenHelper compares with the stored one to
                // choose onCreate or onUpgrade. Raising it needs a matching onUpgrade step and the
                // same columns in onCreate's create statements.
                AlarmDatabaseHelper newInstance = new AlarmDatabaseHelper(context, "caynaxalarmclock", null, 13);
                // The application context is kept so that the process-wide singleton does not hold
                // on to whatever activity or service the first caller passed.
                newInstance.context = context.getApplicationContext();
                instance = newInstance;
            }
            alarmDatabaseHelper = instance;
        }
        return alarmDatabaseHelper;
    }

    /**
     * Takes the database being created or upgraded as a parameter because calling
     * getWritableDatabase from inside onCreate or onUpgrade would re-enter the open that is still
     * in progress. Unlike insertDefaultProfile, it does not set settings flag 2048.
     */
    public final void insertBackupProfile(SQLiteDatabase sQLiteDatabase) {
        AlarmData alarmData = new AlarmData(AppUtils.getLocalizedString(StringIds.backup_profile_name, context));
        alarmData.ringtone = "CODE_default_alarm";
        alarmData.volume = 20;
        alarmData.length = 5000;
        alarmData.setDefaultFlag(true);
        // -129 is ~128 in two's complement, so this clears bit 128 and keeps every other bit of
        // flags.
        alarmData.flags &= -129;
        alarmData.setExactFlag(false);
        sQLiteDatabase.insert("profiles", null, ProfileDao.toContentValues(alarmData));
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final synchronized void close() {
        super.close();
    }

    /**
     * Inserts the row that ProfileDao.getDefaultProfile looks for. It is called by onCreate, by
     * the upgrade step for old versions below 5 and by the step for old versions 5 to 8.
     */
    public final void insertDefaultProfile(SQLiteDatabase sQLiteDatabase) {
        AlarmData alarmData = new AlarmData(AppUtils.getLocalizedString(StringIds.default_profile_name, context));
        alarmData.ringtone = "CODE_default_alarm";
        // settings flag 2048 marks the default profile
        alarmData.settings.flags |= 2048;
        alarmData.volume = 100;
        alarmData.setDefaultFlag(true);
        // The exact flag is set only below API level 31; from 31 on, the seeded default profile
        // starts with it turned off.
        if (Build.VERSION.SDK_INT >= 31) {
            alarmData.setExactFlag(false);
        } else {
            alarmData.setExactFlag(true);
        }
        sQLiteDatabase.insert("profiles", null, ProfileDao.toContentValues(alarmData));
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
        // These two statements give the full version-13 layout, so a fresh install never runs
        // onUpgrade. A column added by a new upgrade step must also be added here.
        sQLiteDatabase.execSQL("create table alarms (_id integer primary key autoincrement, type integer not null, hour integer not null, minutes integer not null, days integer not null, message text not null, volume integer not null, time integer not null, length integer not null, repeat integer not null, ringtone string not null, snooze_length integer not null, snooze_time integer not null, snooze_count integer not null, snooze_count_left integer not null, flag integer not null, disabler integer not null, disabler_length integer not null, disabler_data blob null, data_length integer not null, data blob null, start_volume integer null, increasing_time integer null, dismiss_volume integer null, skip_days text null, ringtone_name text null, profile integer not null, gps text null, data_v2 text null, disabler_data_v2 text null );");
        sQLiteDatabase.execSQL("create table profiles (_id integer primary key autoincrement, name text not null, ringtone text not null, volume integer not null, dismiss_volume integer not null, flag integer not null, settings_flag integer not null, snooze_length integer not null, snooze_count integer not null, length integer not null ,start_volume integer null, increasing_time integer null  );");
        // The default profile goes in before the backup, so on a new table autoincrement gives it
        // _id 1 and the backup _id 2.
        insertDefaultProfile(sQLiteDatabase);
        insertBackupProfile(sQLiteDatabase);
        WorkDaysAlarm workDaysAlarm = new WorkDaysAlarm(this.context);
        workDaysAlarm.setTime(8, 0, this.context, false);
        workDaysAlarm.codeName = "CODE_default_alarm";
        workDaysAlarm.label = AppUtils.getLocalizedString(StringIds.default_alarm_label, this.context);
        workDaysAlarm.lastAction = -1L;
        Context context = this.context;
        workDaysAlarm.weekDays = new AlarmAudio(31, utils.AppUtils.isUsUnitsEnabled(context));
        workDaysAlarm.scheduleAlarm(context, false);
        sQLiteDatabase.insert("alarms", null, AlarmDatabase.alarmToContentValues(workDaysAlarm));
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
        // Matches only an old version of exactly 1. The columns carry defaults, so existing alarm
        // rows read 0, 180000 and 50.
        if (oldVersion == 1 && newVersion >= 1) {
            sQLiteDatabase.execSQL("ALTER TABLE alarms ADD COLUMN start_volume integer null DEFAULT 0");
            sQLiteDatabase.execSQL("ALTER TABLE alarms ADD COLUMN increasing_time integer null DEFAULT 180000");
            sQLiteDatabase.execSQL("ALTER TABLE alarms ADD COLUMN dismiss_volume integer null DEFAULT 50");
        }
        if (oldVersion < 3 && newVersion >= 3) {
            try {
                sQLiteDatabase.execSQL("ALTER TABLE alarms ADD COLUMN skip_days text null");
            } catch (Exception e) {
                e.printStackTrace();
                reporting.ErrorReporter.getInstance().recordException(e);
                b0_2.showToast(context, AppUtils.getLocalizedString(StringIds.upgrade_error, context));
                AppUtils.showErrorNotification(context, AppUtils.getLocalizedString(StringIds.upgrade_error, context));
            }
        }
        if (oldVersion < 4 && newVersion >= 4) {
            try {
                sQLiteDatabase.execSQL("ALTER TABLE alarms ADD COLUMN ringtone_name text null");
            } catch (Exception e) {
                e.printStackTrace();
                reporting.ErrorReporter.getInstance().recordException(e);
                b0_2.showToast(context, AppUtils.getLocalizedString(StringIds.upgrade_error, context));
                AppUtils.showErrorNotification(context, AppUtils.getLocalizedString(StringIds.upgrade_error, context));
            }
        }
        if (oldVersion < 5 && newVersion >= 5) {
            try {
                // This creates profiles with all of its current columns. A database coming from
                // below 5 therefore already has snooze_length, ringtone, length, start_volume and
                // increasing_time, which is why the later ALTER TABLE profiles steps match only
                // old versions of 5 and above.
                sQLiteDatabase.execSQL("create table profiles (_id integer primary key autoincrement, name text not null, ringtone text not null, volume integer not null, dismiss_volume integer not null, flag integer not null, settings_flag integer not null, snooze_length integer not null, snooze_count integer not null, length integer not null ,start_volume integer null, increasing_time integer null  );");
            } catch (SQLException e) {
                e.printStackTrace();
                reporting.ErrorReporter.getInstance().recordException(e);
                b0_2.showToast(context, AppUtils.getLocalizedString(StringIds.upgrade_error, context));
                AppUtils.showErrorNotification(context, AppUtils.getLocalizedString(StringIds.upgrade_error, context));
            }
            // Separate try blocks let the profile insert and the alarms.profile column still run
            // when the create statement fails.
            try {
                insertDefaultProfile(sQLiteDatabase);
            } catch (SQLException e) {
                e.printStackTrace();
                reporting.ErrorReporter.getInstance().recordException(e);
                b0_2.showToast(context, AppUtils.getLocalizedString(StringIds.upgrade_error, context));
                AppUtils.showErrorNotification(context, AppUtils.getLocalizedString(StringIds.upgrade_error, context));
            }
            try {
                // Existing alarm rows get profile -1 through the column default.
                sQLiteDatabase.execSQL("ALTER TABLE alarms ADD COLUMN profile integer not null DEFAULT -1");
            } catch (SQLException e) {
                e.printStackTrace();
                reporting.ErrorReporter.getInstance().recordException(e);
                b0_2.showToast(context, AppUtils.getLocalizedString(StringIds.upgrade_error, context));
                AppUtils.showErrorNotification(context, AppUtils.getLocalizedString(StringIds.upgrade_error, context));
            }
        }
        // Matches only an old version of exactly 5; from below 5 these columns come with the
        // create statement above.
        if (oldVersion == 5 && newVersion >= 6) {
            try {
                sQLiteDatabase.execSQL("ALTER TABLE profiles ADD COLUMN snooze_length integer not null DEFAULT 300000");
                sQLiteDatabase.execSQL("ALTER TABLE profiles ADD COLUMN snooze_count integer not null DEFAULT 3");
            } catch (Exception e) {
                e.printStackTrace();
                reporting.ErrorReporter.getInstance().recordException(e);
                b0_2.showToast(context, AppUtils.getLocalizedString(StringIds.upgrade_error, context));
                AppUtils.showErrorNotification(context, AppUtils.getLocalizedString(StringIds.upgrade_error, context));
            }
        }
        if ((oldVersion == 5 || oldVersion == 6) && newVersion >= 7) {
            try {
                sQLiteDatabase.execSQL("ALTER TABLE profiles ADD COLUMN ringtone text not null DEFAULT CODE_default_alarm");
            } catch (Exception e) {
                e.printStackTrace();
                reporting.ErrorReporter.getInstance().recordException(e);
                b0_2.showToast(context, AppUtils.getLocalizedString(StringIds.upgrade_error, context));
                AppUtils.showErrorNotification(context, AppUtils.getLocalizedString(StringIds.upgrade_error, context));
            }
        }
        if ((oldVersion == 5 || oldVersion == 6 || oldVersion == 7 || oldVersion == 8) && newVersion >= 9) {
            try {
                sQLiteDatabase.execSQL("ALTER TABLE profiles ADD COLUMN length integer not null DEFAULT 180000");
            } catch (SQLException e) {
                e.printStackTrace();
                reporting.ErrorReporter.getInstance().recordException(e);
                b0_2.showToast(context, AppUtils.getLocalizedString(StringIds.upgrade_error, context));
                AppUtils.showErrorNotification(context, AppUtils.getLocalizedString(StringIds.upgrade_error, context));
            }
            // This insert sits outside any try block. An SQLException from it leaves onUpgrade,
            // which SQLiteOpenHelper runs inside a transaction, so the upgrade as a whole is
            // rolled back and no later step runs.
            insertDefaultProfile(sQLiteDatabase);
        }
        // Old versions 5 through 9 get these columns; the not null columns are filled with their
        // defaults in existing rows.
        if (oldVersion >= 5 && oldVersion < 10 && newVersion >= 10) {
            try {
                sQLiteDatabase.execSQL("ALTER TABLE profiles ADD COLUMN start_volume integer not null DEFAULT 0");
                sQLiteDatabase.execSQL("ALTER TABLE profiles ADD COLUMN increasing_time integer not null DEFAULT 180000");
            } catch (SQLException e) {
                e.printStackTrace();
                reporting.ErrorReporter.getInstance().recordException(e);
                b0_2.showToast(context, AppUtils.getLocalizedString(StringIds.upgrade_error, context));
                AppUtils.showErrorNotification(context, AppUtils.getLocalizedString(StringIds.upgrade_error, context));
            }
        }
        // Requires an old version above 5, so a database upgraded from 5 or lower reaches 13
        // without a backup profile; only onCreate and this step insert one.
        if (oldVersion > 5 && oldVersion < 11 && newVersion >= 11) {
            try {
                insertBackupProfile(sQLiteDatabase);
            } catch (SQLException e) {
                e.printStackTrace();
                reporting.ErrorReporter.getInstance().recordException(e);
                b0_2.showToast(context, AppUtils.getLocalizedString(StringIds.upgrade_error, context));
                AppUtils.showErrorNotification(context, AppUtils.getLocalizedString(StringIds.upgrade_error, context));
            }
        }
        if (oldVersion < 12 && newVersion >= 12) {
            try {
                sQLiteDatabase.execSQL("ALTER TABLE alarms ADD COLUMN gps text null");
            } catch (SQLException e) {
                e.printStackTrace();
                reporting.ErrorReporter.getInstance().recordException(e);
                b0_2.showToast(context, AppUtils.getLocalizedString(StringIds.upgrade_error, context));
                AppUtils.showErrorNotification(context, AppUtils.getLocalizedString(StringIds.upgrade_error, context));
            }
        }
        if (oldVersion < 13 && newVersion >= 13) {
            try {
                sQLiteDatabase.execSQL("ALTER TABLE alarms ADD COLUMN data_v2 text null");
                sQLiteDatabase.execSQL("ALTER TABLE alarms ADD COLUMN disabler_data_v2 text null");
                // The drop comes after the two column additions, so if it fails, for instance
                // because settings does not exist, both v2 columns are already in place when the
                // catch runs.
                sQLiteDatabase.execSQL("DROP TABLE settings");
            } catch (SQLException e) {
                e.printStackTrace();
                reporting.ErrorReporter.getInstance().recordException(e);
                b0_2.showToast(context, AppUtils.getLocalizedString(StringIds.upgrade_error, context));
                AppUtils.showErrorNotification(context, AppUtils.getLocalizedString(StringIds.upgrade_error, context));
            }
        }
    }
}
