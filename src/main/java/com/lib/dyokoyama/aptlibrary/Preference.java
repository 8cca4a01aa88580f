/*
 * Marks a class, whose name must end in PrefInfo, for MyProcessor; value names the xml file under
 * shared_prefs and is copied onto the generated class.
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
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Preference {

    String value() default "";

    boolean serializeNulls() default false;
}
