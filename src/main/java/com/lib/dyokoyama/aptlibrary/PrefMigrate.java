/*
 * Method annotation with a required int value, kept at runtime so it can be read reflectively from
 * compiled classes.
 */
package com.lib.dyokoyama.aptlibrary;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Inherited
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PrefMigrate {

    int value();
}
