/*
 * Describes the AttendanceChildModel table, whose rows link an attendance row to a child row
 * through two foreign keys, and maps those rows to AttendanceModel objects. Reads select from this
 * table LEFT OUTER JOINed to AttendanceModel, AttendanceCategoryModel, ReasonModel and ChildModel,
 * with aliases derived from this table's alias path. columnNames lists the joined columns in a
 * fixed order, and newModelFromCursor() decodes them by offset into nested objects. Writes pair
 * getInsertStatement() with bindStatement() or toValues(), which carry only the two foreign-key
 * ids and, outside inserts, the row's own id.
 */
package app.childcare.data;

import com.github.gfx.android.orma.AssociationDef;
import com.github.gfx.android.orma.ColumnDef;
import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Schema;
import com.github.gfx.android.orma.core.DatabaseStatement;
import com.github.gfx.android.orma.internal.Aliases;
import com.github.gfx.android.orma.internal.Schemas;

import android.database.Cursor;

import java.util.Collections;
import java.util.List;

public class AttendanceChildTable implements Schema {
	/**
	 * Shared schema built with the default alias path and registered with Schemas once, when the
	 * class initializes. The cast relies on register() returning an AttendanceChildTable.
	 */
	public static final AttendanceChildTable INSTANCE = (AttendanceChildTable) Schemas.register(new AttendanceChildTable());

	private final String tableName;

	private final String[] columnNames;

	public final ColumnDef idColumn;

	public final AssociationDef attendanceColumn;

	public final AssociationDef childColumn;

	public AttendanceChildTable() {
		// getSelectFromTableClause() writes getEscapedTableAlias() after AS, and the joined tables
		// take their names from this alias, so the default constructor always passes one.
		this(new Aliases().createPath("AttendanceChildModel"));
	}

	@Override
	public String getTableName() {
		return "AttendanceChildModel";
	}

	@Override
	public String getCreateTableStatement() {
		// Both foreign keys are nullable and declared to cascade when the referenced attendance or
		// child row is updated or deleted. AUTOINCREMENT keeps SQLite from reusing the ids of
		// deleted rows.
		return "CREATE TABLE `AttendanceChildModel` (`attendance` INTEGER REFERENCES `AttendanceModel`(`id`) ON UPDATE CASCADE ON DELETE CASCADE, `child` INTEGER REFERENCES `ChildModel`(`id`) ON UPDATE CASCADE ON DELETE CASCADE, `id` INTEGER PRIMARY KEY AUTOINCREMENT)";
	}

	@Override
	public String getSelectFromTableClause() {
		StringBuilder build = new StringBuilder();
		build.append("`AttendanceChildModel`").append(" AS ").append(getEscapedTableAlias());

		// Each join takes its alias from the table object held by the association, so the ON
		// clause compares this alias's `attendance` column with the joined alias's `id`. Being an
		// outer join, a link row with a null or dangling attendance still appears, with NULLs in
		// the joined columns.
		build.append(" LEFT OUTER JOIN `AttendanceModel` AS ").append(((AttendanceModelTable) attendanceColumn.associationSchema).getEscapedTableAlias());
		build.append(" ON ").append(attendanceColumn.getQualifiedName()).append(" = ")
				.append(((AttendanceModelTable) attendanceColumn.associationSchema).idColumn.getQualifiedName());

		// Category and reason hang off the joined attendance row, so their ON clauses compare
		// columns of the attendance alias, not of this table.
		build.append(" LEFT OUTER JOIN `AttendanceCategoryModel` AS ")
				.append(((AttendanceCategoryTable) ((AttendanceModelTable) attendanceColumn.associationSchema).categoryColumn.associationSchema)
						.getEscapedTableAlias());
		build.append(" ON ").append(((AttendanceModelTable) attendanceColumn.associationSchema).categoryColumn.getQualifiedName()).append(" = ")
				.append(((AttendanceCategoryTable) ((AttendanceModelTable) attendanceColumn.associationSchema).categoryColumn.associationSchema).idColumn
						.getQualifiedName());

		build.append(" LEFT OUTER JOIN `ReasonModel` AS ")
				.append(((ReasonTable) ((AttendanceModelTable) attendanceColumn.associationSchema).reasonColumn.associationSchema).getEscapedTableAlias());
		build.append(" ON ").append(((AttendanceModelTable) attendanceColumn.associationSchema).reasonColumn.getQualifiedName()).append(" = ")
				.append(((ReasonTable) ((AttendanceModelTable) attendanceColumn.associationSchema).reasonColumn.associationSchema).idColumn.getQualifiedName());

		// The child join hangs directly off this table's child column, independent of the
		// attendance chain above.
		build.append(" LEFT OUTER JOIN `ChildModel` AS ").append(((ChildModelTable) childColumn.associationSchema).getEscapedTableAlias());
		build.append(" ON ").append(childColumn.getQualifiedName()).append(" = ")
				.append(((ChildModelTable) childColumn.associationSchema).idColumn.getQualifiedName());

		return build.toString();
	}

