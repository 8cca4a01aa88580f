package com.lib.dyokoyama.mylibrary.hardware.check;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Required api level for use of the annotated class or method.<br><br>
 *
 * 必要なAPIレベル
 *
 */
@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface SupportApi {

    /**
     * Support version of api.<br><br>
     *
     * サポートしているAPIのレベルを指定
     */
    int value() default 0;
}
