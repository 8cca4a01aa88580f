package app.childcare.data;

import android.database.Cursor;

import java.util.Collections;
import java.util.List;

/**
 * Link table pairing an attendance category with a reason. Either side may be NULL, and the link
 * is cascaded away when its target row is deleted.
 */
public class AttendanceCategoryReasonTable implements w2.l_2 {
	public static final AttendanceCategoryReasonTable INSTANCE = (AttendanceCategoryReasonTable) b3.d_2.b(new AttendanceCategoryReasonTable());

	private final String tableName;
	public final w2.d_2 idColumn;
	public final w2.b_2 categoryColumn;
	public final w2.b_2 reasonColumn;
	private final String[] columnNames;

	public AttendanceCategoryReasonTable() {
		this(new b3.a_2().a("AttendanceCategoryReasonModel"));
	}

	@Override
	public String a() {
		return "AttendanceCategoryReasonModel";
	}

	@Override
	public String b() {
		return "CREATE TABLE `AttendanceCategoryReasonModel` (`category` INTEGER REFERENCES `AttendanceCategoryModel`(`id`) ON UPDATE CASCADE ON DELETE CASCADE, `reason` INTEGER REFERENCES `ReasonModel`(`id`) ON UPDATE CASCADE ON DELETE CASCADE, `id` INTEGER PRIMARY KEY AUTOINCREMENT)";
	}

	@Override
	public String c() {
		// Two LEFT OUTER joins keep a link row when either reference is NULL or unmatched.
		return "`AttendanceCategoryReasonModel` AS " + l() + " LEFT OUTER JOIN `AttendanceCategoryModel` AS " + ((AttendanceCategoryTable) this.categoryColumn.j).l() + " ON " + this.categoryColumn.b() + " = " + ((AttendanceCategoryTable) this.categoryColumn.j).idColumn.b() + " LEFT OUTER JOIN `ReasonModel` AS " + ((ReasonTable) this.reasonColumn.j).l() + " ON " + this.reasonColumn.b() + " = " + ((ReasonTable) this.reasonColumn.j).idColumn.b();
	}

	@Override
	public List d() {
		return Collections.EMPTY_LIST;
	}

	@Override
	public Object[] f(w2.i_2 connection, Object entity, boolean withoutId) {
		return toValueArray(connection, (ChildLink) entity, withoutId);
	}

	@Override
	public void g(w2.i_2 connection, x2.c_2 statement, Object entity, boolean withoutId) {
		bindEntity(connection, statement, (ChildLink) entity, withoutId);
	}

	@Override
	public String h() {
		return "`AttendanceCategoryReasonModel`";
	}

	@Override
	public w2.d_2 i() {
		return this.idColumn;
	}

	@Override
	public String[] j() {
		return this.columnNames;
	}

