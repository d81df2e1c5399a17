/*
 * Builds a map once, at class initialization, from every AmosTrack entry to the weight 1.0, kept
 * in the entries' iteration order.
 */
package app.player.ui2;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import fm.aimi.data.amos.models.AmosTrack;

import java.util.LinkedHashMap;

public abstract class TrackMap {

    public static final LinkedHashMap entriesByTrack;

    static {
        Iterable entries = AmosTrack.getEntries();
        // Sizes the map from the entry count, using 10 when the entries are not a collection.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(entries, 10));
        // Capacity is never below 16.
        LinkedHashMap map = new LinkedHashMap(capacity >= 16 ? capacity : 16);
        for (Object entry : entries) {
            map.put(entry, Double.valueOf(1.0));
        }
        entriesByTrack = map;
    }
}
