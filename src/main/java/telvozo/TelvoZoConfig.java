/*
 * Holds the top-level config, a list of networks looked up by name. Callers resolve a network here
 * and then its per-country starting CPM.
 */
package telvozo;

import com.drabedex.utils.json.JsonField;
import com.drabedex.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

@JsonObject(name = "telvoZoConfig")
public class TelvoZoConfig
{
  public static final String CONFIG_KEY = "telvoZoConfig";
  public static final String DEFAULT_COUNTRY = "DEFAULT";

  @JsonField(listClass = Network.class, name = "networks")
  private List<Network> networks = new ArrayList<>();

  public Network addNetwork(String name) {
    Network network = new Network(name);

    networks.add(network);

    return network;
  }

  /**
   * The named network must exist. Matches the country case-insensitively, falls back to the
   * DEFAULT entry, and returns null when neither is present.
   */
  public CountryCpm findCountryCpm(String networkName, String country) {
    Network network = getNetwork(networkName);

    List<CountryCpm> countries = network.getCountries();

    for (CountryCpm countryCpm : countries) {
      if (country.equalsIgnoreCase(countryCpm.getCountry())) {
        return countryCpm;
      }
    }
    for (CountryCpm countryCpm : countries) {
      if ("DEFAULT".equalsIgnoreCase(countryCpm.getCountry())) {
        return countryCpm;
      }
    }

    return null;
  }

  /**
   * Linear scan with an exact, case-sensitive name match; returns null when no network has that
   * name.
   */
  public Network getNetwork(String name) {
    for (Network network : networks) {
      if (network.getName().equals(name)) {
        return network;
      }
    }

    return null;
  }
}
