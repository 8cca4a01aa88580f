/*
 * Runtime field annotation giving the view id Finder injects into the field; the default 0 makes
 * Finder skip the field.
 */
package com.lib.dyokoyama.mylibrary.viewhelper;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface Find {
    int value() default 0;
}
