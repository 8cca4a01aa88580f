/*
 * Base class for record objects that write themselves to the table DatabaseUtils resolves from the
 * subclass. save reflects over the fields from DatabaseUtils.getTableColumns and copies each
 * @ColumnName field that has a column name into ContentValues. It inserts when id is null, and
 * otherwise updates the row whose id column equals id. delete removes that row by the same id
 * condition.
 */
package com.lib.dyokoyama.mylibrary.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.List;

public abstract class Schema {

    private static final String TAG = Schema.class.getSimpleName();

    /**
     * Row key: null until the first save inserts the record, then the row id SQLite returned.
     */
    @ColumnName
    private Long id = null ;

    /**
     * レコード削除
     */
    public void delete(){

        String table_name = DatabaseUtils.getTableName(this.getClass())    ;
        String id_name = DatabaseUtils.getIdName(this.getClass());

        DatabaseUtils.getDatabase().delete(table_name, id_name + "="+id, null);

    }

    public Long getId(){
        return id ;
    }

    /**
     * セーブする。
     */
    public void save(){

        List<Field> fields = DatabaseUtils.getTableColumns(this.getClass()) ;

        String table_name = DatabaseUtils.getTableName(this.getClass())    ;

        ContentValues values = new ContentValues ();

        try{

            for(int i=0; i < fields.size(); ++i){
                Field field = fields.get(i)               ;
                field.setAccessible(true)   ;
                ColumnName column = field.getAnnotation(ColumnName.class) ;
                if(column == null)
                    continue    ;

                // Fields with an empty column name are not written, so the key changes only
                // through insert's result and is used only in the update condition.
                if(column.name().equals(""))
                    continue    ;

                Object obj = field.get(this) ;

                // Field types outside the list below are left out of the values without notice.
                Class<?> typeClass = field.getType() ;

                if(typeClass.equals(String.class)){
                    values.put(column.name(), (String)obj) ;
                }
                else if(typeClass.equals(int.class) || typeClass.equals(Integer.class)){
                    values.put(column.name(), (Integer)obj) ;
                }
                else if(typeClass.equals(long.class) || typeClass.equals(Long.class)){
                    values.put(column.name(), (Long)obj)   ;
                }
                else if(typeClass.equals(short.class) || typeClass.equals(Short.class)){
                    values.put(column.name(), (Short)obj)  ;
                }
                else if(typeClass.equals(boolean.class) || typeClass.equals(Boolean.class)){
                    values.put(column.name(), (Boolean)obj)    ;
                }
                else if(typeClass.equals(double.class) || typeClass.equals(Double.class)){
                    values.put(column.name(), (Double)obj) ;
                }
                else if(typeClass.equals(float.class) || typeClass.equals(Float.class)){
                    values.put(column.name(), (Float)obj)  ;
                }
                else if(typeClass.equals(byte.class) || typeClass.equals(Byte.class)){
                    values.put(column.name(), (Byte)obj)   ;
                }
                else if(typeClass.equals(byte[].class) || typeClass.equals(Byte[].class)){
                    values.put(column.name(), (byte[])obj) ;
                }

            }
        }
        catch (Exception e){
            // If reading a field throws, the error is only logged and the values gathered so far
            // are still saved.
            Log.e(TAG, e.toString());
        }

        SQLiteDatabase db = DatabaseUtils.getDatabase();

        // insert returns the new row id, or -1 on failure. Either value is kept in id, so any
        // later save takes the update branch.
        if(id == null) {
            id = db.insert(table_name, null, values);
        }
        else{
            db.update(table_name, values, DatabaseUtils.getIdName(this.getClass()) + "=" + id, null);
        }
    }
}
