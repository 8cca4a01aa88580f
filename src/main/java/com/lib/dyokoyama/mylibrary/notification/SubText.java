/*
 * Runtime-retained marker for a String field that NotifyUtils.send reads by reflection and passes
 * to setSubText as the notification's sub text.
 */
package com.lib.dyokoyama.mylibrary.notification;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * フィールドにアノテートし，サブテキストを設定する．
 *
 * <pre>
 * &#64;SubText
 * private String subText = "subText";
 * </pre>
 */
@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface SubText {

    String value() default "";

}
