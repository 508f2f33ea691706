/*
 * Builds the ordered list of ad units to try when it is constructed, then hands them out one at a
 * time. For each supported network that has units and a usable country CPM, the user's recorded
 * results set a CPM ceiling and decide whether one unit above it may be tried. The chosen units of
 * all networks are merged and sorted highest CPM first.
 */
package telvozo;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import network.NetworkType;

public final class AdUnitIterator implements Iterator<AdUnit>
{
  public final ArrayList<AdUnit> adUnits;
  public int index = -1;
  public final Context context;
  public final TelvoZoConfig config;
  public final TelvoZoUserStats userStats;
  public final String country;

  public AdUnitIterator(Activity context, TelvoZoConfig config, TelvoZoUserStats userStats, String country)
  {
    this.context = context;
    this.config = config;
    this.userStats = userStats;
    this.country = country;

    adUnits = new ArrayList<>();

    for (String networkName : Network.SUPPORTED_NAMES)
    {
      long increaseTimeWaitTime;
      long waitTime;

      // Retry delays depend on the connection type: 600000 ms (10 minutes) when getConnectionType
      // returns 4, otherwise 43200000 ms (12 hours).
      if (NetworkType.getConnectionType(this.context) == 4)
      {
        waitTime = 600000L;
        increaseTimeWaitTime = 600000L;
      } else {
        waitTime = 43200000L;
        increaseTimeWaitTime = 43200000L;
      }

      Network network = this.config.getNetwork(networkName);
      if ((network == null) || (network.getAdUnits().isEmpty())) {
        continue;
      }
      if (network.isMissingCountry(this.country)) {
        continue;
      }
      TelvoZoUserStats.NetworkStats networkStats = this.userStats.getNetworkStats(networkName);

      double acceptedCpm = 0.0D;
      boolean isNeedIncrease = false;

      // If there is no history, or the newest entry is at least 432000000 ms (5 days) old, the
      // ceiling is the country's configured CPM or the DEFAULT one, and one step above is allowed.
      if (networkStats.isEntriesEmpty())
      {
        CountryCpm countryCpm = this.config.findCountryCpm(networkName, this.country);

        acceptedCpm = countryCpm.getCpm();

        isNeedIncrease = true;
      } else {
        TelvoZoUserStats.Entry latestEntry = networkStats.getLatestEntry();
        if (System.currentTimeMillis() - latestEntry.getDate() >= 432000000L)
        {
          CountryCpm countryCpm = this.config.findCountryCpm(networkName, this.country);

          acceptedCpm = countryCpm.getCpm();

          isNeedIncrease = true;
        } else {
          TelvoZoUserStats.Entry lastSuccess = networkStats.getLastSuccess();

          TelvoZoUserStats.Entry bestRecentSuccess = networkStats.findBestRecentSuccess();

          if ((bestRecentSuccess == null) || (bestRecentSuccess.getCpm() < latestEntry.getCpm()) || (!latestEntry.isSuccess()))
          {
            if (!latestEntry.isSuccess()) {
              // After a failure the ceiling drops to the next unit priced below the failed CPM. If
              // 3 or more spaced failures leave no lower unit, the failed CPM is retried only
              // after 12 hours; otherwise it is retried once waitTime has passed.
              int failCount = networkStats.countRecentFailures(latestEntry.getCpm());

              double belowCpm = network.findCpmBelow(latestEntry.getCpm());

              acceptedCpm = belowCpm;

              if ((failCount >= 3) && (belowCpm == 0.0D)) {
                if (Math.abs(System.currentTimeMillis() - latestEntry.getDate()) > 43200000L)
                {
                  acceptedCpm = latestEntry.getCpm();
                }
                else
                {
                  acceptedCpm = 0.0D;
                }
              } else if (Math.abs(System.currentTimeMillis() - latestEntry.getDate()) > waitTime)
              {
                acceptedCpm = latestEntry.getCpm();
              }
            }
            else
            {
              // The newest entry succeeded above every recent success, so its CPM is kept, with a
              // step up once the last step-up is older than the wait.
              acceptedCpm = lastSuccess.getCpm();

              isNeedIncrease = Math.abs(System.currentTimeMillis() - networkStats.getLastIncreaseTime()) > increaseTimeWaitTime;
            }
          }
          else
          {
            // The newest entry succeeded and a recent success had at least its CPM, so the best
            // CPM is kept; a step up happens only when the two are equal and the wait has passed.
            acceptedCpm = bestRecentSuccess.getCpm();
            if (bestRecentSuccess.getCpm() <= latestEntry.getCpm())
            {
              isNeedIncrease = Math.abs(System.currentTimeMillis() - networkStats.getLastIncreaseTime()) > increaseTimeWaitTime;
            }
          }

        }

      }

      // Storing the step-up time here throttles the next step-up for the same network.
      if (isNeedIncrease) {
        networkStats.setLastIncreaseTime(System.currentTimeMillis());
      }

      // The list is walked from its end. With unit CPMs [5, 3, 1] and a ceiling of 3, units 1 and
      // 3 are taken, then 5 is taken only if a step-up is due, and the walk stops.
      List<AdUnit> sortedAdUnits = network.getAdUnits();

      // Take ad units up to the accepted CPM, plus the next higher one when an increase is due
      for (int i = sortedAdUnits.size() - 1; i >= 0; i--) {
        AdUnit adUnit = sortedAdUnits.get(i);
        if (adUnit.getCpm() <= acceptedCpm)
        {
          this.adUnits.add(adUnit);
        } else {
          if (isNeedIncrease)
            this.adUnits.add(adUnit);
          break;
        }

      }

    }

    if (!this.adUnits.isEmpty())
      Collections.sort(adUnits, new CpmDescComparator());
  }

  /**
   * Throws IndexOutOfBoundsException once the list is used up, so call hasNext first.
   */
  @Override
  public AdUnit next()
  {
    index += 1;
    return adUnits.get(index);
  }

  @Override
  public boolean hasNext()
  {
    return index + 1 < adUnits.size();
  }
}
