/*
 * Describes for the Orma library how CardModel objects map to rows of the PaymentModel SQLite
 * table. It supplies the create statement, the select and insert SQL, and converts models to
 * values, to bound arguments and back from cursor rows. One shared INSTANCE is registered through
 * Schemas.register. The alias constructor produces a variant whose select clause and escaped alias
 * carry the alias. The column order customerId, payable, cardNumber, cardExpire, id is repeated in
 * the insert SQL, toValues, bindValues, newModelFromCursor and allColumns, so an added or moved
 * column must be changed in every one of them.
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

public class PaymentTable implements Schema {
  /**
   * Created and registered once, when the class is initialised.
   */
  public static final PaymentTable INSTANCE = (PaymentTable) Schemas.register(new PaymentTable());

  /**
   * Alias for this instance, or null when none was given.
   */
  private final String tableName;

  /**
   * Qualified column names in the order that newModelFromCursor reads by offset.
   */
  private final String[] allColumns;

  public final ColumnDef idColumn;

  public final ColumnDef customerIdColumn;

  public final ColumnDef payableColumn;

  public final ColumnDef cardNumberColumn;

  public final ColumnDef cardExpireColumn;

  public PaymentTable() {
    this(null);
  }

  @Override
  public String getTableName() {
    return "PaymentModel";
  }

  @Override
  public String getCreateTableStatement() {
    // Only payable is NOT NULL; the three text columns accept NULL, and id is the INTEGER PRIMARY
    // KEY.
    return "CREATE TABLE `PaymentModel` (`customerId` TEXT , `payable` BOOLEAN NOT NULL, `cardNumber` TEXT , `cardExpire` TEXT , `id` INTEGER PRIMARY KEY)";
  }

  @Override
  public String getSelectFromTableClause() {
    // With alias "p" this gives `PaymentModel` AS `p`; without an alias only the escaped table
    // name is returned.
    return new StringBuilder("`PaymentModel`")
        .append(tableName != null ? (" AS `" + tableName + "`") : "")
        .toString();
  }

  @Override
  public List getCreateIndexStatements() {
    return Collections.EMPTY_LIST;
  }

  @Override
  public Object[] convertToArgs(OrmaConnection db, Object item, boolean isInsert) {
    return toValues(db, (CardModel) item,  isInsert);
  }

  @Override
  public void bindArgs(OrmaConnection db, DatabaseStatement inserter, Object item,
      boolean isInsert) {
    bindValues(db, inserter, (CardModel) item, isInsert);
  }

  @Override
  public String getEscapedTableName() {
    return "`PaymentModel`";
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
    // Codes 0 to 5 select SQLite's conflict clause; for example 4 gives "INSERT OR IGNORE INTO
    // ...", while 0 adds no clause. Any other code throws IllegalArgumentException.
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
    // The five placeholders match parameter indexes 1 to 5 in bindValues.
    sb.append(" INTO `PaymentModel` (`customerId`,`payable`,`cardNumber`,`cardExpire`,`id`) VALUES (?,?,?,?,?)");
    return sb.toString();
  }

  @Override
  public String getEscapedTableAlias() {
    return this.tableName != null
        ? ("`" + this.tableName + "`") : null;
  }

  @Override
  public Class getModelClass() {
    return CardModel.class;
  }

  public Object[] toValues(OrmaConnection residentType, CardModel item,
      boolean isInsert) {
    // Text slots whose value is null stay null, because a new Object array starts with all nulls.
    Object[] values = new Object[5];
    if(item.getCustomerId() != null) {
    values[0] = item.getCustomerId();}
    // The boolean is stored as an integer, 1 for true and 0 for false.
    values[1] = item.isPayable() ? 1 : 0;
    if(item.getCardNumber() != null) {
    values[2] = item.getCardNumber();}
    if(item.getCardExpire() != null) {
    values[3] = item.getCardExpire();}
    values[4] = item.getId();
    return values;
  }

  public void bindValues(OrmaConnection residentType, DatabaseStatement inserter,
      CardModel item, boolean isInsert) {
    if(item.getCustomerId() != null) {
      inserter.bindString(1, item.getCustomerId());
    } else {
      inserter.bindNull(1);
    }
    // Bound as 1L or 0L, matching the integer form used in toValues.
    inserter.bindLong(2, (item.isPayable() ? 1L : 0L));
    if(item.getCardNumber() != null) {
      inserter.bindString(3, item.getCardNumber());
    } else {
      inserter.bindNull(3);
    }
    if(item.getCardExpire() != null) {
      inserter.bindString(4, item.getCardExpire());
    } else {
      inserter.bindNull(4);
    }
    // id is bound last, at parameter 5, following the column order of the insert statement.
    inserter.bindLong(5, item.getId());
  }

  @Override
  public CardModel newModelFromCursor(OrmaConnection db, Cursor cursor, int offset) {
    CardModel item = new CardModel();
    item.setCustomerId((!cursor.isNull(offset + 0)) ? cursor.getString(offset + 0) : null);
    // Any nonzero stored value reads back as true, so 1 gives true and 0 gives false.
    item.setPayable(cursor.getLong(offset + 1) != 0L);
    item.setCardNumber((!cursor.isNull(offset + 2)) ? cursor.getString(offset + 2) : null);
    item.setCardExpire((!cursor.isNull(offset + 3)) ? cursor.getString(offset + 3) : null);
    // With offset 2, customerId is read at 2, payable at 3, cardNumber at 4, cardExpire at 5 and
    // id at 6.
    item.setId(cursor.getLong(offset + 4));
    return item;
  }

  public PaymentTable(Aliases.ColumnPath configuration) {
    // A null configuration gives the plain, unaliased schema.
    this.tableName = (configuration != null) ? configuration.getAlias() : null;
    String[] allColumns = new String[5];
    // Each column object pairs a column name, Java type, SQL type and flags with a get that casts
    // the item to CardModel and returns that field; payable carries flag 0, the text columns
    // NULLABLE.
    this.idColumn = new ColumnDef(this, "id", Long.TYPE, "INTEGER", ColumnDef.PRIMARY_KEY) {
      @Override
      public Object get(Object item) {
        return getId((CardModel)item);
      }

      public java.lang.Long getId(CardModel item) {
        return item.getId();
      }
    };
    this.customerIdColumn = new ColumnDef(this, "customerId", String.class, "TEXT", ColumnDef.NULLABLE) {
      @Override
      public Object get(Object item) {
        return getCustomerId((CardModel)item);
      }

      public java.lang.String getCustomerId(CardModel item) {
        return item.getCustomerId();
      }
    };
    this.payableColumn = new ColumnDef(this, "payable", Boolean.TYPE, "BOOLEAN", 0) {
      @Override
      public Object get(Object item) {
        return getPayable((CardModel)item);
      }

      public java.lang.Boolean getPayable(CardModel item) {
        return item.isPayable();
      }
    };
    this.cardNumberColumn = new ColumnDef(this, "cardNumber", String.class, "TEXT", ColumnDef.NULLABLE) {
      @Override
      public Object get(Object item) {
        return getCardNumber((CardModel)item);
      }

      public java.lang.String getCardNumber(CardModel item) {
        return item.getCardNumber();
      }
    };
    this.cardExpireColumn = new ColumnDef(this, "cardExpire", String.class, "TEXT", ColumnDef.NULLABLE) {
      @Override
      public Object get(Object item) {
        return getCardExpire((CardModel)item);
      }

      public java.lang.String getCardExpire(CardModel item) {
        return item.getCardExpire();
      }
    };
    // Filled only after every column object exists, in the same order as the insert columns.
    allColumns[0] = customerIdColumn.getQualifiedName();
    allColumns[1] = payableColumn.getQualifiedName();
    allColumns[2] = cardNumberColumn.getQualifiedName();
    allColumns[3] = cardExpireColumn.getQualifiedName();
    allColumns[4] = idColumn.getQualifiedName();
    this.allColumns = allColumns;
  }
}
