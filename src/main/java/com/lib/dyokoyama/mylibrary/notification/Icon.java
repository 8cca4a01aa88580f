/*
 * Runtime-retained marker for an int field that NotifyUtils.send reads by reflection and passes to
 * setSmallIcon; without a marked field, the icon passed is 0.
 */
package com.lib.dyokoyama.mylibrary.notification;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * フィールドにアノテートし，アイコンの画像を設定する．
 *
 * <pre>
 * &#64;Icon
 * private int icon = R.drawable.ic_stat_rss;
 * </pre>
 */
@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface Icon {

    int value() default 0;

}
