// Stand-in for com.github.gfx.android.orma.internal.Schemas (Android-Orma, not served): the registry
// of each model's schema, which the generated tables fill as their INSTANCE is made.
package com.github.gfx.android.orma.internal;

import com.github.gfx.android.orma.Schema;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Schemas {
    private static final Map<Class<?>, Schema<?>> schemas = new ConcurrentHashMap<>();

    public static <T extends Schema<?>> T register(T schema) {
        schemas.put(schema.getModelClass(), schema);
        return schema;
    }
}
