/*
 * Runtime method annotation listing the view ids whose clicks Finder routes to the annotated
 * method; the default is a single id 0.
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
public @interface Click {
    int[] value() default {0};
}
