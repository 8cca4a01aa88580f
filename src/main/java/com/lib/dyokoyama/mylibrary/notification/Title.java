/*
 * Kept at run time so reflection can find it on a field or class; marking a class also marks its
 * subclasses, since Java inherits only class annotations.
 */
package com.lib.dyokoyama.mylibrary.notification;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * フィールドにアノテートし，タイトルを設定する．
 *
 * <pre>
 * &#64;Title
 * private String title = "title";
 * </pre>
 */
@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface Title {

    // Optional: the example leaves it out, since the annotated field's own value holds the title.
    String value() default "";

}