	@Override
	public String k(int onConflict, boolean withoutId) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("INSERT");
		switch (onConflict) {
			case 0:
				break;
			case 1:
				stringBuilder.append(" OR ROLLBACK");
				break;
			case 2:
				stringBuilder.append(" OR ABORT");
				break;
			case 3:
				stringBuilder.append(" OR FAIL");
				break;
			case 4:
				stringBuilder.append(" OR IGNORE");
				break;
			case 5:
				stringBuilder.append(" OR REPLACE");
				break;
			default:
				throw new IllegalArgumentException("Invalid OnConflict algorithm: " + onConflict);
		}
		// without the id column, the database assigns one through AUTOINCREMENT
		if (withoutId) {
			stringBuilder.append(" INTO `AttendanceCategoryReasonModel` (`category`,`reason`) VALUES (?,?)");
		} else {
			stringBuilder.append(" INTO `AttendanceCategoryReasonModel` (`category`,`reason`,`id`) VALUES (?,?,?)");
		}
		return stringBuilder.toString();
	}

	@Override
	public String l() {
		return this.tableName != null ? "`" + this.tableName + "`" : null;
	}

	@Override
	public Class m() {
		return ChildLink.class;
	}

	/**
	 * Parameters 1 and 2 are the category and reason ids, or NULL when that link is absent.
	 * Parameter 3 is bound only when the INSERT lists id.
	 */
	public void bindEntity(w2.i_2 connection, x2.c_2 statement, ChildLink entity, boolean withoutId) {
		if (entity.getChild() != null) {
			statement.d(1, entity.getChild().getId());
		} else {
			statement.e(1);
		}
		if (entity.getNursery() != null) {
			statement.d(2, entity.getNursery().getId());
		} else {
			statement.e(2);
		}
		if (!withoutId) {
			statement.d(3, entity.getId());
		}
	}

	public Object[] toValueArray(w2.i_2 connection, ChildLink entity, boolean withoutId) {
		// Two slots without the id and three with it, matching the column lists in k().
		Object[] result = new Object[(withoutId ? 2 : 3)];
		if (entity.getChild() != null) {
			result[0] = entity.getChild().getId();
		}
		if (entity.getNursery() != null) {
			result[1] = entity.getNursery().getId();
		}
		if (!withoutId) {
			result[2] = entity.getId();
		}
		return result;
	}

	@Override
	public ChildLink e(w2.i_2 connection, Cursor cursor, int offset) {
		int i;
		ChildLink entity = new ChildLink();
		i = offset + 3;
		// Presence is judged by each joined id column, so an unmatched reference gives null rather
		// than an empty entity.
		entity.setChild(cursor.isNull(i) ? null : AttendanceCategoryTable.INSTANCE.e(connection, cursor, offset + 1));
		i = offset + 7;
		entity.setNursery(cursor.isNull(i) ? null : ReasonTable.INSTANCE.e(connection, cursor, offset + 5));
		entity.setId(cursor.getLong(offset + 8));
		return entity;
	}

	public AttendanceCategoryReasonTable(b3.a_2.a_3 tableAlias) {
		this.tableName = tableAlias != null ? tableAlias.g() : null;
		this.idColumn = new w2.d_2(this, "id", long.class, "INTEGER", w2.d_2.f | w2.d_2.h | w2.d_2.g) {
			@Override
			public Object c(Object entity) {
				return idValue((ChildLink) entity);
			}

			public Long idValue(ChildLink entity) {
				return entity.getId();
			}
		};
		// The joined category table gets an alias derived from this table's, or none when this one
		// has none.
		this.categoryColumn = new w2.b_2(this, "category", ReasonCategory.class, "INTEGER", w2.d_2.i, new AttendanceCategoryTable(tableAlias != null ? tableAlias.b("category", "AttendanceCategoryModel") : null)) {
			@Override
			public Object c(Object entity) {
				return categoryValue((ChildLink) entity);
			}

			public Long categoryValue(ChildLink entity) {
				return entity.getChild().getId();
			}
		};
		this.reasonColumn = new w2.b_2(this, "reason", LeaveReason.class, "INTEGER", w2.d_2.i, new ReasonTable(tableAlias != null ? tableAlias.b("reason", "ReasonModel") : null)) {
			@Override
			public Object c(Object entity) {
				return reasonValue((ChildLink) entity);
			}

			public Long reasonValue(ChildLink entity) {
				return entity.getNursery().getId();
			}
		};
		// result columns, including those of the joined category and reason tables
		this.columnNames = new String[]{this.categoryColumn.b(), ((AttendanceCategoryTable) this.categoryColumn.j).nameColumn.b(), ((AttendanceCategoryTable) this.categoryColumn.j).sortNoColumn.b(), ((AttendanceCategoryTable) this.categoryColumn.j).idColumn.b(), this.reasonColumn.b(), ((ReasonTable) this.reasonColumn.j).nameColumn.b(), ((ReasonTable) this.reasonColumn.j).sortNoColumn.b(), ((ReasonTable) this.reasonColumn.j).idColumn.b(), this.idColumn.b()};
	}
}
