/*
 * Runtime class annotation holding the menu resource that Finder.menu inflates; Finder.isMenu
 * reports whether a class carries it.
 */
package com.lib.dyokoyama.mylibrary.viewhelper;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
public @interface OptionMenu {
    int value() default 0;
}
