package com.lib.dyokoyama.mylibrary.hardware.check;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * hardware features which are required by the annotated class.<br><br>
 *
 * If this device does not support them, AbsPermissionListener#onNoFeature is called
 * from PermissionUtils#check.<br><br>
 *
 * このアプリを使う時に必要な機能
 *
 */
@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Feature {

    /**
     * required hardware features.<br><br>
     *
     * ex) "android.hardware.camera", "android.hardware.wifi.direct"
     * <p>
     * 必要なハードウェアフィーチャー
     */
    String[] value() default "";
}
