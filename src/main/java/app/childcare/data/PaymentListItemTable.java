/*
 * Describes the PaymentListItemModel table and maps its rows to BillingModel objects: a child id,
 * a year-month number, an optional amount, two booleans and an integer primary key. One column
 * order is used everywhere: childId, yearMonth, amount, paymentStatus, payable, then id.
 * getInsertStatement(), bindStatement(), toValues(), newModelFromCursor() and columnNames all
 * follow it. Booleans are stored as 1 or 0 and read back with a non-zero check, and a null amount
 * travels as SQL NULL in both directions.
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

public class PaymentListItemTable implements Schema {
	/**
	 * Shared schema with no alias, registered with Schemas when the class initializes.
	 */
	public static final PaymentListItemTable INSTANCE = (PaymentListItemTable) Schemas.register(new PaymentListItemTable());

	private final String tableName;

	private final String[] columnNames;

	public final ColumnDef idColumn;

	public final ColumnDef childIdColumn;

	public final ColumnDef yearMonthColumn;

	public final ColumnDef amountColumn;

	public final ColumnDef paymentStatusColumn;

	public final ColumnDef payableColumn;

	/**
	 * Without an alias, getSelectFromTableClause() emits the bare table name and
	 * getEscapedTableAlias() returns null.
	 */
	public PaymentListItemTable() {
		this(null);
	}

	@Override
	public String getTableName() {
		return "PaymentListItemModel";
	}

	@Override
	public String getCreateTableStatement() {
		// `id` INTEGER PRIMARY KEY without AUTOINCREMENT makes id SQLite's rowid alias, so a row
		// inserted without an id gets one from SQLite, and rowid lookups find it. amount is the
		// only column that may be NULL.
		return "CREATE TABLE `PaymentListItemModel` (`childId` INTEGER NOT NULL, `yearMonth` INTEGER NOT NULL, `amount` INTEGER , `paymentStatus` BOOLEAN NOT NULL, `payable` BOOLEAN NOT NULL, `id` INTEGER PRIMARY KEY)";
	}

	@Override
	public String getSelectFromTableClause() {
		StringBuilder build = new StringBuilder();
		// For example, alias "p" gives `PaymentListItemModel` AS `p`.
		build.append("`PaymentListItemModel`").append(tableName != null ? " AS `" + tableName + "`" : "");
		return build.toString();
	}

	@Override
	public List getCreateIndexStatements() {
		return Collections.emptyList();
	}

	@Override
	public Object[] convertToArgs(OrmaConnection connection, Object value, boolean forInsert) {
		return toValues(connection, (BillingModel) value, forInsert);
	}

	@Override
	public void bindArgs(OrmaConnection connection, DatabaseStatement stmt, Object instance, boolean forInsert) {
		bindStatement(connection, stmt, (BillingModel) instance, forInsert);
	}

	@Override
	public String getEscapedTableName() {
		return "`PaymentListItemModel`";
	}

	@Override
	public ColumnDef getPrimaryKey() {
		return idColumn;
	}

	@Override
	public String[] getDefaultResultColumns() {
		return columnNames;
	}

	@Override
	public String getInsertStatement(int onConflict, boolean withRowid) {
		StringBuilder builder = new StringBuilder();
		builder.append("INSERT");
		// Conflict codes 0 to 5 select no clause, or OR ROLLBACK, ABORT, FAIL, IGNORE or REPLACE.
		// For example, 2 yields "INSERT OR ABORT INTO ...". Other values throw
		// IllegalArgumentException.
		switch (onConflict) {
			case 0:
				break;
			case 1:
				builder.append(" OR ROLLBACK");
				break;
			case 2:
				builder.append(" OR ABORT");
				break;
			case 3:
				builder.append(" OR FAIL");
				break;
			case 4:
				builder.append(" OR IGNORE");
				break;
			case 5:
				builder.append(" OR REPLACE");
				break;
			default:
				throw new IllegalArgumentException("Invalid OnConflict algorithm: " + onConflict);
		}
		// withRowid true leaves id out so SQLite assigns it. False lists id as the sixth
		// placeholder.
		if (withRowid) {
			builder.append(" INTO " + "`PaymentListItemModel`" + " ("
					+ "`childId`,`yearMonth`,`amount`,`paymentStatus`,`payable`" + ") VALUES (?,?,?,?,?)");
		} else {
			builder.append(" INTO " + "`PaymentListItemModel`" + " ("
					+ "`childId`,`yearMonth`,`amount`,`paymentStatus`,`payable`,`id`" + ") VALUES (?,?,?,?,?,?)");
		}
		return builder.toString();
	}

	@Override
	public String getEscapedTableAlias() {
		return tableName != null ? "`" + tableName + "`" : null;
	}

	@Override
	public Class getModelClass() {
		return BillingModel.class;
	}

	public void bindStatement(OrmaConnection connection, DatabaseStatement stmt, BillingModel entity, boolean forInsert) {
		// Indices 1 to 5 follow the column list of getInsertStatement(). Index 6 carries id only
		// when forInsert is false.
		stmt.bindLong(1, entity.getChildId());
		stmt.bindLong(2, entity.getYearMonth());
		if (entity.getAmount() != null) {
			// amount is narrowed to int and bound as a long, or bound as NULL when absent.
			stmt.bindLong(3, entity.getAmount().intValue());
		} else {
			stmt.bindNull(3);
		}
		// Booleans go in as 1 or 0, and newModelFromCursor() turns any non-zero value back into
		// true.
		stmt.bindLong(4, entity.isPaymentStatus() ? 1L : 0L);
		stmt.bindLong(5, entity.isPayable() ? 1L : 0L);
		if (!forInsert) {
			stmt.bindLong(6, entity.getId());
		}
	}

	public Object[] toValues(OrmaConnection connection, BillingModel entity, boolean forInsert) {
		// Five slots for an insert and six otherwise. An entity with a null amount, paid and not
		// payable, gives {childId, yearMonth, null, 1, 0} for an insert.
		final Object[] values = new Object[forInsert ? 5 : 6];
		values[0] = entity.getChildId();
		values[1] = entity.getYearMonth();
		if (entity.getAmount() != null) {
			values[2] = entity.getAmount();
		}
		values[3] = entity.isPaymentStatus() ? 1 : 0;
		values[4] = entity.isPayable() ? 1 : 0;
		if (!forInsert) {
			values[5] = entity.getId();
		}
		return values;
	}

	@Override
	public BillingModel newModelFromCursor(OrmaConnection connection, Cursor cursor, int offset) {
		BillingModel result = new BillingModel();
		result.setChildId(cursor.getLong(0 + offset));
		result.setYearMonth(cursor.getInt(1 + offset));
		// isNull is checked first because getInt cannot express NULL. A NULL amount stays null on
		// the model instead of becoming a number.
		result.setAmount(cursor.isNull(2 + offset) ? null : Integer.valueOf(cursor.getInt(2 + offset)));
		result.setPaymentStatus(cursor.getLong(3 + offset) != 0);
		result.setPayable(cursor.getLong(4 + offset) != 0);
		result.setId(cursor.getLong(5 + offset));
		return result;
	}

	public PaymentListItemTable(Aliases.ColumnPath alias) {
		tableName = alias != null ? alias.getAlias() : null;
		// AUTO_VALUE without AUTOINCREMENT, matching the plain INTEGER PRIMARY KEY in the CREATE
		// TABLE statement.
		idColumn = new ColumnDef(this, "id", long.class, "INTEGER", ColumnDef.PRIMARY_KEY | ColumnDef.AUTO_VALUE) {
			@Override
			public Object get(Object o) {
				return getValue((BillingModel) o);
			}

			public Long getValue(BillingModel entity) {
				return entity.getId();
			}
		};
		childIdColumn = new ColumnDef(this, "childId", long.class, "INTEGER", 0) {
			@Override
			public Object get(Object o) {
				return getValue((BillingModel) o);
			}

			public Long getValue(BillingModel entity) {
				return entity.getChildId();
			}
		};
		yearMonthColumn = new ColumnDef(this, "yearMonth", int.class, "INTEGER", 0) {
			@Override
			public Object get(Object o) {
				return getValue((BillingModel) o);
			}

			public Integer getValue(BillingModel entity) {
				return entity.getYearMonth();
			}
		};
		// The only NULLABLE column. Its boxed Integer type lets the model hold null.
		amountColumn = new ColumnDef(this, "amount", Integer.class, "INTEGER", ColumnDef.NULLABLE) {
			@Override
			public Object get(Object o) {
				return getValue((BillingModel) o);
			}

			public Integer getValue(BillingModel entity) {
				return entity.getAmount();
			}
		};
		// Declared with SQL type BOOLEAN, though values are written as 1 or 0.
		paymentStatusColumn = new ColumnDef(this, "paymentStatus", boolean.class, "BOOLEAN", 0) {
			@Override
			public Object get(Object o) {
				return getValue((BillingModel) o);
			}

			public Boolean getValue(BillingModel entity) {
				return entity.isPaymentStatus();
			}
		};
		payableColumn = new ColumnDef(this, "payable", boolean.class, "BOOLEAN", 0) {
			@Override
			public Object get(Object o) {
				return getValue((BillingModel) o);
			}

			public Boolean getValue(BillingModel entity) {
				return entity.isPayable();
			}
		};
		// This order must match the offsets in newModelFromCursor() and the column list in
		// getInsertStatement().
		this.columnNames = new String[]{childIdColumn.getQualifiedName(), yearMonthColumn.getQualifiedName(), amountColumn.getQualifiedName(), paymentStatusColumn.getQualifiedName(), payableColumn.getQualifiedName(), idColumn.getQualifiedName()};
	}
}
