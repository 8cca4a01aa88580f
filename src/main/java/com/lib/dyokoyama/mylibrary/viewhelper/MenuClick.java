/*
 * Runtime method annotation listing the menu item ids that Finder binds to the method once the
 * class's @OptionMenu menu is inflated.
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
public @interface MenuClick {
    int[] value() default {0};
}
