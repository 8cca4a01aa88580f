/*
 * Runtime-retained marker for a String field that NotifyUtils.send reads by reflection and passes
 * to setContentInfo as the notification's info text.
 */
package com.lib.dyokoyama.mylibrary.notification;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * フィールドにアノテートし，情報を設定する．
 *
 * <pre>
 * &#64;Info
 * private String info = "info";
 * </pre>
 */
@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface Info {

    String value() default "";

}
