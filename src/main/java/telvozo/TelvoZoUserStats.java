/*
 * Records each network's ad results for this user and is saved as JSON between runs. Each network
 * keeps a newest-first list of dated entries, each with the CPM tried and whether it succeeded.
 * The iterator reads the latest entry, the recent failures and the best recent success from here
 * to choose CPM ceilings.
 */
package telvozo;

import com.drabedex.utils.json.JsonAfterDeserialize;
import com.drabedex.utils.json.JsonField;
import com.drabedex.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@JsonObject(name = "TelvoZoUserStats")
public class TelvoZoUserStats
{
  @JsonField(listClass = NetworkStats.class, name = "networks")
  private List<NetworkStats> networks = new ArrayList();

  public TelvoZoUserStats()
  {
  }

  /**
   * Copies the list but shares the NetworkStats objects with other.
   */
  public TelvoZoUserStats(TelvoZoUserStats other)
  {
    networks = new ArrayList<>(other.networks);
  }

  /**
   * Never returns null: an unknown name gets a new empty stats object, which is appended to the
   * list and so saved with the rest.
   */
  public NetworkStats getNetworkStats(String name)
  {
    for (NetworkStats networkStats : networks) {
      if (name.equals(NetworkStats.getNetworkName(networkStats))) {
        return networkStats;
      }
    }
    NetworkStats networkStats1 = new NetworkStats(name);

    networks.add(networkStats1);

    return networkStats1;
  }

  @Override
  public String toString()
  {
    return "TelvoZoUserStats{networks=" + networks + '}';
  }

  @JsonObject(name = "NetworkStats")
  public static class NetworkStats
  {
    /**
     * These two are not JSON fields and are rebuilt after loading.
     */
    private TelvoZoUserStats.Entry lastSuccess;
    private TelvoZoUserStats.Entry lastFailed;

    @JsonField(listClass = Entry.class, name = "entries")
    private List<Entry> entries = new ArrayList();

    @JsonField(name = "name")
    private String name;

    @JsonField(name = "lastIncreaseTime")
    private long lastIncreaseTime;

    public NetworkStats()
    {
    }

    public NetworkStats(String name)
    {
      this.name = name;
    }

    public static String getNetworkName(NetworkStats networkStats)
    {
      return networkStats.name;
    }

    @JsonAfterDeserialize
    public void afterDeserialize() {
      for (TelvoZoUserStats.Entry entry : entries) {
        if ((lastSuccess == null) && (entry.isSuccess())) {
          lastSuccess = entry;
        } else if ((lastFailed == null) && (!entry.isSuccess()))
          lastFailed = entry;
      }
    }

    public void recordResult(AdUnit adUnit, boolean success)
    {
      Entry entry = new Entry(System.currentTimeMillis(), adUnit.getCpm(), success);

      addEntry(entry);
    }

    /**
     * The new entry goes first, and only older entries dated after now minus 604800000 ms (7 days)
     * are kept, so the list stays newest-first. Entries past that age survive until the next add.
     */
    public void addEntry(Entry entry) {
      List<Entry> newEntries = new ArrayList();
      newEntries.add(entry);

      long acceptedTime = System.currentTimeMillis() - 604800000L;

      for (Entry entry1 : entries) {
        if (entry1.getDate() > acceptedTime) {
          newEntries.add(entry1);
        }
      }

      entries = newEntries;

      if (entry.isSuccess())
        lastSuccess = entry;
      else
        lastFailed = entry;
    }

    public List<Entry> getEntries() {
      return entries;
    }

    /**
     * Starts from the first success in the list, the newest one, whatever its age. It is replaced
     * only by a higher-CPM success from the last 5 days, and null is returned when no entry
     * succeeded.
     */
    public Entry findBestRecentSuccess() {
      long daysAgoMillis = System.currentTimeMillis() - 432000000L;
      Entry bestRecent = null;

      for (Entry entry : entries) {
        if (entry.isSuccess()) {
          if (bestRecent == null)
          {
            bestRecent = entry;
          }
          else if ((entry.getCpm() > bestRecent.getCpm()) && (entry.getDate() >= daysAgoMillis))
          {
            bestRecent = entry;
          }
        }
      }

      return bestRecent;
    }

    public boolean hasEntries() {
      return (entries != null) && (!entries.isEmpty());
    }

    public boolean isEntriesEmpty() {
      return entries.isEmpty();
    }

    /**
     * Throws on an empty list, so callers check isEntriesEmpty first.
     */
    public Entry getLatestEntry() {
      return entries.get(0);
    }

    /**
     * Walks from the newest entry and stops at the first success or at an entry older than 5 days.
     * Failures at or below cpm count, except one within an hour of the last counted failure:
     * failures at t, t−30 min and t−2 h give 2.
     */
    public int countRecentFailures(double cpm) {
      long daysAgoMillis = System.currentTimeMillis() - 432000000L;
      long hourMillis = 0L;
      int failCount = 0;

      for (Entry entry : entries) {
        if (entry.isSuccess()) {
          break;
        }

        if (entry.getDate() < daysAgoMillis) {
          break;
        }

        if (entry.getCpm() <= cpm) {
          // hourMillis starts at 0, so the first matching failure always counts.
          if (Math.abs(hourMillis - entry.getDate()) >= 3600000L)
          {
            hourMillis = entry.getDate();
            failCount++;
          }
        }
      }

      return failCount;
    }

    public Entry getLastSuccess() {
      return lastSuccess;
    }

    public Entry getLastFailed() {
      return lastFailed;
    }

    public long getLastIncreaseTime() {
      return lastIncreaseTime;
    }

    public void setLastIncreaseTime(long lastIncreaseTime) {
      this.lastIncreaseTime = lastIncreaseTime;
    }

    @Override
    public String toString() {
      return "NetworkStats{entries=" + entries + ", lastIncreaseTime=" + new Date(lastIncreaseTime).toString() + ", lastSuccess=" + lastSuccess + ", lastFailed=" + lastFailed + '}';
    }
  }

  @JsonObject(name = "Entry")
  public static class Entry
  {
    @JsonField(name = "date")
    public long date;

    @JsonField(name = "cpm")
    public double cpm;

    @JsonField(name = "success")
    public boolean success;

    public Entry() {
    }

    public Entry(long date, double cpm, boolean success) {
      this.date = date;
      this.cpm = cpm;
      this.success = success;
    }

    public long getDate() {
      return date;
    }

    public double getCpm() {
      return cpm;
    }

    public boolean isSuccess() {
      return success;
    }

    @Override
    public String toString() {
      return "Entry{" +
              "date=" + new Date(date).toString() +
              ", cpm=" + cpm +
              ", success=" + success +
              '}';
    }
  }
}
