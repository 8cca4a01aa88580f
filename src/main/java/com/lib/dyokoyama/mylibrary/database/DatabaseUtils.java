/*
 * Builds and opens the app's SQLite database from annotated schema classes. initialize scans the
 * app's classes for subclasses of Schema and groups their @ColumnName fields by the @TableName
 * found on the class or its ancestors. It then reads the database name and version from manifest
 * meta-data, copies a bundled database from assets if none exists yet, and runs one CREATE TABLE
 * IF NOT EXISTS statement per table. The static maps filled during the scan later answer table
 * name, id name and column lookups for schema classes. setDatabaseName and setCacheSize must be
 * called before initialize to take effect.
 */
package com.lib.dyokoyama.mylibrary.database;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.BaseBundle;
import android.util.Log;

import com.lib.dyokoyama.mylibrary.common.Constant;
import com.lib.dyokoyama.mylibrary.file.util.FileUtils;
import com.lib.dyokoyama.mylibrary.util.MetaDataUtils;

import dalvik.system.DexFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseUtils {

    private static final String TAG = "DatabaseUtils";

    /**
     * Manifest meta-data keys; values found there override the defaults and setDatabaseName.
     */
    private static final String META_DATABASE_NAME = "DATABASE_NAME";
    private static final String META_DATABASE_VERSION = "DATABASE_VERSION";
    static final String MIGRATION_FOLDER = "migrationList";

    private static String           sDatabaseName = "Application.db";
    private static Integer         sDatabaseVersion = 1;
    /**
     * Schema subclasses found by the class scan, each listed once.
     */
    private static List<Class>      sList = new ArrayList<>();
    /**
     * Table annotation mapped to every field that becomes one of its columns, including base-class
     * fields and the id field.
     */
    private static Map<TableName, List<Field>> sSchemaMap = new HashMap<>();
    /**
     * Classes with columns but no table name of their own, held until a subclass shows which table
     * they belong to.
     */
    private static Map<Class, List<Field>>     sWorkMap = new HashMap<>();
    /**
     * Class mapped to its table annotation; a class visited without a table so far maps to null.
     */
    private static Map<Class, TableName>       sSchemaClassMap = new HashMap<>();
    private static SQLiteDatabase   sDatabase;

    static                  String[]        sMigrationList = null;
    static                  File            sDatabaseFile = null;
    /** copy backup databaes name */
    static                  String          sBackupName = "";

    /**
     * データベース初期化
     * @param application Applicationクラスを引数で渡す。
     */
    public static void initialize(Application application) {
        try {
            // The steps run in order, and any exception printed by the outer catch skips every
            // later step, which leaves sDatabase unset.
            createFolder();
            // キャッシュの作成
            DatabaseCache.initialize();

            // データベーススキーマを作成
            scanDatabaseSchemas(application);
            // Reads sList, so it must follow the scan; a table name conflict throws from here.
            generateMap();
            // Runs before the file paths are built, so a name from meta-data decides which file is
            // used.
            getMetaData(application);
            sDatabaseFile = application.getDatabasePath(sDatabaseName);
            // With the default name this is bup_Application.db in the app's database folder.
            sBackupName = application.getDatabasePath("bup_" + sDatabaseName).getPath();

            // データベースファイルがないときはassetsからコピーする
            getAssets(application, sDatabaseName);

            List<String> schemaList = generateSchemaList();

            // データベースの作成
            sDatabase = new SQLiteOpenHelper(application, sDatabaseName, sDatabaseVersion)
                    .getWritableDatabase();
            // All tables are made in one transaction: if any statement throws,
            // setTransactionSuccessful is skipped, and endTransaction rolls back every table
            // created in this run.
            sDatabase.beginTransaction();
            try {
                for (String s : schemaList) {
                    sDatabase.execSQL(s);
                }
                sDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            } finally {
                sDatabase.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the schema cache first and then closes the connection opened by initialize.
     */
    public static void closeDatabase() {
        clearCache();
        sDatabase.close();
    }

    public static SQLiteDatabase getDatabase() {
        return sDatabase;
    }

    public static void setDatabaseName(String name) {
        sDatabaseName = name;
    }

    public static void setCacheSize(int cacheSize) {
        DatabaseCache.sCacheSize = cacheSize;
    }

    /**
     * Needs the cache made by initialize.
     */
    public static void clearCache() {
        DatabaseCache.sSchemaCaches.evictAll();
    }

    /**
     * Copies the database file under its own name into Constant.OUTPUT_DATABASE, the folder that
     * initialize creates when missing.
     */
    public static void outputDatabase() {
        FileUtils.copyFile(sDatabaseFile
                , Constant.OUTPUT_DATABASE + File.separator + sDatabaseFile.getName());
    }

    /**
     * 出力先フォルダが作成されていない場合に、フォルダを作成する
     */
    private static void createFolder() {
        File dir = new File(Constant.OUTPUT_DATABASE);
        if (!dir.exists()) {
            // The mkdirs result is only logged, and initialize goes on even if the folder can't be
            // made.
            Log.e(TAG, "create folder." + dir.mkdirs());
        }
    }

    /**
     * マッピングを生成する
     */
    private static void generateMap() throws TableNameDuplicatedException {
        // Each scanned class goes one of three ways, depending on its table name and on whether
        // the table already has columns.
        for (Class clazz : sList) {
            TableName name = tableName(clazz);
            List<Field> fields = columnNames(clazz);
            // A class with columns but no table name on itself or between it and Schema, such as a
            // shared base class, is parked in the work map.
            if (name == null && fields.size() != 0
                    && !sWorkMap.containsKey(clazz)) {
                sWorkMap.put(clazz, fields);
            } else if (name != null && sSchemaMap.containsKey(name)){
                sSchemaMap.get(name).addAll(fields);
            } else {
                if (name != null) {
                    sSchemaMap.put(name, fields);
                }
            }
        }
        // workMapからsSchemaMapにデータ移動
        for (Map.Entry<Class, List<Field>> entry : sWorkMap.entrySet()) {
            if (sSchemaClassMap.get(entry.getKey()) != null) {
                TableName tableName = sSchemaClassMap.get(entry.getKey());
                sSchemaMap.get(tableName).addAll(entry.getValue());
            }
        }

        // idフィールドの追加
        for (Map.Entry<TableName, List<Field>> entry : sSchemaMap.entrySet()) {
            // Adds Schema's id field once per table, through the first class found linked to it; a
            // failure for one table is logged, and the other tables go on.
            if (sSchemaClassMap.containsValue(entry.getKey())) {
                // 親まで遡る
                for (Map.Entry<Class, TableName> classTableName : sSchemaClassMap.entrySet()) {
                    if (classTableName.getValue().equals(entry.getKey())) {
                        Class clazz = classTableName.getKey();

                        try {
                            Field field = getIdColumn(clazz);
                            if (field != null) {
                                entry.getValue().add(field);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, e.toString());
                        }
                        break;
                    }
                }

            }
        }
    }

    /**
     * @return スキーマのSQLのリストを返す
     */
    private static List<String> generateSchemaList() {
        // Builds one statement per table, with the annotation's id as the autoincrement primary
        // key followed by each named column. Example: table user with id _id and fields int age
        // and String name gives "create table if not exists user ( _id integer primary key
        // autoincrement , age INTEGER , name TEXT );".
        List<String> schemaList = new ArrayList<>();
        for (Map.Entry<TableName, List<Field>> entry : sSchemaMap.entrySet()) {
            String table = entry.getKey().name();
            String id = entry.getKey().id();
            String type;
            String name;
            String sql = "";
            for (Field field : entry.getValue()) {
                ColumnName columnName = field.getAnnotation(ColumnName.class);
                if (columnName != null) {
                    name = columnName.name();

                    // Fields whose annotation name is empty get no column.
                    if (!name.equals("")) {
                        type = ColumnTypeMap.getType(field.getType());
                        sql += " , " + name + " "  + type;
                    }
                }
            }
            sql = "create table if not exists " + table
                    + " ( " + id + " integer primary key autoincrement" + sql + " );";
            schemaList.add(sql);
            // Each statement is logged at error level.
            Log.e(TAG, sql);
        }
        return schemaList;
    }
    /**
     * get assets file.
     * @param application application context.
     */
    private static void getAssets(Application application, String databaseName) {
        // Also records the migration asset file names for use elsewhere in the package; they stay
        // null when the folder can't be listed.
        AssetManager manager = application.getAssets();
        // migration用ファイルのリストを取得
        try {
            sMigrationList = manager.list(MIGRATION_FOLDER);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        try {
            // データベースファイルがない場合
            InputStream is = manager.open(databaseName);
            // ディレクトリがない場合は作成
            if (!sDatabaseFile.getParentFile().exists()) {
                Log.e(TAG, "create directory is "
                        + sDatabaseFile.getParentFile().mkdirs());
            }
            // Copies only when no database file exists yet, so an existing file is never
            // overwritten here. A missing asset makes open throw, and that error is logged before
            // anything is copied.
            if (!sDatabaseFile.exists()) {
                FileOutputStream os;
                try {
                    Log.e(TAG, "create is " + sDatabaseFile.createNewFile());
                    os = new FileOutputStream(sDatabaseFile);
                } catch(IOException e) {
                    // Closes the asset stream before passing the error on to the outer catch.
                    is.close();
                    throw e;
                }
                FileUtils.copyFile(is, os);
                Log.e(TAG, "copy success.");
            } else {
                is.close();
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     *
     * @param clazz
     * @return clazzのIDカラムを返す。<br>
     *          Schemaを発見出来ないときはnullを返す
     */
    static Field getIdColumn(Class clazz) throws NoSuchFieldException {
        // Walks up from clazz to Schema and returns the field named id that Schema declares. It
        // returns null when the chain reaches Object without passing Schema, and it throws
        // NoSuchFieldException if Schema declares no such field.
        if (clazz.equals(Schema.class)) {
            return clazz.getDeclaredField("id");
        } else if (clazz.equals(Object.class)) {
            return null;
        } else {
            return getIdColumn(clazz.getSuperclass());
        }
    }

    /**
     * Empty string for classes that the scan didn't register.
     */
    static String getIdName(Class<? extends Schema> clazz) {
        if(sSchemaClassMap.containsKey(clazz)) {
            return sSchemaClassMap.get(clazz).id();
        }
        return "";
    }

    private static void getMetaData(Application application) {
        BaseBundle meta = MetaDataUtils.getMetaData(application);
        // Without meta-data, the name and version keep their set or default values, such as
        // Application.db at version 1.
        if (meta != null) {
            sDatabaseName = meta.getString(META_DATABASE_NAME, sDatabaseName);
            sDatabaseVersion = meta.getInt(META_DATABASE_VERSION, sDatabaseVersion);
        }
    }

    /**
     * Returns the list held in the map itself, or null when the class or its table is unknown.
     */
    static List<Field> getTableColumns(Class<? extends Schema> schema) {
        if (sSchemaClassMap.containsKey(schema)) {
            TableName tableName = sSchemaClassMap.get(schema);
            if (sSchemaMap.containsKey(tableName)) {
                return sSchemaMap.get(tableName);
            }
        }
        return null;
    }

    static String getTableName(Class<? extends Schema> schema) {
        if (sSchemaClassMap.containsKey(schema)) {
            return sSchemaClassMap.get(schema).name();
        }
        return "";
    }

    /**
     * Schemaクラスか判断する。<br>
     * 親を辿って判断していく。
     * @param clazz
     * @return
     */
    private static boolean isSchema(Class clazz) {
        // True for direct and indirect subclasses of Schema. A class whose superclass is null,
        // such as an interface, throws here, and the scan's catch skips it.
        if (clazz.getSuperclass().equals(Schema.class)) {
            return true;
        } else if (clazz.getSuperclass().equals(Object.class)) {
            return false;
        } else {
            return isSchema(clazz.getSuperclass());
        }
    }

    /**
     * DBスキーマ定義のクラスを調べてリストに追加していく。
     *
     * @param context
     * @throws IOException
     */
    private static void scanDatabaseSchemas(Context context) throws IOException {
        // When sourceDir is a file, its dex entries give dotted class names. When it is a
        // directory or null, class folders are taken from class loader resource roots whose path
        // contains bin or classes.
        String packageName = context.getPackageName();
        String path = context.getApplicationInfo().sourceDir;
        List<String> classPathList = new ArrayList<>();
        if(path != null && !new File(path).isDirectory()) {
            DexFile dexFile = new DexFile(path);
            Enumeration<String> e = dexFile.entries();
            while (e.hasMoreElements()) {
                classPathList.add(e.nextElement());
            }
            dexFile.close();
        } else {
            Enumeration<URL> e = Thread.currentThread().getContextClassLoader().getResources("");
            while (e.hasMoreElements()) {
                String file = e.nextElement().getFile();
                if (file.contains("bin") || file.contains("classes")) {
                    classPathList.add(file);
                }
            }
        }

        for (String classPath : classPathList) {
            // Each entry is scanned as a file or folder with the context's class loader.
            scanDatabaseSchemasClasses(
                    new File(classPath), packageName, context.getClass().getClassLoader());
        }
    }

    private static void scanDatabaseSchemasClasses(
            File file, String packageName, ClassLoader loader) {

        if (file.isDirectory()) {
            for (File f : file.listFiles()) {
                scanDatabaseSchemasClasses(f, packageName, loader);
            }
        }
        else {
            // ファイル名版
            String className = file.getName();
            // フルパス版
            String path = file.getPath();
            // A dex entry has no path separator, so its name equals its path and is used as a
            // class name directly; a file path is converted instead. Example with package
            // com.lib.app: /x/classes/com/lib/app/User.class becomes com.lib.app.User, and paths
            // without the package name are dropped.
            if (!className.equals(path)) {
                if (!path.endsWith(".class")) {
                    return;
                }
                className = path.substring(0, path.length() - 6).replace("/", ".");
                int idx = className.lastIndexOf(packageName);
                if (idx < 0) {
                    return;
                }
                className = className.substring(idx);
            }
            try {
                // Loads the class without running its static initializers; classes that fail to
                // load or to check are skipped.
                Class clazz = Class.forName(
                        className, false, loader);
                // A class directory can be listed by more than one class loader of the chain.
                if (isSchema(clazz) && !sList.contains(clazz)) {
                    sList.add(clazz);
                }
            } catch (Exception e) {
                // Use no catch
            }
        }
    }

    /**
     * カラムの種類を確認
     * @param clazz
     * @return Schemaの@ColumnNameアノテーションがあるフィールド変数を取得する
     */
    private static List<Field> columnNames(Class clazz) {

        // Only fields declared on this class count; a parent's fields are collected when the
        // parent itself is processed.
        Field[] fields = clazz.getDeclaredFields();
        List<Field> tmpList = new ArrayList<>();
        if (fields != null) {
            for (Field field : fields) {
                ColumnName annotation = field.getAnnotation(ColumnName.class);
                if (annotation != null) {
                    tmpList.add(field);
                }
            }
        }
        return tmpList;
    }

    /**
     * @param clazz 調べたいクラス
     * @return clazzのTableNameを返す。<br>
     *      アノテーションが定義されていない場合、親のクラスを辿る。<br>
     *      親のクラスがSchemaの場合はnullを返す。
     */
    private static TableName tableName(Class clazz) throws TableNameDuplicatedException {
        // Finds @TableName on clazz, or else on its ancestors below Schema. The result is stored
        // for clazz and, through addSchemaClass, for every ancestor up to Schema. Returns null
        // when no class below Schema carries one.
        TableName tableName = null;
        Annotation[] annotations = clazz.getDeclaredAnnotations();
        // 存在しないときは追加、
        if (!sSchemaClassMap.containsKey(clazz)) {
            // The placeholder puts every visited class in the map, and a table name found below
            // replaces the null.
            sSchemaClassMap.put(clazz, null);
        }
        // TODO @ColumnNameなどは、FieldかMethodしか付けられないので、それを始点に持っていくのもアリ
        if (annotations != null) {
            for (Annotation annotation : annotations) {
                if (annotation instanceof TableName) {
                    tableName = (TableName) annotation;
                    break;
                }
            }
            // With no annotation here, the class inherits its parent's table, unless the parent is
            // Schema, in which case the class has no table.
            if (tableName == null) {
                Class newClazz = clazz.getSuperclass();
                if (newClazz.equals(Schema.class)) {
                    return null;
                } else {
                    tableName = tableName(newClazz);
                }
            }
        } else {
            // アノテーションが定義されていないときは親クラスを辿る
            // 親がいないときもある
            if (sSchemaClassMap.get(clazz) != null) {
                return sSchemaClassMap.get(clazz);
            }
            Class newClazz = clazz.getSuperclass();
            if (newClazz.equals(Schema.class)) {
                return null;
            } else {
                tableName = tableName(newClazz);
            }
        }
        if (tableName != null){
            // An existing non-null entry is kept, for example one set earlier by addSchemaClass.
            if (!sSchemaClassMap.containsKey(clazz) || sSchemaClassMap.get(clazz) == null) {
                sSchemaClassMap.put(clazz, tableName);
            }
            addSchemaClass(clazz, tableName);
        }
        return tableName;
    }

    /**
     * @param clazz SchemaのBaseクラスを調べるためにクラスを渡す
     * @param tableName 生成するテーブルのクラス
     * @throws TableNameDuplicatedException
     */
    private static void addSchemaClass(Class clazz, TableName tableName) throws TableNameDuplicatedException {
        // Links each ancestor between clazz and Schema to tableName, so its columns go into that
        // table. An ancestor already linked to a differently named table throws
        // TableNameDuplicatedException, for example when two subclasses of one base name the
        // tables user and admin.
        Class tmpClazz = clazz.getSuperclass();
        // Schemaクラスまで遡る
        if (!tmpClazz.equals(Schema.class)) {
            // 親クラスTableNameを取得する
            if (sSchemaClassMap.containsKey(tmpClazz)
                    && sSchemaClassMap.get(tmpClazz) != null) {
                if (!sSchemaClassMap.get(tmpClazz).name().equals(tableName.name())){
                    throw new TableNameDuplicatedException(
                            "Table name definition is duplicated. -> "
                                    + clazz.getSimpleName() + "/" + tableName.name());
                }
            } else {
                sSchemaClassMap.put(tmpClazz, tableName);
            }
            addSchemaClass(tmpClazz, tableName);
        }
    }
}
