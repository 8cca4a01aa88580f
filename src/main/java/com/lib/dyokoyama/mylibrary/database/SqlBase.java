/*
 * Shared base of the query stages. Every stage points at the same SqlBuilder, build turns its
 * clauses into an Sql, and the ordering methods append to order_by.
 */
package com.lib.dyokoyama.mylibrary.database;

class SqlBase<T extends SqlBase> {

    Sql.SqlBuilder sb ;

    SqlBase(Sql.SqlBuilder b){
        sb = b ;
    }

    public Sql build() {

        return new Sql(sb.clazz, "select " + sb.select + " from " + sb.from + (sb.where.equals("") ? "" : (" where " + sb.where)) + (sb.order_by.equals("") ? "" : (" order by " + sb.order_by ))) ;

    }

    public Sql.SqlBuilder.OrderBy orderByAsc(String column){

        if (column == null){
            return new Sql.SqlBuilder.OrderBy(this)    ;
        }

        // Later terms follow a comma, so orderByAsc("name").orderByDesc("age") gives "name asc ,
        // age desc"; a null column adds nothing.
        if(!sb.order_by.equals(""))
            sb.order_by += " , ";

        sb.order_by += column + " asc";

        return new Sql.SqlBuilder.OrderBy(this);
    }

    public Sql.SqlBuilder.OrderBy orderByDesc(String column){

        if (column == null){
            return new Sql.SqlBuilder.OrderBy(this)    ;
        }

        if(!sb.order_by.equals(""))
            sb.order_by += " , ";

        sb.order_by += column + " desc";

        return new Sql.SqlBuilder.OrderBy(this);
    }
}
