/*
 * Data source over an object that it treats as a Map from keys to ProductBinder. getKeysByType
 * returns the keys whose binder reports the given source id, such as "inapp" or "subs".
 */
package app.subscription;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import app.billing.ui.ProductBinder;

import billing.DataSource;

public final class PurchaseStateMap implements DataSource {

    public final Object map;

    public PurchaseStateMap(Object map) {
        this.map = map;
    }

    public final ArrayList getKeysByType(String type) {
        // The returned list follows the key set's iteration order. If no binder matches, the list
        // is empty.
        ArrayList list = new ArrayList();
        Map map = (Map) this.map;
        for (String key : (Set<String>) map.keySet()) {
            if (((ProductBinder) map.get(key)).getSourceId().equals(type)) {
                list.add(key);
            }
        }
        return list;
    }
}
