package app.childcare.data;

import android.database.Cursor;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Maps MessageViewModel to the `MessageModel` table. Each message optionally points at one
 * `MessageCategoryModel` row, which the entity exposes as its child.
 */
public class MessageModelTable implements w2.l_2 {
	public static final MessageModelTable INSTANCE = (MessageModelTable) b3.d_2.b(new MessageModelTable());

	private final String tableName;
	public final w2.d_2 idColumn;
	public final w2.b_2 categoryColumn;
	public final w2.d_2 subjectColumn;
	public final w2.d_2 contentColumn;
	public final w2.d_2 sendAtColumn;
	public final w2.d_2 hasAttachmentColumn;
	public final w2.d_2 clipColumn;
	private final String[] columnNames;

	public MessageModelTable() {
		this(new b3.a_2().a("MessageModel"));
	}

	@Override
	public String a() {
		return "MessageModel";
	}

	@Override
	public String b() {
		// category, subject, content and has_attachment may be NULL, while sendAt and clip may
		// not. Deleting or renumbering a category cascades into its messages.
		return "CREATE TABLE `MessageModel` (`category` INTEGER REFERENCES `MessageCategoryModel`(`id`) ON UPDATE CASCADE ON DELETE CASCADE, `subject` TEXT , `content` TEXT , `sendAt` INTEGER NOT NULL, `has_attachment` BOOLEAN , `clip` BOOLEAN NOT NULL, `id` INTEGER PRIMARY KEY)";
	}

	@Override
	public String c() {
		// A LEFT OUTER join keeps messages whose category is NULL or has no matching row; the
		// joined columns then read as NULL.
		return "`MessageModel` AS " + l() + " LEFT OUTER JOIN `MessageCategoryModel` AS " + ((MessageCategoryTable) categoryColumn.j).l() + " ON " + categoryColumn.b() + " = " + ((MessageCategoryTable) categoryColumn.j).idColumn.b();
	}

	@Override
	public List d() {
		return Collections.EMPTY_LIST;
	}

	@Override
	public Object[] f(w2.i_2 connection, Object entity, boolean withoutId) {
		return toValueArray(connection, (MessageViewModel) entity, withoutId);
	}

	@Override
	public void g(w2.i_2 connection, x2.c_2 statement, Object entity, boolean withoutId) {
		bindEntity(connection, statement, (MessageViewModel) entity, withoutId);
	}

	@Override
	public String h() {
		return "`MessageModel`";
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
		// Codes 0 to 5 select the plain INSERT or one of the five conflict clauses. Any other
		// value throws.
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
		// The id column is always listed, whatever withoutId says, so seven parameters are bound
		// every time.
		stringBuilder.append(" INTO `MessageModel` (`category`,`subject`,`content`,`sendAt`,`has_attachment`,`clip`,`id`) VALUES (?,?,?,?,?,?,?)");
		return stringBuilder.toString();
	}

	@Override
	public String l() {
		return tableName != null ? "`" + tableName + "`" : null;
	}

	@Override
	public Class m() {
		return MessageViewModel.class;
	}

	/**
	 * Parameter indexes 1 to 7 follow the column order of the INSERT from k(). Absent optional
	 * values bind SQL NULL, and booleans are stored as 1 or 0.
	 */
	public void bindEntity(w2.i_2 connection, x2.c_2 statement, MessageViewModel entity, boolean withoutId) {
		if (entity.getChild() != null) {
			statement.d(1, entity.getChild().getId());
		} else {
			statement.e(1);
		}
		if (entity.getSubject() != null) {
			statement.a(2, entity.getSubject());
		} else {
			statement.e(2);
		}
		if (entity.getContent() != null) {
			statement.a(3, entity.getContent());
		} else {
			statement.e(3);
		}
		// sendAt is NOT NULL in the schema, so it has no NULL branch.
		statement.d(4, w2.c_2.b(entity.getSentAt()));
		if (entity.getHasAttachment() != null) {
			statement.d(5, entity.getHasAttachment() ? 1 : 0);
		} else {
			statement.e(5);
		}
		statement.d(6, entity.isClip() ? 1 : 0);
		statement.d(7, entity.getMessageId());
	}

	/**
	 * Slots 0 to 6 line up with the same seven columns. An absent optional value leaves its slot
	 * null.
	 */
	public Object[] toValueArray(w2.i_2 connection, MessageViewModel entity, boolean withoutId) {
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
		// Rejects the entity here rather than producing a row that the NOT NULL sendAt column
		// would refuse.
		if (entity.getSentAt() == null) {
			throw new IllegalArgumentException("MessageModel.sendAt must not be null, or use @Nullable to declare it as NULL");
		}
		result[3] = w2.c_2.b(entity.getSentAt());
		if (entity.getHasAttachment() != null) {
			result[4] = entity.getHasAttachment() ? 1 : 0;
		}
		result[5] = entity.isClip() ? 1 : 0;
		result[6] = entity.getMessageId();
		return result;
	}

