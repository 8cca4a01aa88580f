/*
 * Describes for the Orma library how CategoryModel2 objects map to rows of the
 * MessageCategoryModel SQLite table. It supplies the create statement, the select and insert SQL,
 * and converts models to values, to bound statement arguments and back from cursor rows. One
 * shared INSTANCE is registered through Schemas.register. The alias constructor yields a variant
 * whose select clause and escaped alias carry that alias. The column order name, sortNo, id is
 * shared by the insert SQL, toValues, bindValues, newModelFromCursor and allColumns, so all of
 * them must change together.
 */
package app.childcare.data;

import com.github.gfx.android.orma.ColumnDef;
import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Schema;
import com.github.gfx.android.orma.core.DatabaseStatement;
import com.github.gfx.android.orma.internal.Aliases;
import com.github.gfx.android.orma.internal.Schemas;

import android.database.Cursor;

import java.util.Collections;
import java.util.List;

public class MessageCategoryTable implements Schema {
  /**
   * Created and registered once, when the class is initialised.
   */
  public static final MessageCategoryTable INSTANCE = (MessageCategoryTable) Schemas.register(new MessageCategoryTable());

  /**
   * Alias for this instance, or null when it was built without a ColumnPath.
   */
  private final String tableName;

  /**
   * Qualified column names in the same name, sortNo, id order that newModelFromCursor reads by
   * offset.
   */
  private final String[] allColumns;

  public final ColumnDef idColumn;

  public final ColumnDef nameColumn;

  public final ColumnDef sortNoColumn;

  public MessageCategoryTable() {
    this(null);
  }

  @Override
  public String getTableName() {
    return "MessageCategoryModel";
  }

  @Override
  public String getCreateTableStatement() {
    // name may be NULL while sortNo may not; id is an INTEGER PRIMARY KEY.
    return "CREATE TABLE `MessageCategoryModel` (`name` TEXT , `sortNo` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY)";
  }

  @Override
  public String getSelectFromTableClause() {
    // With alias "m" this gives `MessageCategoryModel` AS `m`; without an alias only the escaped
    // table name is returned.
    return new StringBuilder("`MessageCategoryModel`")
        .append(tableName != null ? (" AS `" + tableName + "`") : "")
        .toString();
  }

  @Override
  public List getCreateIndexStatements() {
    return Collections.EMPTY_LIST;
  }

  @Override
  public Object[] convertToArgs(OrmaConnection db, Object item, boolean isInsert) {
    return toValues(db, (CategoryModel2) item,  isInsert);
  }

  @Override
  public void bindArgs(OrmaConnection db, DatabaseStatement inserter, Object item,
      boolean isInsert) {
    bindValues(db, inserter, (CategoryModel2) item, isInsert);
  }

  @Override
  public String getEscapedTableName() {
    return "`MessageCategoryModel`";
  }

  @Override
  public ColumnDef getPrimaryKey() {
    return idColumn;
  }

  @Override
  public String[] getDefaultResultColumns() {
    return allColumns;
  }

  @Override
  public String getInsertStatement(int onConflict, boolean isInsert) {
    StringBuilder sb = new StringBuilder();
    sb.append("INSERT");
    // Codes 0 to 5 select SQLite's conflict clause; for example 5 gives "INSERT OR REPLACE INTO
    // ...", while 0 adds no clause. Any other code throws.
    switch (onConflict) {
      case 0:
        break;
      case 1:
        sb.append(" OR ROLLBACK");
        break;
      case 2:
        sb.append(" OR ABORT");
        break;
      case 3:
        sb.append(" OR FAIL");
        break;
      case 4:
        sb.append(" OR IGNORE");
        break;
      case 5:
        sb.append(" OR REPLACE");
        break;
      default:
        throw new IllegalArgumentException("Invalid OnConflict algorithm: " + onConflict);
    }
    // Placeholders 1, 2 and 3 line up with the parameter indexes used in bindValues.
    sb.append(" INTO `MessageCategoryModel` (`name`,`sortNo`,`id`) VALUES (?,?,?)");
    return sb.toString();
  }

  @Override
  public String getEscapedTableAlias() {
    return this.tableName != null
        ? ("`" + this.tableName + "`") : null;
  }

  @Override
  public Class getModelClass() {
    return CategoryModel2.class;
  }

  public Object[] toValues(OrmaConnection residentType, CategoryModel2 item,
      boolean isInsert) {
    // Slot 0 stays null when the name is null, because a new Object array starts with all nulls.
    Object[] values = new Object[3];
    if(item.getName() != null) {
    values[0] = item.getName();}
    values[1] = item.getSortNo();
    values[2] = item.getId();
    return values;
  }

  public void bindValues(OrmaConnection residentType, DatabaseStatement inserter,
      CategoryModel2 item, boolean isInsert) {
    // A null name is bound explicitly as SQL NULL at parameter 1, not passed to bindString.
    if(item.getName() != null) {
      inserter.bindString(1, item.getName());
    } else {
      inserter.bindNull(1);
    }
    inserter.bindLong(2, item.getSortNo());
    inserter.bindLong(3, item.getId());
  }

  @Override
  public CategoryModel2 newModelFromCursor(OrmaConnection db, Cursor cursor, int offset) {
    CategoryModel2 item = new CategoryModel2();
    // offset marks where this table's columns start in the cursor row; with offset 3, name is read
    // from 3, sortNo from 4 and id from 5. Only name is null-checked, matching the nullable
    // column.
    item.setName((!cursor.isNull(offset + 0)) ? cursor.getString(offset + 0) : null);
    item.setSortNo(cursor.getInt(offset + 1));
    item.setId(cursor.getLong(offset + 2));
    return item;
  }

  public MessageCategoryTable(Aliases.ColumnPath configuration) {
    // A null configuration gives the plain, unaliased schema.
    this.tableName = (configuration != null) ? configuration.getAlias() : null;
    String[] allColumns = new String[3];
    // Each column object pairs a column name, Java type, SQL type and flags with a get that casts
    // the item to CategoryModel2 and returns that field. sortNo uses flag 0, unlike the
    // PRIMARY_KEY and NULLABLE flags of the other two.
    this.idColumn = new ColumnDef(this, "id", Long.TYPE, "INTEGER", ColumnDef.PRIMARY_KEY) {
      @Override
      public Object get(Object item) {
        return getId((CategoryModel2)item);
      }

      public java.lang.Long getId(CategoryModel2 item) {
        return item.getId();
      }
    };
    this.nameColumn = new ColumnDef(this, "name", String.class, "TEXT", ColumnDef.NULLABLE) {
      @Override
      public Object get(Object item) {
        return getName((CategoryModel2)item);
      }

      public java.lang.String getName(CategoryModel2 item) {
        return item.getName();
      }
    };
    this.sortNoColumn = new ColumnDef(this, "sortNo", Integer.TYPE, "INTEGER", 0) {
      @Override
      public Object get(Object item) {
        return getSortNo((CategoryModel2)item);
      }

      public java.lang.Integer getSortNo(CategoryModel2 item) {
        return item.getSortNo();
      }
    };
    // Filled only after all three column objects exist, in the same order as the insert columns.
    allColumns[0] = nameColumn.getQualifiedName();
    allColumns[1] = sortNoColumn.getQualifiedName();
    allColumns[2] = idColumn.getQualifiedName();
    this.allColumns = allColumns;
  }
}
