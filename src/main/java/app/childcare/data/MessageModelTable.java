/*
 * Maps MessageViewModel objects to the MessageModel table for Orma: it gives the DDL, a SELECT
 * source that left-joins MessageCategoryModel through the category column, the insert statement,
 * and conversions in both directions. getInsertStatement, bindEntity and toValueArray use seven
 * values in the order category, subject, content, sendAt, has_attachment, clip, id.
 * newModelFromCursor reads the ten default result columns in columnNames order. The id comes from
 * getMessageId() and is a plain INTEGER PRIMARY KEY, so every insert carries the value the caller
 * supplies.
 */
package app.childcare.data;

import com.github.gfx.android.orma.AssociationDef;
import com.github.gfx.android.orma.BuiltInSerializers;
import com.github.gfx.android.orma.ColumnDef;
import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Schema;
import com.github.gfx.android.orma.core.DatabaseStatement;
import com.github.gfx.android.orma.internal.Aliases;
import com.github.gfx.android.orma.internal.Schemas;

import android.database.Cursor;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MessageModelTable implements Schema {
	public static final MessageModelTable INSTANCE = (MessageModelTable) Schemas.register(new MessageModelTable());

	private final String tableName;
	public final ColumnDef idColumn;
	public final AssociationDef categoryColumn;
	public final ColumnDef subjectColumn;
	public final ColumnDef contentColumn;
	public final ColumnDef sendAtColumn;
	public final ColumnDef hasAttachmentColumn;
	public final ColumnDef clipColumn;
	private final String[] columnNames;

	public MessageModelTable() {
		this(new Aliases().createPath("MessageModel"));
	}

	@Override
	public String getTableName() {
		return "MessageModel";
	}

	@Override
	public String getCreateTableStatement() {
		// sendAt and clip are NOT NULL, while subject, content, has_attachment and category may be
		// NULL. The category key cascades on update and delete of MessageCategoryModel rows when
		// SQLite enforces foreign keys.
		return "CREATE TABLE `MessageModel` (`category` INTEGER REFERENCES `MessageCategoryModel`(`id`) ON UPDATE CASCADE ON DELETE CASCADE, `subject` TEXT , `content` TEXT , `sendAt` INTEGER NOT NULL, `has_attachment` BOOLEAN , `clip` BOOLEAN NOT NULL, `id` INTEGER PRIMARY KEY)";
	}

	@Override
	public String getSelectFromTableClause() {
		// The LEFT OUTER JOIN keeps messages without a category, and their joined category columns
		// come back NULL.
		return "`MessageModel` AS " + getEscapedTableAlias() + " LEFT OUTER JOIN `MessageCategoryModel` AS " + ((MessageCategoryTable) categoryColumn.associationSchema).getEscapedTableAlias() + " ON " + categoryColumn.getQualifiedName() + " = " + ((MessageCategoryTable) categoryColumn.associationSchema).idColumn.getQualifiedName();
	}

	@Override
	public List getCreateIndexStatements() {
		return Collections.EMPTY_LIST;
	}

	@Override
	public Object[] convertToArgs(OrmaConnection connection, Object entity, boolean withoutId) {
		return toValueArray(connection, (MessageViewModel) entity, withoutId);
	}

	@Override
	public void bindArgs(OrmaConnection connection, DatabaseStatement statement, Object entity, boolean withoutId) {
		bindEntity(connection, statement, (MessageViewModel) entity, withoutId);
	}

	@Override
	public String getEscapedTableName() {
		return "`MessageModel`";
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
		// Uses the same conflict codes as the other tables: 0 gives a plain INSERT, 5 gives INSERT
		// OR REPLACE, and values outside 0 to 5 throw.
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
		// The same statement serves both values of withoutId, so the id placeholder is always
		// present.
		stringBuilder.append(" INTO `MessageModel` (`category`,`subject`,`content`,`sendAt`,`has_attachment`,`clip`,`id`) VALUES (?,?,?,?,?,?,?)");
		return stringBuilder.toString();
	}

	@Override
	public String getEscapedTableAlias() {
		return tableName != null ? "`" + tableName + "`" : null;
	}

	@Override
	public Class getModelClass() {
		return MessageViewModel.class;
	}

	/**
	 * Parameter indexes 1 to 7 follow the column order of the INSERT from getInsertStatement().
	 * Absent optional values bind SQL NULL, and booleans are stored as 1 or 0.
	 */
	public void bindEntity(OrmaConnection connection, DatabaseStatement statement, MessageViewModel entity, boolean withoutId) {
		if (entity.getChild() != null) {
			statement.bindLong(1, entity.getChild().getId());
		} else {
			statement.bindNull(1);
		}
		if (entity.getSubject() != null) {
			statement.bindString(2, entity.getSubject());
		} else {
			statement.bindNull(2);
		}
		if (entity.getContent() != null) {
			statement.bindString(3, entity.getContent());
		} else {
			statement.bindNull(3);
		}
		// sendAt is serialized to a long with Orma's built-in date serializer.
		statement.bindLong(4, BuiltInSerializers.serializeDate(entity.getSentAt()));
		if (entity.getHasAttachment() != null) {
			statement.bindLong(5, entity.getHasAttachment() ? 1 : 0);
		} else {
			statement.bindNull(5);
		}
		statement.bindLong(6, entity.isClip() ? 1 : 0);
		// The message id is bound whatever withoutId is, matching the fixed seven-placeholder
		// statement.
		statement.bindLong(7, entity.getMessageId());
	}

	/**
	 * Builds the same seven values as an array, with null for absent optional fields; withoutId
	 * does not change its size.
	 */
	public Object[] toValueArray(OrmaConnection connection, MessageViewModel entity, boolean withoutId) {
		Object[] result = new Object[7];
		if (entity.getChild() != null) {
			result[0] = entity.getChild().getId();
		}
		if (entity.getSubject() != null) {
			result[1] = entity.getSubject();
		}
		if (entity.getContent() != null) {
			result[2] = entity.getContent();
		}
		// A null send time throws IllegalArgumentException here instead of producing a NULL for
		// the NOT NULL sendAt column.
		if (entity.getSentAt() == null) {
			throw new IllegalArgumentException("MessageModel.sendAt must not be null, or use @Nullable to declare it as NULL");
		}
		result[3] = BuiltInSerializers.serializeDate(entity.getSentAt());
		if (entity.getHasAttachment() != null) {
			// Booleans become the Integer 1 or 0, so a Boolean.TRUE attachment flag is stored as
			// 1.
			result[4] = entity.getHasAttachment() ? 1 : 0;
		}
		result[5] = entity.isClip() ? 1 : 0;
		result[6] = entity.getMessageId();
		return result;
	}

	@Override
	public MessageViewModel newModelFromCursor(OrmaConnection connection, Cursor cursor, int offset) {
		MessageViewModel entity = new MessageViewModel();
		// Columns relative to offset: 0 is the category key, 1 to 3 are the category's name,
		// sortNo and id, then 4 subject, 5 content, 6 sendAt, 7 has_attachment, 8 clip and 9 id. A
		// NULL joined category id at offset + 3 means no category row, so the child stays null;
		// otherwise the category is read starting at offset + 1.
		int i = offset + 3;
		entity.setChild(cursor.isNull(i) ? null : MessageCategoryTable.INSTANCE.newModelFromCursor(connection, cursor, offset + 1));
		i = offset + 4;
		entity.setSubject(cursor.isNull(i) ? null : cursor.getString(i));
		i = offset + 5;
		entity.setContent(cursor.isNull(i) ? null : cursor.getString(i));
		// sendAt is read without a null check, relying on the NOT NULL column.
		entity.setSentAt(BuiltInSerializers.deserializeDate(cursor.getLong(offset + 6)));
		i = offset + 7;
		// NULL leaves the attachment flag null, and any nonzero value reads as true: 1 gives true
		// and 0 gives false.
		entity.setHasAttachment(cursor.isNull(i) ? null : cursor.getLong(i) != 0);
		entity.setClip(cursor.getLong(offset + 8) != 0);
		entity.setMessageId(cursor.getLong(offset + 9));
		return entity;
	}

	public MessageModelTable(Aliases.ColumnPath tableAlias) {
		// A null alias path leaves the table alias null and passes null on to the joined category
		// schema.
		this.tableName = tableAlias != null ? tableAlias.getAlias() : null;
		// Plain primary key without AUTO_VALUE, which matches the DDL in which the id is supplied
		// on insert.
		this.idColumn = new ColumnDef(this, "id", long.class, "INTEGER", ColumnDef.PRIMARY_KEY) {
			@Override
			public Object get(Object entity) {
				return idValue((MessageViewModel) entity);
			}

			public Long idValue(MessageViewModel entity) {
				return entity.getMessageId();
			}
		};
		// The category association stores the getChild() id or null, and it joins
		// MessageCategoryModel under the category alias path.
		this.categoryColumn = new AssociationDef(this, "category", CategoryModel2.class, "INTEGER", ColumnDef.NULLABLE, new MessageCategoryTable(tableAlias != null ? tableAlias.add("category", "MessageCategoryModel") : null)) {
			@Override
			public Object get(Object entity) {
				return categoryValue((MessageViewModel) entity);
			}

			public Long categoryValue(MessageViewModel entity) {
				return entity.getChild() != null ? entity.getChild().getId() : null;
			}
		};
		this.subjectColumn = new ColumnDef(this, "subject", String.class, "TEXT", ColumnDef.NULLABLE) {
			@Override
			public Object get(Object entity) {
				return subjectValue((MessageViewModel) entity);
			}

			public String subjectValue(MessageViewModel entity) {
				return entity.getSubject();
			}
		};
		this.contentColumn = new ColumnDef(this, "content", String.class, "TEXT", ColumnDef.NULLABLE) {
			@Override
			public Object get(Object entity) {
				return contentValue((MessageViewModel) entity);
			}

			public String contentValue(MessageViewModel entity) {
				return entity.getContent();
			}
		};
		// A flags value of 0 marks sendAt and clip as non-nullable; sendAt's column value is the
		// serialized long, not the Date.
		this.sendAtColumn = new ColumnDef(this, "sendAt", Date.class, "INTEGER", 0) {
			@Override
			public Object get(Object entity) {
				return sendAtValue((MessageViewModel) entity);
			}

			public Long sendAtValue(MessageViewModel entity) {
				return BuiltInSerializers.serializeDate(entity.getSentAt());
			}
		};
		// A boxed Boolean lets this column hold NULL, unlike the primitive clip column.
		this.hasAttachmentColumn = new ColumnDef(this, "has_attachment", Boolean.class, "BOOLEAN", ColumnDef.NULLABLE) {
			@Override
			public Object get(Object entity) {
				return hasAttachmentValue((MessageViewModel) entity);
			}

			public Boolean hasAttachmentValue(MessageViewModel entity) {
				return entity.getHasAttachment();
			}
		};
		this.clipColumn = new ColumnDef(this, "clip", boolean.class, "BOOLEAN", 0) {
			@Override
			public Object get(Object entity) {
				return clipValue((MessageViewModel) entity);
			}

			public Boolean clipValue(MessageViewModel entity) {
				return entity.isClip();
			}
		};
		// result columns, including those of the joined category table
		this.columnNames = new String[]{categoryColumn.getQualifiedName(), ((MessageCategoryTable) categoryColumn.associationSchema).nameColumn.getQualifiedName(), ((MessageCategoryTable) categoryColumn.associationSchema).sortNoColumn.getQualifiedName(), ((MessageCategoryTable) categoryColumn.associationSchema).idColumn.getQualifiedName(), subjectColumn.getQualifiedName(), contentColumn.getQualifiedName(), sendAtColumn.getQualifiedName(), hasAttachmentColumn.getQualifiedName(), clipColumn.getQualifiedName(), idColumn.getQualifiedName()};
	}
}
