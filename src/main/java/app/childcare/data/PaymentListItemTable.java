package app.childcare.data;

import android.database.Cursor;

import java.util.Collections;
import java.util.List;

/**
 * Maps `PaymentListItemModel` rows to BillingModel.
 */
public class PaymentListItemTable implements w2.l_2 {
	public static final PaymentListItemTable instance = (PaymentListItemTable) b3.d_2.b(new PaymentListItemTable());

	private final String tableName;

	private final String[] columnNames;

	public final w2.d_2 idColumn;

	public final w2.d_2 childIdColumn;

	public final w2.d_2 yearMonthColumn;

	public final w2.d_2 amountColumn;

	public final w2.d_2 paymentStatusColumn;

	public final w2.d_2 payableColumn;

	/**
	 * Without an alias, c() emits the bare table name and l() returns null.
	 */
	public PaymentListItemTable() {
		this(null);
	}

	@Override
	public String a() {
		return "PaymentListItemModel";
	}

	@Override
	public String b() {
		// amount is the only nullable column. The booleans are stored as 1/0, and id is an INTEGER
		// PRIMARY KEY without AUTOINCREMENT.
		return "CREATE TABLE `PaymentListItemModel` (`childId` INTEGER NOT NULL, `yearMonth` INTEGER NOT NULL, `amount` INTEGER , `paymentStatus` BOOLEAN NOT NULL, `payable` BOOLEAN NOT NULL, `id` INTEGER PRIMARY KEY)";
	}

	@Override
	public String c() {
		StringBuilder build = new StringBuilder();
		build.append("`PaymentListItemModel`").append(tableName != null ? " AS `" + tableName + "`" : "");
		return build.toString();
	}

	@Override
	public List d() {
		return Collections.emptyList();
	}

	@Override
	public Object[] f(w2.i_2 connection, Object value, boolean forInsert) {
		return toValues(connection, (BillingModel) value, forInsert);
	}

	@Override
	public void g(w2.i_2 connection, x2.c_2 stmt, Object instance, boolean forInsert) {
		bindStatement(connection, stmt, (BillingModel) instance, forInsert);
	}

	@Override
	public String h() {
		return "`PaymentListItemModel`";
	}

	@Override
	public w2.d_2 i() {
		return idColumn;
	}

	@Override
	public String[] j() {
		return columnNames;
	}

	@Override
	public String k(int onConflict, boolean withRowid) {
		StringBuilder builder = new StringBuilder();
		builder.append("INSERT");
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
		// With withRowid the id is omitted for SQLite to assign; otherwise it is the sixth value.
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
	public String l() {
		return tableName != null ? "`" + tableName + "`" : null;
	}

	@Override
	public Class m() {
		return BillingModel.class;
	}

	public void bindStatement(w2.i_2 connection, x2.c_2 stmt, BillingModel entity, boolean forInsert) {
		stmt.d(1, entity.getChildId());
		stmt.d(2, entity.getYearMonth());
		// A null amount is bound as SQL NULL. The booleans are bound as 1L/0L.
		if (entity.getAmount() != null) {
			stmt.d(3, entity.getAmount().intValue());
		} else {
			stmt.e(3);
		}
		stmt.d(4, entity.isPaymentStatus() ? 1L : 0L);
		stmt.d(5, entity.isPayable() ? 1L : 0L);
		if (!forInsert) {
			stmt.d(6, entity.getId());
		}
	}

	public Object[] toValues(w2.i_2 connection, BillingModel entity, boolean forInsert) {
		// Five slots for insert and six otherwise. A missing amount leaves slot 2 null.
		final Object[] values = new Object[forInsert ? 5 : 6];
		values[0] = entity.getChildId();
		values[1] = entity.getYearMonth();
		if (entity.getAmount() != null) {
			values[2] = entity.getAmount();
		}
		// Booleans go in as 1/0, matching bindStatement.
		values[3] = entity.isPaymentStatus() ? 1 : 0;
		values[4] = entity.isPayable() ? 1 : 0;
		if (!forInsert) {
			values[5] = entity.getId();
		}
		return values;
	}

	@Override
	public BillingModel e(w2.i_2 connection, Cursor cursor, int offset) {
		BillingModel result = new BillingModel();
		// Offsets follow columnNames: childId 0, yearMonth 1, amount 2, paymentStatus 3, payable
		// 4, id 5. Any nonzero boolean reads as true.
		result.setChildId(cursor.getLong(0 + offset));
		result.setYearMonth(cursor.getInt(1 + offset));
		// isNull is checked first so a NULL amount stays null instead of becoming a number.
		result.setAmount(cursor.isNull(2 + offset) ? null : Integer.valueOf(cursor.getInt(2 + offset)));
		result.setPaymentStatus(cursor.getLong(3 + offset) != 0);
		result.setPayable(cursor.getLong(4 + offset) != 0);
		result.setId(cursor.getLong(5 + offset));
		return result;
	}

	public PaymentListItemTable(b3.a_2.a_3 alias) {
		tableName = alias != null ? alias.g() : null;
		idColumn = new w2.d_2(this, "id", long.class, "INTEGER", w2.d_2.f | w2.d_2.h) {
			@Override
			public Object c(Object o) {
				return getValue((BillingModel) o);
			}

			public Long getValue(BillingModel entity) {
				return entity.getId();
			}
		};
		childIdColumn = new w2.d_2(this, "childId", long.class, "INTEGER", 0) {
			@Override
			public Object c(Object o) {
				return getValue((BillingModel) o);
			}

			public Long getValue(BillingModel entity) {
				return entity.getChildId();
			}
		};
		yearMonthColumn = new w2.d_2(this, "yearMonth", int.class, "INTEGER", 0) {
			@Override
			public Object c(Object o) {
				return getValue((BillingModel) o);
			}

			public Integer getValue(BillingModel entity) {
				return entity.getYearMonth();
			}
		};
		amountColumn = new w2.d_2(this, "amount", Integer.class, "INTEGER", w2.d_2.i) {
			@Override
			public Object c(Object o) {
				return getValue((BillingModel) o);
			}

			public Integer getValue(BillingModel entity) {
				return entity.getAmount();
			}
		};
		paymentStatusColumn = new w2.d_2(this, "paymentStatus", boolean.class, "BOOLEAN", 0) {
			@Override
			public Object c(Object o) {
				return getValue((BillingModel) o);
			}

			public Boolean getValue(BillingModel entity) {
				return entity.isPaymentStatus();
			}
		};
		payableColumn = new w2.d_2(this, "payable", boolean.class, "BOOLEAN", 0) {
			@Override
			public Object c(Object o) {
				return getValue((BillingModel) o);
			}

			public Boolean getValue(BillingModel entity) {
				return entity.isPayable();
			}
		};
		// This order must match the offsets in e() and the column list in k().
		this.columnNames = new String[]{childIdColumn.b(), yearMonthColumn.b(), amountColumn.b(), paymentStatusColumn.b(), payableColumn.b(), idColumn.b()};
	}
}
