/*
 * Builds a select statement through a chain of stages and maps the result rows onto Schema
 * subclasses. SqlBuilder holds the clause strings. Select, Where and OrderBy all wrap that one
 * builder, so every call along a chain edits the same clauses. build joins them into an Sql that
 * holds the target class and the query text. firstRecord and matchRecord run that text with
 * rawQuery and turn rows into objects through generateRecord, which reuses instances already in
 * DatabaseCache.
 */
package com.lib.dyokoyama.mylibrary.database;

import android.database.Cursor;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class Sql {

    private static final String TAG = Sql.class.getSimpleName();

    /**
     * Target record class, used to name the id column and to create instances.
     */
    private Class<? extends Schema> mFrom ;
    private String          mQuery;

    Sql(Class<? extends Schema> clazz, String s){
        mFrom   = clazz ;
        mQuery  = s ;
    }

    public static class SqlBuilder {

        /**
         * An empty string means the clause is absent, and build then leaves out its keyword.
         */
        String                          select = "";
        String                          from   = "";
        String                          where  = "";
        String                          order_by = "";
        Class<? extends Schema>         clazz;

        public <T extends Schema> SqlBuilder(Class<T> clazz) {
            from  = DatabaseUtils.getTableName(clazz);

            this.clazz = clazz ;
        }

        /**
         * Takes the select list verbatim. A single-argument call such as select("name") resolves
         * to this overload, not the varargs one, so no id column is added.
         */
        public Select select(String selectAll){
            select = selectAll  ;
            return new Select(this) ;
        }

        public Select select(String ... columns){

            if (columns == null || columns.length <= 0 ){
                select = "*";
            }
            else{
                // The id column goes in front of the first name only, so select("name", "age")
                // gives "id , name , age" when the id column is named id. generateRecord reads
                // that column for its cache lookup.
                for(int i=0, len = columns.length; i < len; ++i){
                    if(!select.equals("")){
                        select += " , ";
                    }
                    else{
                        select += DatabaseUtils.getIdName(clazz) + " , ";
                    }

                    select += columns[i]   ;
                }
            }

            return new Select(this) ;
        }

        public static class Select extends SqlBase<Select>{

            Select(SqlBuilder b){
                super(b) ;
            }


            /**
             * Yields e.g. "select * from users where age > 3 order by name asc"; toString adds the
             * semicolon.
             */
            @Override
            public Sql build() {

                return new Sql(sb.clazz, "select " + sb.select + " from " + sb.from + (sb.where.equals("") ? "" : (" where " + sb.where)) + (sb.order_by.equals("") ? "" : (" order by " + sb.order_by ))) ;

            }

            public Where where(String format){
                // A null or empty format keeps any earlier where text, and a Where is returned
                // either way.
                if(format != null && !format.equals("")){

                    sb.where = format               ;

                    return new Where(this)          ;
                }

                return new Where(this)          ;
            }

            public Where where(String format, Object... params){

                // With no params the format is not stored, and the where clause stays as it was.
                if (params == null || params.length <= 0 )
                    return new Where(this) ;

                int pos = 0;
                for(int i=0, len= params.length; i < len; ++i){

                    String type = ColumnTypeMap.getType(params[i].getClass())   ;

                    Object obj = params[i];
                    String value;
                    // Schema arguments stand for their row id. A value becomes a quoted literal if
                    // ColumnTypeMap reports TEXT for its class; other values use toString.
                    if(obj instanceof Schema){
                        value = String.valueOf(((Schema)obj).getId()) ;
                    }
                    else if(type.equals("TEXT")){
                        // quotes are doubled so the value stays a single SQL string literal
                        value = "'" + params[i].toString().replace("'", "''") + "'" ;
                    }
                    else{
                        value = params[i].toString() ;
                    }
                    // Each argument fills the next '?' at or after pos. Surplus arguments are
                    // dropped, and surplus '?' marks stay in the text.
                    int idx = format.indexOf('?', pos);
                    if(idx < 0)
                        break;
                    format = format.substring(0, idx) + value + format.substring(idx + 1);
                    // pos moves past the inserted value, so a '?' inside that value is not filled
                    // again. With "name = ? and age > ?" and ("O'Neil", 3), the first value
                    // 'O''Neil' is 9 characters long, so pos goes from 7 to 16 and the result is
                    // "name = 'O''Neil' and age > 3".
                    pos = idx + value.length();
                }

                sb.where = format ;

                return new Where(this)  ;

            }
        }

        /**
         * Stages after ordering or where add nothing beyond SqlBase, so from there a chain can
         * only add ordering or build.
         */
        public static class OrderBy extends SqlBase<OrderBy>{

            OrderBy(SqlBase b){
                super(b.sb);
            }

        }

        public static class Where extends SqlBase<Where>{

            Where(Select s){
                super(s.sb) ;
            }

        }


    }

    /**
     * Returns null when fields is null. A field named id triggers a cache lookup under "<class
     * simple name>:::<id>", and a hit is returned as it is, without copying the current row into
     * it.
     */
    private <T extends Schema> T generateRecord(List<Field> fields, Cursor res) throws InstantiationException, IllegalAccessException {

        Schema ds = null;

        if(fields != null){

            String id_name = DatabaseUtils.getIdName(mFrom);

            for (Field f: fields){
                if(f.getName().equals("id")){
                    long id = res.getLong(res.getColumnIndex(id_name));
                    ds = DatabaseCache.get(mFrom.getSimpleName() + ":::" + id)   ;
                    break ;
                }
            }

            if(ds != null){
                return (T) ds   ;
            }


            // Needs an accessible no-argument constructor in the record class.
            ds = mFrom.newInstance();

            for (Field f: fields){
                f.setAccessible(true)   ;
                ColumnName column = f.getAnnotation(ColumnName.class);

                if(column == null )
                    continue    ;

                // An empty annotation name maps to the id column. A column absent from the result,
                // as with a narrowed select, gets index -1, and the field keeps its default.
                int col_index = res.getColumnIndex(
                        (
                            column.name().equals("")?
                                    id_name
                            :
                                    column.name()
                        )
                )               ;

                if(col_index < 0)
                    continue;

                Class<?> typeClass = f.getType();

                if(typeClass.equals( int.class) || typeClass.equals(Integer.class)){
                    f.set(ds, res.getInt(col_index));
                }
                else if(typeClass.equals( double.class) || typeClass.equals(Double.class)){
                    f.set(ds, res.getDouble(col_index));
                }
                else if(typeClass.equals( float.class) || typeClass.equals(Float.class)){
                    f.set(ds, res.getFloat(col_index));
                }
                else if(typeClass.equals( String.class)){
                    f.set(ds, res.getString(col_index));
                }
                else if(typeClass.equals( long.class) || typeClass.equals(Long.class)){
                    f.set(ds, res.getLong(col_index));
                }
                else if(typeClass.equals( short.class) || typeClass.equals(Short.class)){
                    f.set(ds, res.getShort(col_index));
                }
                else if(typeClass.equals( byte.class) || typeClass.equals(Byte.class)){
                    f.set(ds, (byte) res.getInt(col_index));
                }
                else if(typeClass.equals( boolean.class) || typeClass.equals(Boolean.class)){
                    // Booleans are read as integers, with any non-zero value meaning true; bytes
                    // keep only the low 8 bits of the int.
                    f.set(ds, res.getInt(col_index) != 0);
                }
                else if(typeClass.equals( byte[].class) || typeClass.equals(Byte[].class)){
                    f.set(ds, res.getBlob(col_index));
                }
            }

            // Cached so that later queries for the same row return this instance.
            DatabaseCache.put(ds);

        }

        return (T) ds ;
    }

    public <T extends Schema> T firstRecord() {

        DatabaseUtils.getDatabase() ;

        try{

            // Only the first row is mapped. Any exception is logged and null is returned, the same
            // result as an empty query.
            Cursor res = DatabaseUtils.getDatabase().rawQuery(this.toString(), null);

            if(!res.moveToFirst()){
                res.close();
                return null;
            }

            Schema ds = generateRecord(DatabaseUtils.getTableColumns(mFrom), res);

            res.close();

            return (T) ds ;

        }
        catch(Exception e){
            Log.e(TAG, e.toString()) ;
        }
        return null;
    }


    public <T extends Schema> List<T> matchRecord() {

        DatabaseUtils.getDatabase() ;

        List<T> list = new ArrayList<T>();

        try {

            List<Field> fields = DatabaseUtils.getTableColumns(mFrom)   ;

            Cursor res = DatabaseUtils.getDatabase().rawQuery(this.toString(), null);

            // If mapping a row throws, the rows mapped before it are still returned.
            while(res.moveToNext()) {

                Schema ds = generateRecord(fields, res) ;

                list.add((T)ds);

            }

            res.close();

        }
        catch(Exception e){
            Log.e(TAG, e.toString()) ;
        }
        return list;
    }

    @Override
    public String toString() {
        return mQuery+";";
    }
}
