/*
 * Keeps compiled regular expressions, keyed by their source text, in a bounded map that evicts the
 * least recently used entry, so repeated lookups skip compiling.
 */
package app.pattern;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class PatternCache {
    private LruMap lru;

    public PatternCache(int capacity) {
        lru = new LruMap(capacity);
    }

    public Pattern getPattern(String pattern) {
        // The get and the put each take the lock, but not together. Two threads that miss on the
        // same key both compile it, and the later put replaces the earlier one.
        Pattern result = (Pattern)lru.get(pattern);
        if (result == null) {
            result = Pattern.compile(pattern);
            lru.put(pattern, result);
        }
        return result;
    }

    private static class LruMap {
        private LinkedHashMap map;
        private int limit;

        public LruMap(int limit) {
            this.limit = limit;
            // access-ordered map that drops the least recently used entry once the limit is exceeded
            map = new LinkedHashMap(limit * 4 / 3 + 1, 0.75f, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry eldest) {
                    return this.size() > LruMap.this.limit;
                }
            };
        }

        public synchronized Object get(Object key) {
           return map.get(key);
        }

        public synchronized void put(Object key, Object value) {
            map.put(key, value);
        }
    }
}
