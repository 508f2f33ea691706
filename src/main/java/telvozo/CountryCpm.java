/*
 * Maps a country code, or the DEFAULT marker, to one network's starting CPM. The owning Network is
 * not read from JSON and is set after loading.
 */
package telvozo;

import com.drabedex.utils.json.JsonField;
import com.drabedex.utils.json.JsonObject;

@JsonObject(name = "country")
public class CountryCpm
{
  /**
   * Lookups fall back to this country value when no exact country entry matches.
   */
  public static final String DEFAULT_COUNTRY = "DEFAULT";

  @JsonField(name = "country")
  private String country;

  @JsonField(name = "cpm")
  private double cpm;

  private Network network;

  public CountryCpm()
  {
  }

  public CountryCpm(String country, double cpm) {
    this.country = country;
    this.cpm = cpm;
  }

  public String getCountry() {
    return country;
  }

  public double getCpm() {
    return cpm;
  }

  public Network getNetwork() {
    return network;
  }

  public void setNetwork(Network network) {
    this.network = network;
  }

  @Override
  public String toString() {
    return "CountryCpm{cpm=" + cpm + ", country='" + country + '\'' + '}';
  }
}
