/*
 * merge adds map's entries into the passed linkedHashMap, mutating it. It returns a new
 * LinkedHashMap that holds only map2's entries, in map2's iteration order.
 */
package app.analytics3;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapMerger {

    public static LinkedHashMap merge(LinkedHashMap linkedHashMap, Map map, Map map2) {

        LinkedHashMap linkedHashMap2 = new LinkedHashMap();

        linkedHashMap.putAll(map);
        linkedHashMap2.putAll(map2);

        return linkedHashMap2;
    }

}
