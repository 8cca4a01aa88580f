/*
 * Field annotation kept at runtime so reflection can read it. Its value is an int array of request
 * codes and defaults to a single 0.
 */
package com.lib.dyokoyama.mylibrary.hardware.check;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface PermissionObj {

    /**
     * onRequestPermissionResultで受け取るRequestCode
     *
     */
    int[] value() default {0};
}