	@Override
	public List getCreateIndexStatements() {
		return Collections.emptyList();
	}

	@Override
	public Object[] convertToArgs(OrmaConnection connection, Object value, boolean forInsert) {
		return toValues(connection, (AttendanceModel) value, forInsert);
	}

	@Override
	public void bindArgs(OrmaConnection connection, DatabaseStatement stmt, Object instance, boolean forInsert) {
		bindStatement(connection, stmt, (AttendanceModel) instance, forInsert);
	}

	@Override
	public String getEscapedTableName() {
		return "`AttendanceChildModel`";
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
		// Maps the conflict code to SQLite's conflict clause: 0 gives a plain INSERT, and 1 to 5
		// give OR ROLLBACK, ABORT, FAIL, IGNORE and REPLACE. For example, 5 yields "INSERT OR
		// REPLACE INTO ...". Any other code throws before any SQL is built.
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
		// With withRowid true, the id column is left out and SQLite assigns it. Otherwise id
		// becomes a third placeholder.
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
	public String getEscapedTableAlias() {
		// Null when the table was built with a null alias path.
		return tableName != null ? "`" + tableName + "`" : null;
	}

	@Override
	public Class getModelClass() {
		return AttendanceModel.class;
	}

	public void bindStatement(OrmaConnection connection, DatabaseStatement stmt, AttendanceModel entity, boolean forInsert) {
		// Placeholder indices 1 and 2 follow the column order in getInsertStatement(). A missing
		// attendance or child is bound as SQL NULL.
		if (entity.getAttendance() != null) {
			stmt.bindLong(1, entity.getAttendance().getId());
		} else {
			stmt.bindNull(1);
		}
		if (entity.getChild() != null) {
			stmt.bindLong(2, entity.getChild().getChildId());
		} else {
			stmt.bindNull(2);
		}
		// Outside inserts, the row's own id goes to index 3.
		if (!forInsert) {
			stmt.bindLong(3, entity.getId());
		}
	}

	public Object[] toValues(OrmaConnection connection, AttendanceModel entity, boolean forInsert) {
		// Two slots for an insert and three otherwise. A missing attendance or child leaves its
		// slot null, so an entity with only a child set gives {null, childId} for an insert.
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

	// Offsets follow the order of columnNames: joined attendance columns, joined child columns,
	// then the own id.
	@Override
	public AttendanceModel newModelFromCursor(OrmaConnection connection, Cursor cursor, int offset) {
		AttendanceModel result = new AttendanceModel();
		// Column 15 is the joined attendance id. It is NULL when the LEFT JOIN found no attendance
		// row, and then no nested model is built. Otherwise the shared
		// AttendanceModelTable.INSTANCE reads from offset + 1, the first column after this row's
		// attendance key.
		result.setAttendance(cursor.isNull(15 + offset) ? null : AttendanceModelTable.INSTANCE.newModelFromCursor(connection, cursor, offset + 1));
		// Likewise, column 23 is the joined child id, and ChildModelTable reads from offset + 17,
		// the child's token column, skipping the child key at 16.
		result.setChild(cursor.isNull(23 + offset) ? null : ChildModelTable.INSTANCE.newModelFromCursor(connection, cursor, offset + 17));
		result.setId(cursor.getLong(24 + offset));
		return result;
	}

	public AttendanceChildTable(Aliases.ColumnPath alias) {
		tableName = alias != null ? alias.getAlias() : null;
		// Primary key flagged as auto-value and AUTOINCREMENT, matching the CREATE TABLE
		// statement. get() returns the entity's id as a Long.
		idColumn = new ColumnDef(this, "id", long.class, "INTEGER", ColumnDef.PRIMARY_KEY | ColumnDef.AUTO_VALUE | ColumnDef.AUTOINCREMENT) {
			@Override
			public Object get(Object o) {
				return getValue((AttendanceModel) o);
			}

			public Long getValue(AttendanceModel entity) {
				return entity.getId();
			}
		};
		// The joined table is built per instance, with an alias taken from this table's alias, so
		// its column names in getSelectFromTableClause() and columnNames use that alias.
		attendanceColumn = new AssociationDef(this, "attendance", AttendanceModel2.class, "INTEGER", ColumnDef.NULLABLE,
				new AttendanceModelTable(alias != null ? alias.add("attendance",
						"AttendanceModel") : null)) {
			@Override
			public Object get(Object o) {
				return getValue((AttendanceModel) o);
			}

			public Long getValue(AttendanceModel entity) {
				// Unlike bindStatement() and toValues(), this reads through getAttendance() with
				// no null check, so it needs an entity whose attendance is set.
				return entity.getAttendance().getId();
			}
		};
		// Declared nullable, like attendance. Its joined ChildModelTable gets this table's alias
		// path extended by "child".
		childColumn = new AssociationDef(this, "child", ChildRecord.class, "INTEGER", ColumnDef.NULLABLE,
				new ChildModelTable(alias != null ? alias.add("child",
						"ChildModel") : null)) {
			@Override
			public Object get(Object o) {
				return getValue((AttendanceModel) o);
			}

			public Long getValue(AttendanceModel entity) {
				// Returns getChildId(), the same value bindStatement() stores at index 2. As with
				// attendance, the child must be set.
				return entity.getChild().getChildId();
			}
		};
		// This order fixes the cursor offsets read in newModelFromCursor(): 25 names, with this
		// row's id last at 24. Inserting or moving an entry shifts every later offset.
		this.columnNames = new String[]{attendanceColumn.getQualifiedName(), ((AttendanceModelTable) attendanceColumn.associationSchema).categoryColumn.getQualifiedName(), ((AttendanceCategoryTable) ((AttendanceModelTable) attendanceColumn.associationSchema).categoryColumn.associationSchema).nameColumn.getQualifiedName(), ((AttendanceCategoryTable) ((AttendanceModelTable) attendanceColumn.associationSchema).categoryColumn.associationSchema).sortNoColumn.getQualifiedName(), ((AttendanceCategoryTable) ((AttendanceModelTable) attendanceColumn.associationSchema).categoryColumn.associationSchema).idColumn.getQualifiedName(), ((AttendanceModelTable) attendanceColumn.associationSchema).reasonColumn.getQualifiedName(), ((ReasonTable) ((AttendanceModelTable) attendanceColumn.associationSchema).reasonColumn.associationSchema).nameColumn.getQualifiedName(), ((ReasonTable) ((AttendanceModelTable) attendanceColumn.associationSchema).reasonColumn.associationSchema).sortNoColumn.getQualifiedName(), ((ReasonTable) ((AttendanceModelTable) attendanceColumn.associationSchema).reasonColumn.associationSchema).idColumn.getQualifiedName(), ((AttendanceModelTable) attendanceColumn.associationSchema).commentColumn.getQualifiedName(), ((AttendanceModelTable) attendanceColumn.associationSchema).fromColumn.getQualifiedName(), ((AttendanceModelTable) attendanceColumn.associationSchema).toColumn.getQualifiedName(), ((AttendanceModelTable) attendanceColumn.associationSchema).responseCommentColumn.getQualifiedName(), ((AttendanceModelTable) attendanceColumn.associationSchema).responseStatusColumn.getQualifiedName(), ((AttendanceModelTable) attendanceColumn.associationSchema).hasReadResponseColumn.getQualifiedName(), ((AttendanceModelTable) attendanceColumn.associationSchema).idColumn.getQualifiedName(), childColumn.getQualifiedName(), ((ChildModelTable) childColumn.associationSchema).tokenColumn.getQualifiedName(), ((ChildModelTable) childColumn.associationSchema).nameColumn.getQualifiedName(), ((ChildModelTable) childColumn.associationSchema).nurseryNameColumn.getQualifiedName(), ((ChildModelTable) childColumn.associationSchema).qrImageColumn.getQualifiedName(), ((ChildModelTable) childColumn.associationSchema).url1Column.getQualifiedName(), ((ChildModelTable) childColumn.associationSchema).url2Column.getQualifiedName(), ((ChildModelTable) childColumn.associationSchema).idColumn.getQualifiedName(), idColumn.getQualifiedName()};
	}
}
