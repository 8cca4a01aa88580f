/*
 * Describes the AttendanceCategoryReasonModel table to Orma: its DDL, the SELECT source that
 * left-joins the category and reason tables, the insert statement, and the conversions between
 * ChildLink objects and SQL values. The shared INSTANCE uses an alias path rooted at the table
 * name. The joined schemas get child aliases from that path, so the qualified column names in the
 * default result columns line up with the aliases in the FROM clause. bindEntity and toValueArray
 * follow the parameter order of getInsertStatement, and newModelFromCursor reads columns in
 * columnNames order.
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

public class AttendanceCategoryReasonTable implements Schema {
	public static final AttendanceCategoryReasonTable INSTANCE = (AttendanceCategoryReasonTable) Schemas.register(new AttendanceCategoryReasonTable());

	private final String tableName;
	public final ColumnDef idColumn;
	public final AssociationDef categoryColumn;
	public final AssociationDef reasonColumn;
	private final String[] columnNames;

	public AttendanceCategoryReasonTable() {
		this(new Aliases().createPath("AttendanceCategoryReasonModel"));
	}

	@Override
	public String getTableName() {
		return "AttendanceCategoryReasonModel";
	}

	@Override
	public String getCreateTableStatement() {
		// Both foreign keys cascade when SQLite enforces them, so deleting or renumbering an
		// AttendanceCategoryModel or ReasonModel row deletes or updates the link rows that point
		// at it.
		return "CREATE TABLE `AttendanceCategoryReasonModel` (`category` INTEGER REFERENCES `AttendanceCategoryModel`(`id`) ON UPDATE CASCADE ON DELETE CASCADE, `reason` INTEGER REFERENCES `ReasonModel`(`id`) ON UPDATE CASCADE ON DELETE CASCADE, `id` INTEGER PRIMARY KEY AUTOINCREMENT)";
	}

	@Override
	public String getSelectFromTableClause() {
		// The LEFT OUTER JOINs keep link rows whose category or reason is NULL or has no matching
		// row; such rows get NULL in the joined columns, which newModelFromCursor checks.
		return "`AttendanceCategoryReasonModel` AS " + getEscapedTableAlias() + " LEFT OUTER JOIN `AttendanceCategoryModel` AS " + ((AttendanceCategoryTable) this.categoryColumn.associationSchema).getEscapedTableAlias() + " ON " + this.categoryColumn.getQualifiedName() + " = " + ((AttendanceCategoryTable) this.categoryColumn.associationSchema).idColumn.getQualifiedName() + " LEFT OUTER JOIN `ReasonModel` AS " + ((ReasonTable) this.reasonColumn.associationSchema).getEscapedTableAlias() + " ON " + this.reasonColumn.getQualifiedName() + " = " + ((ReasonTable) this.reasonColumn.associationSchema).idColumn.getQualifiedName();
	}

	@Override
	public List getCreateIndexStatements() {
		return Collections.EMPTY_LIST;
	}

	@Override
	public Object[] convertToArgs(OrmaConnection connection, Object entity, boolean withoutId) {
		return toValueArray(connection, (ChildLink) entity, withoutId);
	}

	@Override
	public void bindArgs(OrmaConnection connection, DatabaseStatement statement, Object entity, boolean withoutId) {
		bindEntity(connection, statement, (ChildLink) entity, withoutId);
	}

	@Override
	public String getEscapedTableName() {
		return "`AttendanceCategoryReasonModel`";
	}

	@Override
	public ColumnDef getPrimaryKey() {
		return this.idColumn;
	}

	@Override
	public String[] getDefaultResultColumns() {
		return this.columnNames;
	}

	@Override
	public String getInsertStatement(int onConflict, boolean withoutId) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("INSERT");
		// onConflict picks the SQLite conflict clause: 0 adds none, 1 to 5 add ROLLBACK, ABORT,
		// FAIL, IGNORE or REPLACE, and any other value throws. For example, 4 with withoutId true
		// gives INSERT OR IGNORE INTO `AttendanceCategoryReasonModel` (`category`,`reason`) VALUES
		// (?,?).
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
	public String getEscapedTableAlias() {
		// Null when the schema was built with a null alias path, which is also what the joined
		// schemas receive when this table has none.
		return this.tableName != null ? "`" + this.tableName + "`" : null;
	}

	@Override
	public Class getModelClass() {
		return ChildLink.class;
	}

	/**
	 * Parameters 1 and 2 are the ids of the getChild() and getNursery() objects, or NULL when
	 * absent. Parameter 3, the row's own id, is bound only when withoutId is false.
	 */
	public void bindEntity(OrmaConnection connection, DatabaseStatement statement, ChildLink entity, boolean withoutId) {
		if (entity.getChild() != null) {
			statement.bindLong(1, entity.getChild().getId());
		} else {
			statement.bindNull(1);
		}
		if (entity.getNursery() != null) {
			statement.bindLong(2, entity.getNursery().getId());
		} else {
			statement.bindNull(2);
		}
		if (!withoutId) {
			statement.bindLong(3, entity.getId());
		}
	}

	public Object[] toValueArray(OrmaConnection connection, ChildLink entity, boolean withoutId) {
		// Two slots without the id and three with it, matching the column lists in
		// getInsertStatement().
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
	public ChildLink newModelFromCursor(OrmaConnection connection, Cursor cursor, int offset) {
		int i;
		ChildLink entity = new ChildLink();
		// Column layout from columnNames: 0 is the link's category, 1 to 3 are the category's
		// name, sortNo and id, 4 is the link's reason, 5 to 7 are the reason's name, sortNo and
		// id, and 8 is the link id. With offset 0, a NULL at column 3 means the join found no
		// category, so the child stays null; otherwise the category model is read starting at
		// column 1.
		i = offset + 3;
		entity.setChild(cursor.isNull(i) ? null : AttendanceCategoryTable.INSTANCE.newModelFromCursor(connection, cursor, offset + 1));
		// The reason gets the same check: a NULL joined id at offset + 7 leaves getNursery() null;
		// otherwise the reason is read starting at offset + 5.
		i = offset + 7;
		entity.setNursery(cursor.isNull(i) ? null : ReasonTable.INSTANCE.newModelFromCursor(connection, cursor, offset + 5));
		entity.setId(cursor.getLong(offset + 8));
		return entity;
	}

	public AttendanceCategoryReasonTable(Aliases.ColumnPath tableAlias) {
		this.tableName = tableAlias != null ? tableAlias.getAlias() : null;
		// The id is an auto-assigned AUTOINCREMENT primary key, and get() returns it boxed as a
		// Long.
		this.idColumn = new ColumnDef(this, "id", long.class, "INTEGER", ColumnDef.PRIMARY_KEY | ColumnDef.AUTO_VALUE | ColumnDef.AUTOINCREMENT) {
			@Override
			public Object get(Object entity) {
				return idValue((ChildLink) entity);
			}

			public Long idValue(ChildLink entity) {
				return entity.getId();
			}
		};
		// The category association takes its value from the getChild() id, or null, and its joined
		// schema is aliased under the category path.
		this.categoryColumn = new AssociationDef(this, "category", ReasonCategory.class, "INTEGER", ColumnDef.NULLABLE, new AttendanceCategoryTable(tableAlias != null ? tableAlias.add("category", "AttendanceCategoryModel") : null)) {
			@Override
			public Object get(Object entity) {
				return categoryValue((ChildLink) entity);
			}

			public Long categoryValue(ChildLink entity) {
				return entity.getChild() != null ? entity.getChild().getId() : null;
			}
		};
		// The reason association works the same way, keyed on the getNursery() id and aliased
		// under the reason path.
		this.reasonColumn = new AssociationDef(this, "reason", LeaveReason.class, "INTEGER", ColumnDef.NULLABLE, new ReasonTable(tableAlias != null ? tableAlias.add("reason", "ReasonModel") : null)) {
			@Override
			public Object get(Object entity) {
				return reasonValue((ChildLink) entity);
			}

			public Long reasonValue(ChildLink entity) {
				return entity.getNursery() != null ? entity.getNursery().getId() : null;
			}
		};
		// result columns, including those of the joined category and reason tables
		this.columnNames = new String[]{this.categoryColumn.getQualifiedName(), ((AttendanceCategoryTable) this.categoryColumn.associationSchema).nameColumn.getQualifiedName(), ((AttendanceCategoryTable) this.categoryColumn.associationSchema).sortNoColumn.getQualifiedName(), ((AttendanceCategoryTable) this.categoryColumn.associationSchema).idColumn.getQualifiedName(), this.reasonColumn.getQualifiedName(), ((ReasonTable) this.reasonColumn.associationSchema).nameColumn.getQualifiedName(), ((ReasonTable) this.reasonColumn.associationSchema).sortNoColumn.getQualifiedName(), ((ReasonTable) this.reasonColumn.associationSchema).idColumn.getQualifiedName(), this.idColumn.getQualifiedName()};
	}
}
