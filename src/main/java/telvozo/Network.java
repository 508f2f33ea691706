/*
 * Holds one ad network's configuration: its name, its ad units and its per-country starting CPMs.
 * Every add method and the post-deserialize hook point each child back at this network, which is
 * how an AdUnit later names the network whose stats it updates.
 */
package telvozo;

import com.drabedex.utils.json.JsonAfterDeserialize;
import com.drabedex.utils.json.JsonField;
import com.drabedex.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

@JsonObject(name = "network")
public class Network
{
  public static final String ADMOB = "admob";
  public static final String APPLOVIN = "applovin";

  @Deprecated
  public static final String FACEBOOK = "facebook";

  @Deprecated
  public static final String MOPUB_GUARANTEED = "mopub_guaranteed";

  /**
   * Only these names are walked when an iterator is built, so the deprecated networks are ignored
   * there even if a config lists them.
   */
  public static final String[] SUPPORTED_NAMES = { ADMOB, APPLOVIN};

  @JsonField(name = "name")
  private String name;

  @JsonField(name = "adUnits", listClass = AdUnit.class)
  private List<AdUnit> adUnits = new ArrayList<>();

  @JsonField(name = "countries", listClass = CountryCpm.class)
  private List<CountryCpm> countryList = new ArrayList<>();

  public Network()
  {
  }

  public void addAdUnit(String id) {
    AdUnit adUnit = new AdUnit(id, null);
    adUnit.setNetwork(this);

    adUnits.add(adUnit);
  }

  /**
   * JSON loading fills both lists but not the children's back-references, so they are restored
   * here.
   */
  @JsonAfterDeserialize
  public void afterDeserialize() {
    for (AdUnit adUnit : adUnits)
      adUnit.setNetwork(this);

    for (CountryCpm countryCpm : countryList)
      countryCpm.setNetwork(this);
  }

  public void addAdUnitWithCpm(String id, double cpm)
  {
    AdUnit adUnit = new AdUnit(id, Double.valueOf(cpm));

    adUnit.setNetwork(this);
    adUnits.add(adUnit);
  }

  public void addCountry(String country, double cpm) {
    CountryCpm countryCpm = new CountryCpm(country, cpm);

    countryCpm.setNetwork(this);
    countryList.add(countryCpm);
  }

  public void addCountries(List<CountryCpm> countryCpms) {
    for (CountryCpm countryCpm : countryCpms)
    {
      countryCpm.setNetwork(this);

      countryList.add(countryCpm);
    }
  }

  public List<AdUnit> getAdUnits() {
    return adUnits;
  }

  public List<CountryCpm> getCountries() {
    return countryList;
  }

  /**
   * Tries a case-insensitive exact country match first, then the DEFAULT entry, then returns 0.0;
   * country must be non-null.
   */
  public double getCpmForCountry(String country) {
    for (CountryCpm countryCpm : countryList) {
      if (country.equalsIgnoreCase(countryCpm.getCountry())) {
        return countryCpm.getCpm();
      }
    }
    for (CountryCpm countryCpm : countryList) {
      if ("DEFAULT".equalsIgnoreCase(countryCpm.getCountry())) {
        return countryCpm.getCpm();
      }
    }

    return 0.0D;
  }

  public CountryCpm getDefaultCountry() {
    for (CountryCpm countryCpm : countryList) {
      if ("DEFAULT".equalsIgnoreCase(countryCpm.getCountry())) {
        return countryCpm;
      }
    }

    return null;
  }

  /**
   * Returns the first unit in list order whose CPM is strictly below cpm, or 0.0 if there is none;
   * with units [5, 3, 1] and cpm 4 it returns 3.
   */
  public double findCpmBelow(double cpm) {
    for (AdUnit adUnit : adUnits) {
      if (adUnit.getCpm() < cpm) {
        return adUnit.getCpm();
      }
    }

    return 0.0D;
  }

  public String getName() {
    return name;
  }

  /**
   * True only when the resolved country CPM is exactly -1.0; a country with no entry and no
   * DEFAULT resolves to 0.0 and so does not count as missing.
   */
  public boolean isMissingCountry(String country) {
    return getCpmForCountry(country) == -1.0D;
  }

  public Network(String name) {
    this.name = name;
  }
}
