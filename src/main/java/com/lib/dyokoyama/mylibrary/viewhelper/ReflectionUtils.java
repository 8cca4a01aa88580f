/*
 * Reads a class annotation by reflection and turns any exception into null, so callers treat a
 * failure the same as absence.
 */
package com.lib.dyokoyama.mylibrary.viewhelper;

import java.lang.annotation.Annotation;

public final class ReflectionUtils {
    public static <T extends Annotation> T reflection(Class<?> type, Class<T> c) {
        try {
            return type.getAnnotation(c);
        } catch (Exception e) {
            return null;
        }
    }
}
