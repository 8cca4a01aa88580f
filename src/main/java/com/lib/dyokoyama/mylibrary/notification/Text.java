/*
 * Runtime-retained marker for a String field that NotifyUtils.send reads by reflection and passes
 * to setContentText as the body.
 */
package com.lib.dyokoyama.mylibrary.notification;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * フィールドにアノテートし，テキストを設定する．
 *
 * <pre>
 * &#64;Text
 * private String text = "text";
 * </pre>
 */
@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface Text {

    String value() default "";

}
