/*
 * Runtime field annotation naming the SQL column that DatabaseUtils reads through reflection to
 * build its tables.
 */
package com.lib.dyokoyama.mylibrary.database;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * SQLのカラム名を記述します。<br>
 * フィールド変数に付けて下さい。<br>
 * 例： {@literal @}ColumnName(name = "login_id")<br>
 * String loginId;
 */
@Documented
@Inherited
@Retention(value=RetentionPolicy.RUNTIME)
@Target(value=ElementType.FIELD)
public @interface ColumnName {
    /**
     * Fields left with the empty default are collected but kept out of the CREATE TABLE statement.
     */
    String name() default "";
}
