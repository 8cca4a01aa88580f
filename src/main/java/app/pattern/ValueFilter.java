/*
 * Static checks of values against a shared block map and a fixed code string.
 */
package app.pattern;

import java.util.List;

import app.metadata.BlockListStore;

public abstract class ValueFilter {
    public static boolean isUnblocked(int tempPrice) {
        List<String> list = BlockListStore.getBlockMap().get(tempPrice);
        // False when the map has no list for the key, and also false when the list contains the
        // code.
        return list != null && !list.contains("001");
    }

    public static boolean isNotPlaceholder(String tempZone) {
        return !tempZone.equals("001");
    }
}
