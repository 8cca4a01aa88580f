/*
 * Process-wide LRU cache of schema objects, keyed by simple class name and id. initialize must run
 * before get or put, because they lock on the cache object itself.
 */
package com.lib.dyokoyama.mylibrary.database;

import androidx.collection.LruCache;

import java.util.List;

public class DatabaseCache {

    static LruCache sSchemaCaches;
    /**
     * Read only by initialize, so a change through setCacheSize affects only a cache made
     * afterwards.
     */
    static int sCacheSize = 1024;

    /**
     * get schema cache.
     * @param key cache key.
     * @return
     */
    static Schema get(String key) {
        synchronized (sSchemaCaches) {
            return (Schema) sSchemaCaches.get(key);
        }
    }

    static void initialize() {
        sSchemaCaches = new LruCache(sCacheSize);
    }

    static void put(Schema schema) {
        synchronized (sSchemaCaches) {
            // Key example: a User with id 7 is stored under "User:::7", and get must be given a
            // key in this form.
            sSchemaCaches.put(schema.getClass().getSimpleName() + ":::" + schema.getId()
                    , schema);
        }
    }
    static void put(List<Schema> schemas) {
        synchronized (sSchemaCaches) {
            // Stores at most sCacheSize items, taken from the start of the list.
            int count = schemas.size() >  sCacheSize
                    ?  sCacheSize : schemas.size();
            for(int i = 0; i < count; i++) {
                Schema item = schemas.get(i);
                sSchemaCaches.put(item.getClass().getSimpleName() + ":::" + item.getId()
                        , item);
            }
        }
    }
}
