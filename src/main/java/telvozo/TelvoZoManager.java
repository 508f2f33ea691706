package telvozo;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.drabedex.utils.json.JsonFileGenerator;
import com.drabedex.utils.json.JsonLoader;
import com.drabedex.utils.json.JsonSerializer;

import java.io.File;
import java.util.concurrent.ExecutorService;

import app.coroutines.CoroutineUtils;
import utils.AppUtils;

public final class TelvoZoManager
{
  public final ExecutorService executor;
  public final String          cacheFileName;
  public final File            cacheDir;
  public final String          httpRootUrl;
  public final String          configKey;
  public final Context         context;
  public final Handler         handler;

  public OnConfigReadyListener listener;
  public TelvoZoConfig   config;
  public TelvoZoUserStats userStats;
  public boolean           released = false;
  public int               retryCount = 0;

  public TelvoZoManager(Context context, OnConfigReadyListener listener, String httpRootUrl, String configKey, String cacheFileName, ExecutorService executor) {

    // Handler(Callback) binds to the constructing thread's Looper, so build this on a thread that
    // has one. Message 0 hands the config to the listener unless released; message 1 saves user
    // stats.
    handler = new Handler(msg -> {
      try {
        if (msg.what == 0) {
          if (!released) {
            this.listener.onConfigReady(config, userStats);
            return true;
          }
        } else if (msg.what == 1) {
          if (userStats == null) {
            return true;
          }

          Runnable saveTask = new UserStatsSaveTask(this, userStats);

          if (!executor.isShutdown()) {
            executor.execute(saveTask);
            return true;
          }
        }

        return true;
      }
      catch (Exception exc)
      {
        exc.printStackTrace();
        CoroutineUtils.reportError(exc);
        return true;
      }
    });

    this.context = context;
    this.listener = listener;
    this.cacheDir = context.getCacheDir();
    this.httpRootUrl = httpRootUrl;
    this.configKey = configKey;
    this.cacheFileName = cacheFileName;
    this.executor = executor;
  }

  /**
   * userStats must already be loaded; synchronizing on null throws. Each result pushes the pending
   * save back 10 s, so a burst of results writes the file once.
   */
  public final void recordResult(AdUnit adUnit, boolean success)
  {
    synchronized (this.userStats) {
      String networkName = adUnit.getNetwork().getName();

      TelvoZoUserStats.NetworkStats networkStats = userStats.getNetworkStats(networkName);

      networkStats.recordResult(adUnit, success);

      handler.removeMessages(1);
      handler.sendEmptyMessageDelayed(1, 10000L);
    }
  }

  /**
   * Valid means an admob network with at least one ad unit and a DEFAULT country row. Any
   * exception counts as invalid.
   */
  public final boolean isConfigValid(TelvoZoConfig config)
  {
    Context context = this.context;

    try {
      if (config == null) {
        CoroutineUtils.logMessage("serverCpmConfig is null | country = " + AppUtils.getSimCountryCode(context));
        return false;
      }

      Network admob = config.getNetwork("admob");

      if (admob == null) {
        CoroutineUtils.logMessage("serverCpmConfig has no admob | country = " + AppUtils.getSimCountryCode(context));
        return false;
      }

      if ((admob.getAdUnits() == null) || (admob.getAdUnits().isEmpty())) {
        CoroutineUtils.logMessage("serverCpmConfig has no ad units | country = " + AppUtils.getSimCountryCode(context));

        return false;
      }
      CountryCpm defaultCountry = admob.getDefaultCountry();
      if (defaultCountry == null) {
        CoroutineUtils.logMessage("serverCpmConfig has no default cpm | country = " + AppUtils.getSimCountryCode(context));

        return false;
      }

      return true;
    }
    catch (Exception exc) {
      exc.printStackTrace();
    }return false;
  }

  /**
   * If both are loaded, the listener runs at once on the caller's thread. Otherwise it runs later
   * on the handler's thread through message 0.
   */
  public final void loadUserStats()
  {
    if ((userStats != null) && (config != null))
    {
      listener.onConfigReady(config, userStats);
    }
    else
    {
      Runnable runnable = new Runnable()
      {
        @Override
        public void run()
        {
          loadConfig();

          try {
            File dir = context.getCacheDir();
            File file = new File(dir, cacheFileName + ".data");
            if (file.exists()) {
              String json = JsonFileGenerator.loadFile(file, true);
              if (!TextUtils.isEmpty(json)) {
                userStats = ((TelvoZoUserStats)JsonSerializer.deserializeObject(TelvoZoUserStats.class, json));
              }
            }
          } catch (Exception exc) {
            exc.printStackTrace();
            CoroutineUtils.reportError(new RuntimeException("Exception in load TelvoZo user stats", exc));
          }

          // A missing or unreadable stats file gives fresh empty stats, so the listener never gets
          // null stats.
          if (userStats == null) {
            userStats = new TelvoZoUserStats();
          }
          handler.sendEmptyMessage(0);
        }
      };
      // If the executor is already shut down, the listener is never called.
      if (!executor.isShutdown())
        executor.execute(runnable);
    }
  }

  public final void loadConfig()
  {
    String configKey = this.configKey;
    try {
      System.currentTimeMillis();

      JsonLoader loader = new JsonLoader(context, JsonLoader.Source.HTTP, JsonLoader.Source.ASSETS);
      loader.setHttpRootUrl(this.httpRootUrl);
      // HTTP timeout is 3000 ms; the offline cache is kept 21600000 ms, which is 6 hours.
      loader.setHttpTimeout(3000);
      loader.setOfflineCacheEnabled(true);
      loader.setUseGzip(true);
      loader.setCheckHash(true);
      loader.setOfflineCacheTimeout(21600000);

      config = (TelvoZoConfig) loader.getObject(TelvoZoConfig.class, configKey);

      if (this.config != null) {
        System.currentTimeMillis();
      } else {
        CoroutineUtils.reportError(new RuntimeException("TelvoZo config load failed"));
      }

      // On the first invalid config, drop the cached copy and load once more
      if ((retryCount == 0) &&
              (!isConfigValid(this.config)))
      {
        // retryCount is never reset, so only the first invalid load per manager retries, and the
        // recursion goes at most one level deep.
        retryCount += 1;

        loader.removeFormCache(configKey);

        CoroutineUtils.reportError(new RuntimeException("Incorrect server config"));

        loadConfig();
      }
    }
    catch (Exception exc) {
      exc.printStackTrace();
      CoroutineUtils.reportError(new RuntimeException("Exception in load TelvoZo config", exc));
    }
  }

  public interface OnConfigReadyListener {
    void onConfigReady(TelvoZoConfig config, TelvoZoUserStats userStats);
  }
}
