package app.childcare.data;

import android.database.Cursor;

import java.util.Collections;
import java.util.List;

/**
 * Maps `AttendanceChildModel` rows to AttendanceModel entities. Each row links one attendance to
 * one child. Both foreign keys cascade, so updating or deleting the referenced attendance or child
 * carries over to this row.
 */
public class AttendanceChildTable implements w2.l_2 {
	public static final AttendanceChildTable instance = (AttendanceChildTable) b3.d_2.b(new AttendanceChildTable());

	private final String tableName;

	private final String[] columnNames;

	public final w2.d_2 idColumn;

	public final w2.b_2 attendanceColumn;

	public final w2.b_2 childColumn;

	public AttendanceChildTable() {
		// c() writes l() after AS, and the joined tables take their names from this alias, so the
		// default constructor always passes one.
		this(new b3.a_2().a("AttendanceChildModel"));
	}

	@Override
	public String a() {
		return "AttendanceChildModel";
	}

	@Override
	public String b() {
		return "CREATE TABLE `AttendanceChildModel` (`attendance` INTEGER REFERENCES `AttendanceModel`(`id`) ON UPDATE CASCADE ON DELETE CASCADE, `child` INTEGER REFERENCES `ChildModel`(`id`) ON UPDATE CASCADE ON DELETE CASCADE, `id` INTEGER PRIMARY KEY AUTOINCREMENT)";
	}

	@Override
	public String c() {
		StringBuilder build = new StringBuilder();
		build.append("`AttendanceChildModel`").append(" AS ").append(l());

		// Join order matters. The category and reason joins compare against columns of the
		// attendance alias, so they must follow the attendance join. LEFT OUTER keeps rows whose
		// references are NULL.
		build.append(" LEFT OUTER JOIN `AttendanceModel` AS ").append(((AttendanceModelTable) attendanceColumn.j).l());
		build.append(" ON ").append(attendanceColumn.b()).append(" = ")
				.append(((AttendanceModelTable) attendanceColumn.j).idColumn.b());

		build.append(" LEFT OUTER JOIN `AttendanceCategoryModel` AS ")
				.append(((AttendanceCategoryTable) ((AttendanceModelTable) attendanceColumn.j).categoryColumn.j)
						.l());
		build.append(" ON ").append(((AttendanceModelTable) attendanceColumn.j).categoryColumn.b()).append(" = ")
				.append(((AttendanceCategoryTable) ((AttendanceModelTable) attendanceColumn.j).categoryColumn.j).idColumn
						.b());

		build.append(" LEFT OUTER JOIN `ReasonModel` AS ")
				.append(((ReasonTable) ((AttendanceModelTable) attendanceColumn.j).reasonColumn.j).l());
		build.append(" ON ").append(((AttendanceModelTable) attendanceColumn.j).reasonColumn.b()).append(" = ")
				.append(((ReasonTable) ((AttendanceModelTable) attendanceColumn.j).reasonColumn.j).idColumn.b());

		build.append(" LEFT OUTER JOIN `ChildModel` AS ").append(((ChildModelTable) childColumn.j).l());
		build.append(" ON ").append(childColumn.b()).append(" = ")
				.append(((ChildModelTable) childColumn.j).idColumn.b());

		return build.toString();
	}

	@Override
	public List d() {
		return Collections.emptyList();
	}

	@Override
	public Object[] f(w2.i_2 connection, Object value, boolean forInsert) {
		return toValues(connection, (AttendanceModel) value, forInsert);
	}

	@Override
	public void g(w2.i_2 connection, x2.c_2 stmt, Object instance, boolean forInsert) {
		bindStatement(connection, stmt, (AttendanceModel) instance, forInsert);
	}

	@Override
	public String h() {
		return "`AttendanceChildModel`";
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
		// Codes 0 to 5 map to plain INSERT and the SQLite conflict clauses; any other code throws.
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
		// With withRowid the id is left out and SQLite assigns it; otherwise the id is bound as
		// the third value.
		if (withRowid) {
			builder.append(" INTO " + "`AttendanceChildModel`" + " ("
					+ "`attendance`,`child`" + ") VALUES (?,?)");
		} else {
			builder.append(" INTO " + "`AttendanceChildModel`" + " ("
					+ "`attendance`,`child`,`id`" + ") VALUES (?,?,?)");
		}
		return builder.toString();
	}

	@Override
	public String l() {
		return tableName != null ? "`" + tableName + "`" : null;
	}

	@Override
	public Class m() {
		return AttendanceModel.class;
	}

	public void bindStatement(w2.i_2 connection, x2.c_2 stmt, AttendanceModel entity, boolean forInsert) {
		// Placeholder indices 1 and 2 follow the column order in k(). A missing attendance or
		// child is bound as SQL NULL.
		if (entity.getAttendance() != null) {
			stmt.d(1, entity.getAttendance().getId());
		} else {
			stmt.e(1);
		}
		if (entity.getChild() != null) {
			stmt.d(2, entity.getChild().getChildId());
		} else {
			stmt.e(2);
		}
		// The id goes to slot 3 only in the three-column form of the statement.
		if (!forInsert) {
			stmt.d(3, entity.getId());
		}
	}