	@Override
	public MessageViewModel e(w2.i_2 connection, Cursor cursor, int offset) {
		MessageViewModel entity = new MessageViewModel();
		int i = offset + 3;
		// Presence is judged by the joined category id at offset+3, so an unmatched reference also
		// gives a null child. The category is decoded from offset+1.
		entity.setChild(cursor.isNull(i) ? null : MessageCategoryTable.INSTANCE.e(connection, cursor, offset + 1));
		i = offset + 4;
		entity.setSubject(cursor.isNull(i) ? null : cursor.getString(i));
		i = offset + 5;
		entity.setContent(cursor.isNull(i) ? null : cursor.getString(i));
		entity.setSentAt(w2.c_2.a(cursor.getLong(offset + 6)));
		i = offset + 7;
		entity.setHasAttachment(cursor.isNull(i) ? null : cursor.getLong(i) != 0);
		// clip and id have no null check because their columns are NOT NULL and the primary key.
		entity.setClip(cursor.getLong(offset + 8) != 0);
		entity.setMessageId(cursor.getLong(offset + 9));
		return entity;
	}

	/**
	 * A null alias leaves tableName null and gives the nested category table no alias either.
	 */
	public MessageModelTable(b3.a_2.a_3 tableAlias) {
		this.tableName = tableAlias != null ? tableAlias.g() : null;
		this.idColumn = new w2.d_2(this, "id", long.class, "INTEGER", w2.d_2.f) {
			@Override
			public Object c(Object entity) {
				return idValue((MessageViewModel) entity);
			}

			public Long idValue(MessageViewModel entity) {
				return entity.getMessageId();
			}
		};
		this.categoryColumn = new w2.b_2(this, "category", CategoryModel2.class, "INTEGER", w2.d_2.i, new MessageCategoryTable(tableAlias != null ? tableAlias.b("category", "MessageCategoryModel") : null)) {
			@Override
			public Object c(Object entity) {
				return categoryValue((MessageViewModel) entity);
			}

			public Long categoryValue(MessageViewModel entity) {
				return entity.getChild().getId();
			}
		};
		this.subjectColumn = new w2.d_2(this, "subject", String.class, "TEXT", w2.d_2.i) {
			@Override
			public Object c(Object entity) {
				return subjectValue((MessageViewModel) entity);
			}

			public String subjectValue(MessageViewModel entity) {
				return entity.getSubject();
			}
		};
		this.contentColumn = new w2.d_2(this, "content", String.class, "TEXT", w2.d_2.i) {
			@Override
			public Object c(Object entity) {
				return contentValue((MessageViewModel) entity);
			}

			public String contentValue(MessageViewModel entity) {
				return entity.getContent();
			}
		};
		this.sendAtColumn = new w2.d_2(this, "sendAt", Date.class, "INTEGER", 0) {
			@Override
			public Object c(Object entity) {
				return sendAtValue((MessageViewModel) entity);
			}

			public Long sendAtValue(MessageViewModel entity) {
				return w2.c_2.b(entity.getSentAt());
			}
		};
		this.hasAttachmentColumn = new w2.d_2(this, "has_attachment", Boolean.class, "BOOLEAN", w2.d_2.i) {
			@Override
			public Object c(Object entity) {
				return hasAttachmentValue((MessageViewModel) entity);
			}

			public Boolean hasAttachmentValue(MessageViewModel entity) {
				return entity.getHasAttachment();
			}
		};
		this.clipColumn = new w2.d_2(this, "clip", boolean.class, "BOOLEAN", 0) {
			@Override
			public Object c(Object entity) {
				return clipValue((MessageViewModel) entity);
			}

			public Boolean clipValue(MessageViewModel entity) {
				return entity.isClip();
			}
		};
		// result columns, including those of the joined category table
		this.columnNames = new String[]{categoryColumn.b(), ((MessageCategoryTable) categoryColumn.j).nameColumn.b(), ((MessageCategoryTable) categoryColumn.j).sortNoColumn.b(), ((MessageCategoryTable) categoryColumn.j).idColumn.b(), subjectColumn.b(), contentColumn.b(), sendAtColumn.b(), hasAttachmentColumn.b(), clipColumn.b(), idColumn.b()};
	}
}
