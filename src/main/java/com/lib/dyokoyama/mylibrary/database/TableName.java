package com.lib.dyokoyama.mylibrary.database;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * テーブル名をつけるアノテーション
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@Inherited
public @interface TableName {

    /**
     * テーブル名
     *
     * @return
     */
    String name() default "" ;

    /**
     * IDカラム名
     * @return
     */
    String id() default "id" ;

}