	public Object[] toValues(w2.i_2 connection, AttendanceModel entity, boolean forInsert) {
		// Two slots for insert and three otherwise. A missing reference leaves its slot null.
		final Object[] values = new Object[forInsert ? 2 : 3];
		if (entity.getAttendance() != null) {
			values[0] = entity.getAttendance().getId();
		}
		if (entity.getChild() != null) {
			values[1] = entity.getChild().getChildId();
		}
		if (!forInsert) {
			values[2] = entity.getId();
		}
		return values;
	}

	// Offsets follow the order of columnNames: joined attendance columns, joined child columns, then the own id.
	@Override
	public AttendanceModel e(w2.i_2 connection, Cursor cursor, int offset) {
		AttendanceModel result = new AttendanceModel();
		// Worked offsets from columnNames: 0 is this row's attendance, 1 to 15 the joined
		// attendance with its id at 15, 16 this row's child, 17 to 23 the joined child with its id
		// at 23, and 24 this row's id. A NULL joined id means no match, so the reference stays
		// null.
		result.setAttendance(cursor.isNull(15 + offset) ? null : AttendanceModelTable.INSTANCE.e(connection, cursor, offset + 1));
		result.setChild(cursor.isNull(23 + offset) ? null : ChildModelTable.instance.e(connection, cursor, offset + 17));
		result.setId(cursor.getLong(24 + offset));
		return result;
	}

	public AttendanceChildTable(b3.a_2.a_3 alias) {
		tableName = alias != null ? alias.g() : null;
		idColumn = new w2.d_2(this, "id", long.class, "INTEGER", w2.d_2.f | w2.d_2.h | w2.d_2.g) {
			@Override
			public Object c(Object o) {
				return getValue((AttendanceModel) o);
			}

			public Long getValue(AttendanceModel entity) {
				return entity.getId();
			}
		};
		// The joined table is built per instance, with an alias taken from this table's alias, so
		// its column names in c() and columnNames use that alias.
		attendanceColumn = new w2.b_2(this, "attendance", AttendanceModel2.class, "INTEGER", w2.d_2.i,
				new AttendanceModelTable(alias != null ? alias.b("attendance",
						"AttendanceModel") : null)) {
			@Override
			public Object c(Object o) {
				return getValue((AttendanceModel) o);
			}

			public Long getValue(AttendanceModel entity) {
				// Requires an attendance on the entity; a null attendance throws here.
				return entity.getAttendance().getId();
			}
		};
		childColumn = new w2.b_2(this, "child", ChildRecord.class, "INTEGER", w2.d_2.i,
				new ChildModelTable(alias != null ? alias.b("child",
						"ChildModel") : null)) {
			@Override
			public Object c(Object o) {
				return getValue((AttendanceModel) o);
			}

			public Long getValue(AttendanceModel entity) {
				// Requires a child on the entity; a null child throws here.
				return entity.getChild().getChildId();
			}
		};
		// This order fixes the cursor offsets read in e(): 25 names, with this row's id last at
		// 24. Inserting or moving an entry shifts every later offset.
		this.columnNames = new String[]{attendanceColumn.b(), ((AttendanceModelTable) attendanceColumn.j).categoryColumn.b(), ((AttendanceCategoryTable) ((AttendanceModelTable) attendanceColumn.j).categoryColumn.j).nameColumn.b(), ((AttendanceCategoryTable) ((AttendanceModelTable) attendanceColumn.j).categoryColumn.j).sortNoColumn.b(), ((AttendanceCategoryTable) ((AttendanceModelTable) attendanceColumn.j).categoryColumn.j).idColumn.b(), ((AttendanceModelTable) attendanceColumn.j).reasonColumn.b(), ((ReasonTable) ((AttendanceModelTable) attendanceColumn.j).reasonColumn.j).nameColumn.b(), ((ReasonTable) ((AttendanceModelTable) attendanceColumn.j).reasonColumn.j).sortNoColumn.b(), ((ReasonTable) ((AttendanceModelTable) attendanceColumn.j).reasonColumn.j).idColumn.b(), ((AttendanceModelTable) attendanceColumn.j).commentColumn.b(), ((AttendanceModelTable) attendanceColumn.j).fromColumn.b(), ((AttendanceModelTable) attendanceColumn.j).toColumn.b(), ((AttendanceModelTable) attendanceColumn.j).responseCommentColumn.b(), ((AttendanceModelTable) attendanceColumn.j).responseStatusColumn.b(), ((AttendanceModelTable) attendanceColumn.j).hasReadResponseColumn.b(), ((AttendanceModelTable) attendanceColumn.j).idColumn.b(), childColumn.b(), ((ChildModelTable) childColumn.j).tokenColumn.b(), ((ChildModelTable) childColumn.j).nameColumn.b(), ((ChildModelTable) childColumn.j).nurseryNameColumn.b(), ((ChildModelTable) childColumn.j).qrImageColumn.b(), ((ChildModelTable) childColumn.j).url1Column.b(), ((ChildModelTable) childColumn.j).url2Column.b(), ((ChildModelTable) childColumn.j).idColumn.b(), idColumn.b()};
	}
}
