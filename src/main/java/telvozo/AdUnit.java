/*
 * Holds one ad unit read from JSON, with its id and CPM. The owning Network is not read from JSON
 * and is set afterwards, so a unit can report which network's stats to update.
 */
package telvozo;

import com.drabedex.utils.json.JsonField;
import com.drabedex.utils.json.JsonObject;

@JsonObject(name = "adUnit")
public class AdUnit
{
  @JsonField(name = "id")
  private String id;

  @JsonField(name = "cpm")
  private double cpm;

  private Network network;

  public AdUnit()
  {
  }

  /**
   * A null cpm leaves the field at 0.0.
   */
  public AdUnit(String id, Double cpm) {
    this.id = id;
    if (cpm != null) {
      this.cpm = cpm;
    }
  }

  public double getCpm()
  {
    return cpm;
  }

  public String getId()
  {
    return id;
  }

  public Network getNetwork()
  {
    return network;
  }

  public boolean isFacebook()
  {
    if (network != null) {
      return "facebook".equals(network.getName());
    }
    return false;
  }

  public void setCpm(double cpm) {
    this.cpm = cpm;
  }

  public void setNetwork(Network network) {
    this.network = network;
  }

  @Override
  public String toString() {
    return (network != null ? network.getName() : null) + ":" + cpm;
  }
}
