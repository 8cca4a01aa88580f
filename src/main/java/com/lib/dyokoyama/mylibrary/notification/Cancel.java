/*
 * Runtime-retained marker for a boolean field that NotifyUtils.send passes to setAutoCancel, so
 * true removes the notification when tapped; without a marked field, auto-cancel stays true.
 */
package com.lib.dyokoyama.mylibrary.notification;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * フィールドにアノテートし，クリック時にキャンセルするか設定する．
 * 使用しない場合，フィールドのbooleanをfalseに設定してください．
 *
 * <pre>
 * &#64;Cancel
 * private boolean cancel = false;
 * </pre>
 */
@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface Cancel {

    boolean value() default true;

}
