/*
 * Marks a field of a Preference class as a stored entry; MyProcessor uses value as the key and
 * capitalizes it for accessor names.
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
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PrefKey {

    String value() default "";

}
