package com.lib.dyokoyama.mylibrary.notification;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * メソッドにアノテートし，{@link PendingIntent}オブジェクトを結びつける．
 * {@link Notify#action()}と
 * 同じように書いてください．
 *
 * <pre>
 * &#64;Action
 * public PendingIntent action() {
 *     Intent intent = new Intent(this, ExampleActivity.class);
 *     intent.putExtra("status", 3);
 *     PendingIntent pendingIntent =
 *             PendingIntent.getActivity(this, 0, intent,
 *             PendingIntent.FLAG_CANCEL_CURRENT);
 *     return pendingIntent;
 * }
 * </pre>
 */
@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Action {}
