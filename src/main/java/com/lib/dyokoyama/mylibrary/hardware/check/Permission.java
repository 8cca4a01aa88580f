package com.lib.dyokoyama.mylibrary.hardware.check;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * permissions which are required by the annotated class or method.<br><br>
 *
 * If some of them are denied, AbsPermissionListener#onDenied is called
 * from PermissionUtils#check.<br><br>
 *
 * このアプリを使う時に必要なパーミッション
 *
 */
@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Permission {

    /**
     * required permissions.<br><br>
     *
     * ex) "android.permission.CAMERA"
     * <p>
     * 必要なパーミッション
     */
    String[] value() default "";
}
