/*
 * Runtime method annotation listing the ListView ids whose item clicks Finder forwards to the
 * method with the adapter view, row view, position and row id.
 */
package com.lib.dyokoyama.mylibrary.viewhelper;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface ItemClick {
    int[] value() default {0};
}
