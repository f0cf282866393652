/*
 * Orders V3CategoryData items by the integer that orderMap holds for each category id. Ids missing
 * from the map get Integer.MAX_VALUE, so they fall after every listed id.
 */
package com.elvalia.facelib.data.photoprocess;

import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.V3CategoryData;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CategoryOrderComparator<T> implements Comparator {
    public final Map orderMap;

    public CategoryOrderComparator(LinkedHashMap orderMap) {
        super();
        this.orderMap = orderMap;
    }

    @Override
    public final int compare(Object first, Object second) {
        Map map = this.orderMap;
        Integer firstOrder = (Integer)map.get(((V3CategoryData)first).getCategoryId());
        // Example: with orderMap {a→0, b→1}, categories c, b, a yield MAX_VALUE, 1 and 0, giving
        // the order a, b, c. Any two unlisted ids get equal values.
        Integer firstValue = firstOrder != null ? firstOrder.intValue() : Integer.MAX_VALUE;
        Integer secondOrder = (Integer)map.get(((V3CategoryData)second).getCategoryId());
        return ComparisonsKt.compareValues(firstValue, (secondOrder != null ? secondOrder.intValue() : Integer.MAX_VALUE));
    }
}
