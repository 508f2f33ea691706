/*
 * Writes a user stats snapshot as JSON to the cache-directory file that loadUserStats reads back.
 * Serialization holds the lock on the manager's current stats, the same lock recordResult takes,
 * so no entry is added mid-serialization. Any failure is reported rather than thrown.
 */
package telvozo;

import com.drabedex.utils.json.JsonFileGenerator;
import com.drabedex.utils.json.JsonSerializer;

import java.io.File;

import reporting.ErrorReporter;

import org.json.JSONObject;

public final class UserStatsSaveTask implements Runnable {
  public final TelvoZoManager manager;
  public final TelvoZoUserStats userStats;

  public UserStatsSaveTask(TelvoZoManager manager, TelvoZoUserStats userStats) {
    this.manager = manager;
    this.userStats = userStats;
  }

  @Override
  public final void run() {
    try {
      JSONObject json;
      synchronized (manager.userStats) {
        json = JsonSerializer.serializeObject(userStats);
      }

      if (json != null) {
        File file = new File(manager.cacheDir, this.manager.cacheFileName + ".data");
        JsonFileGenerator.writeFile(json.toString(), file, true);
      }
    } catch (Exception exc) {
      ErrorReporter.getInstance().recordException(new RuntimeException("Exception in save TelvoZo user stats", exc));
    }
  }
}
