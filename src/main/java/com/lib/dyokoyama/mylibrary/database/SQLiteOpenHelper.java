/*
 * Opens the database and upgrades it by replaying SQL files bundled as assets. On upgrade, the
 * database file is first copied to the backup path held in DatabaseUtils, and if that copy fails
 * nothing is migrated. Each version after oldVersion up to newVersion is then read from the
 * migrationList asset folder and executed line by line. The backup is deleted afterwards. mAsset
 * is set by the four-argument constructor, which onUpgrade relies on.
 */
package com.lib.dyokoyama.mylibrary.database;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lib.dyokoyama.mylibrary.file.util.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class SQLiteOpenHelper extends android.database.sqlite.SQLiteOpenHelper {

    private static final String TAG = SQLiteOpenHelper.class.getSimpleName();

    private AssetManager mAsset ;

    /**
     * Delegates with a null CursorFactory, which makes the framework use its default cursors.
     */
    public SQLiteOpenHelper(Context context, String name, int newVersion) {
        this(context, name, null, newVersion);
    }

    /**
     * マイグレーションの実行
     * @param in MigrationのInputStream
     * @param db SQLLiteDatabase
     * @throws IOException
     */
    private void executeMigration(InputStream in, SQLiteDatabase db) throws IOException{
        try {
            InputStreamReader isr = new InputStreamReader(in, "UTF-8");
            BufferedReader reader = new BufferedReader(isr);

            String line;
            // Every line is run as its own statement, so a migration file must hold one complete
            // SQL statement per line; the finally block closes the stream even if a statement
            // throws.
            while ((line = reader.readLine()) != null) {
                db.execSQL(line);
            }
        } finally {
            in.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.e(TAG, "create database.");
    }

    /**
     * migrationファイルを参照してマイグレーションする
     *
     * @param db
     * @param oldVersion
     * @param newVersion
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        Log.e(TAG, "upgrade with migration. -> old:"+oldVersion + " new:"+newVersion)   ;

        boolean res = FileUtils.copyFile(DatabaseUtils.sDatabaseFile, DatabaseUtils.sBackupName);
        Log.e(TAG, "copy success:" + res)   ;
        if(!res){
            Log.e(TAG, "Upgrade failed.");
            return  ;
        }

        // The pre-increment skips the version already installed: going from 2 to 4 runs 3.sql and
        // then 4.sql.
        while(++oldVersion <= newVersion){

            try {
                // The path is migrationList/ plus the version number, e.g. migrationList/3.sql. A
                // missing file raises FileNotFoundException, which skips that version; any other
                // error aborts the upgrade before the backup is deleted.
                InputStream istream = mAsset.open("migrationList" + File.separator + Integer.toString(oldVersion) + ".sql");
                executeMigration(istream, db);
            }
            catch (FileNotFoundException ignore){

            }
            catch(Exception e)     {
                Log.e(TAG, e.toString())   ;
                throw new RuntimeException(e);
            }

            try{
            }
            catch(Exception e){
                Log.e(TAG, e.toString())   ;
                Log.e(TAG, "復元:" + FileUtils.copyFile(new File(DatabaseUtils.sBackupName), DatabaseUtils.sDatabaseFile.getPath()));
                break;
            }
        }

        FileUtils.delete(DatabaseUtils.sBackupName);

    }

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int newVersion) {
        super(context, name, factory, newVersion);
        mAsset = context.getAssets();
    }

}
