/*
 * Maps MessageRecord objects, each linking one message to one child with a read flag and a read
 * time, to the MessageChildModel table. Reads select from a join of that table with MessageModel,
 * MessageCategoryModel and ChildModel. newModelFromCursor() cuts the wide row into blocks by fixed
 * offsets and hands the message and child blocks to MessageModelTable.INSTANCE and
 * ChildModelTable.INSTANCE. Writes store only the two foreign key ids, the read flag as 1 or 0,
 * and readAt as a serialized long. The id is generated by the database, so the z flag decides
 * whether inserts include it.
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

public class MessageChildTable implements Schema {
    /**
     * Built through the no-argument constructor, so the registered schema carries a table alias
     * and aliased nested tables for its joins.
     */
    public static final MessageChildTable INSTANCE = (MessageChildTable) Schemas.register(new MessageChildTable());
    /**
     * Foreign key to ChildModel; its associationSchema is the aliased ChildModelTable used to
     * qualify the joined child columns.
     */
    public final AssociationDef childColumn;
    public final ColumnDef idColumn;
    public final ColumnDef readAtColumn;
    public final ColumnDef readColumn;
    /**
     * Foreign key to MessageModel; the message's category is reached one level further, through
     * this key's MessageModelTable.
     */
    public final AssociationDef messageColumn;
    private final String alias;
    /**
     * Twenty-two qualified names, one per cursor slot that newModelFromCursor() reads.
     */
    private final String[] columnNames;

    public MessageChildTable() {
        // The no-arg constructor passes alias info built from the table name.
        // getSelectFromTableClause() puts getEscapedTableAlias() after each AS, so the joined form
        // depends on that alias.
        this(new Aliases().createPath("MessageChildModel"));
    }

    @Override
    public String getTableName() {
        return "MessageChildModel";
    }

    @Override
    public String getCreateTableStatement() {
        return "CREATE TABLE `MessageChildModel` (`message` INTEGER REFERENCES `MessageModel`(`id`) ON UPDATE CASCADE ON DELETE CASCADE, `child` INTEGER REFERENCES `ChildModel`(`id`) ON UPDATE CASCADE ON DELETE CASCADE, `read` BOOLEAN NOT NULL, `readAt` INTEGER , `id` INTEGER PRIMARY KEY AUTOINCREMENT)";
    }

    /**
     * The category join is chained off the joined message table's category column rather than this
     * table. The message join must therefore come before it in the clause, and the child join is
     * appended last.
     */
    @Override
    public String getSelectFromTableClause() {
        // LEFT OUTER joins keep a row whose message or child is missing. The joined columns then
        // come back NULL, which newModelFromCursor() tests for.
        String str = "`MessageChildModel` AS " + getEscapedTableAlias() + " LEFT OUTER JOIN `MessageModel` AS " + ((MessageModelTable) this.messageColumn.associationSchema).getEscapedTableAlias() + " ON " + this.messageColumn.getQualifiedName() + " = " + ((MessageModelTable) this.messageColumn.associationSchema).idColumn.getQualifiedName() + " LEFT OUTER JOIN `MessageCategoryModel` AS " + ((MessageCategoryTable) ((MessageModelTable) this.messageColumn.associationSchema).categoryColumn.associationSchema).getEscapedTableAlias() + " ON " + ((MessageModelTable) this.messageColumn.associationSchema).categoryColumn.getQualifiedName() + " = " + ((MessageCategoryTable) ((MessageModelTable) this.messageColumn.associationSchema).categoryColumn.associationSchema).idColumn.getQualifiedName();
        return str + " LEFT OUTER JOIN `ChildModel` AS " + ((ChildModelTable) this.childColumn.associationSchema).getEscapedTableAlias() + " ON " + this.childColumn.getQualifiedName() + " = " + ((ChildModelTable) this.childColumn.associationSchema).idColumn.getQualifiedName();
    }

    @Override
    public List getCreateIndexStatements() {
        return Collections.emptyList();
    }

    // Joined row layout: message columns start at +1 (its id at +10), child columns at +12 (its id
    // at +18).
    @Override
    public MessageRecord newModelFromCursor(OrmaConnection wrapper, Cursor cursor, int startIndex) {
        MessageRecord messageRecord = new MessageRecord();
        // Presence is judged by the joined table's id slot rather than the foreign key slot, so a
        // key that matches no row also gives a null message.
        if (cursor.isNull(startIndex + 10)) {
            messageRecord.setMessage(null);
        } else {
            // The shared INSTANCE decodes the block; only the offset matters here, not the alias
            // the columns were selected under.
            messageRecord.setMessage(MessageModelTable.INSTANCE.newModelFromCursor(wrapper, cursor, startIndex + 1));
        }
        if (cursor.isNull(startIndex + 18)) {
            messageRecord.setChild(null);
        } else {
            messageRecord.setChild(ChildModelTable.INSTANCE.newModelFromCursor(wrapper, cursor, startIndex + 12));
        }
        // read is stored as BOOLEAN and read back as a number: any nonzero value is true, 0 is
        // false.
        messageRecord.setRead(cursor.getLong(startIndex + 19) != 0);
        // A NULL readAt stays null; otherwise the stored long is turned back into a Date.
        messageRecord.setReadAt(cursor.isNull(startIndex + 20) ? null : BuiltInSerializers.deserializeDate(cursor.getLong(startIndex + 20)));
        messageRecord.setId(cursor.getLong(startIndex + 21));
        return messageRecord;
    }

    @Override
    public Object[] convertToArgs(OrmaConnection wrapper, Object obj, boolean z) {
        return toValueArray(wrapper, (MessageRecord) obj, z);
    }

    @Override
    public void bindArgs(OrmaConnection wrapper, DatabaseStatement statement, Object obj, boolean z) {
        bindValues(wrapper, statement, (MessageRecord) obj, z);
    }

    @Override
    public String getEscapedTableName() {
        return "`MessageChildModel`";
    }

    @Override
    public ColumnDef getPrimaryKey() {
        return this.idColumn;
    }

    @Override
    public String[] getDefaultResultColumns() {
        return this.columnNames;
    }

    /**
     * i chooses the conflict clause: 0 adds none, 1 to 5 add ROLLBACK, ABORT, FAIL, IGNORE or
     * REPLACE, and anything else throws.
     */
    @Override
    public String getInsertStatement(int i, boolean z) {
        StringBuilder sb = new StringBuilder();
        sb.append("INSERT");
        if (i != 0) {
            switch (i) {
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
                    throw new IllegalArgumentException("Invalid OnConflict algorithm: " + i);
            }
        }
        // When z is true the id is left out, so SQLite assigns it through AUTOINCREMENT. For
        // example, i = 4 with z true yields INSERT OR IGNORE INTO `MessageChildModel`
        // (`message`,`child`,`read`,`readAt`) VALUES (?,?,?,?).
        if (z) {
            sb.append(" INTO `MessageChildModel` (`message`,`child`,`read`,`readAt`) VALUES (?,?,?,?)");
        } else {
            sb.append(" INTO `MessageChildModel` (`message`,`child`,`read`,`readAt`,`id`) VALUES (?,?,?,?,?)");
        }
        return sb.toString();
    }

    @Override
    public String getEscapedTableAlias() {
        if (this.alias != null) {
            return "`" + this.alias + "`";
        }
        return null;
    }

    @Override
    public Class getModelClass() {
        return MessageRecord.class;
    }

    public MessageChildTable(Aliases.ColumnPath aliasInfo) {
        Aliases.ColumnPath noAlias = null;
        this.alias = aliasInfo != null ? aliasInfo.getAlias() : null;
        // These flags match the INTEGER PRIMARY KEY AUTOINCREMENT column in the create statement,
        // so the database can generate ids when inserts omit them.
        int idFlags = ColumnDef.PRIMARY_KEY | ColumnDef.AUTO_VALUE | ColumnDef.AUTOINCREMENT;
        Class cls = Long.TYPE;
        this.idColumn = new ColumnDef(this, "id", cls, "INTEGER", idFlags) {
            @Override
            public Object get(Object obj) {
                return getValue((MessageRecord) obj);
            }

            public Long getValue(MessageRecord messageRecord) {
                return messageRecord.getId();
            }
        };
        int messageFlags = ColumnDef.NULLABLE;
        MessageModelTable messageModelTable = MessageModelTable.INSTANCE;
        // Each foreign key holds its own MessageModelTable or ChildModelTable, built with a nested
        // alias keyed by the column name rather than taken from the shared INSTANCE.
        // getSelectFromTableClause() and columnNames reach the joined table through the column's j
        // field.
        Aliases.ColumnPath messageAlias = aliasInfo != null ? aliasInfo.add("message", "MessageModel") : null;
        Class<MessageViewModel> cls2 = MessageViewModel.class;
        // The key's Java type is MessageViewModel, and get() reports the message's getMessageId()
        // as the INTEGER key value.
        AssociationDef messageForeignKey = new AssociationDef(this, "message", cls2, "INTEGER", messageFlags, new MessageModelTable(messageAlias)) {
            @Override
            public Object get(Object obj) {
                return getValue((MessageRecord) obj);
            }

            public Long getValue(MessageRecord messageRecord) {
                return messageRecord.getMessage().getMessageId();
            }
        };
        this.messageColumn = messageForeignKey;
        int childFlags = ColumnDef.NULLABLE;
        ChildModelTable childModelTable = ChildModelTable.INSTANCE;
        // With no aliasInfo the nested ChildModelTable gets a null path, as the message table does
        // above.
        Aliases.ColumnPath childAlias = aliasInfo != null ? aliasInfo.add("child", "ChildModel") : noAlias;
        Class<ChildRecord> cls3 = ChildRecord.class;
        AssociationDef childForeignKey = new AssociationDef(this, "child", cls3, "INTEGER", childFlags, new ChildModelTable(childAlias)) {
            @Override
            public Object get(Object obj) {
                return getValue((MessageRecord) obj);
            }

            public Long getValue(MessageRecord messageRecord) {
                return messageRecord.getChild().getChildId();
            }
        };
        this.childColumn = childForeignKey;
        Class cls4 = Boolean.TYPE;
        // Flags 0 make read required, matching NOT NULL. get() hands the mapper a Boolean, while
        // bindValues() and toValueArray() write 1 or 0.
        this.readColumn = new ColumnDef(this, "read", cls4, "BOOLEAN", 0) {
            @Override
            public Object get(Object obj) {
                return getValue((MessageRecord) obj);
            }

            public Boolean getValue(MessageRecord messageRecord) {
                return Boolean.valueOf(messageRecord.isRead());
            }
        };
        Class cls5 = Date.class;
        // readAt is a Date kept in an INTEGER column; get() converts it with serializeDate, the
        // counterpart of the deserializeDate call in newModelFromCursor().
        this.readAtColumn = new ColumnDef(this, "readAt", cls5, "INTEGER", ColumnDef.NULLABLE) {
            @Override
            public Object get(Object obj) {
                return getValue((MessageRecord) obj);
            }

            public Long getValue(MessageRecord messageRecord) {
                return BuiltInSerializers.serializeDate(messageRecord.getReadAt());
            }
        };
        // This order fixes the cursor offsets used in newModelFromCursor(): the message key is at 0
        // and the message block at 1 to 10 (its id last). The child key is at 11, the child block
        // at 12 to 18, and read, readAt and id at 19 to 21. Reordering entries breaks those
        // offsets.
        this.columnNames = new String[]{this.messageColumn.getQualifiedName(), ((MessageModelTable) messageForeignKey.associationSchema).categoryColumn.getQualifiedName(), ((MessageCategoryTable) ((MessageModelTable) messageForeignKey.associationSchema).categoryColumn.associationSchema).nameColumn.getQualifiedName(), ((MessageCategoryTable) ((MessageModelTable) messageForeignKey.associationSchema).categoryColumn.associationSchema).sortNoColumn.getQualifiedName(), ((MessageCategoryTable) ((MessageModelTable) messageForeignKey.associationSchema).categoryColumn.associationSchema).idColumn.getQualifiedName(), ((MessageModelTable) messageForeignKey.associationSchema).subjectColumn.getQualifiedName(), ((MessageModelTable) messageForeignKey.associationSchema).contentColumn.getQualifiedName(), ((MessageModelTable) messageForeignKey.associationSchema).sendAtColumn.getQualifiedName(), ((MessageModelTable) messageForeignKey.associationSchema).hasAttachmentColumn.getQualifiedName(), ((MessageModelTable) messageForeignKey.associationSchema).clipColumn.getQualifiedName(), ((MessageModelTable) messageForeignKey.associationSchema).idColumn.getQualifiedName(), this.childColumn.getQualifiedName(), ((ChildModelTable) childForeignKey.associationSchema).tokenColumn.getQualifiedName(), ((ChildModelTable) childForeignKey.associationSchema).nameColumn.getQualifiedName(), ((ChildModelTable) childForeignKey.associationSchema).nurseryNameColumn.getQualifiedName(), ((ChildModelTable) childForeignKey.associationSchema).qrImageColumn.getQualifiedName(), ((ChildModelTable) childForeignKey.associationSchema).url1Column.getQualifiedName(), ((ChildModelTable) childForeignKey.associationSchema).url2Column.getQualifiedName(), ((ChildModelTable) childForeignKey.associationSchema).idColumn.getQualifiedName(), this.readColumn.getQualifiedName(), this.readAtColumn.getQualifiedName(), this.idColumn.getQualifiedName()};
    }

    public void bindValues(OrmaConnection wrapper, DatabaseStatement statement, MessageRecord messageRecord, boolean z) {
        // Parameter numbers follow the column list in getInsertStatement(): message 1, child 2,
        // read 3, readAt 4, id 5. A missing message, child or readAt binds NULL.
        if (messageRecord.getMessage() != null) {
            // The message is written by its getMessageId(), the same value the message column's
            // get() returns.
            statement.bindLong(1, messageRecord.getMessage().getMessageId());
        } else {
            statement.bindNull(1);
        }
        if (messageRecord.getChild() != null) {
            statement.bindLong(2, messageRecord.getChild().getChildId());
        } else {
            statement.bindNull(2);
        }
        statement.bindLong(3, messageRecord.isRead() ? 1 : 0);
        if (messageRecord.getReadAt() != null) {
            statement.bindLong(4, BuiltInSerializers.serializeDate(messageRecord.getReadAt()));
        } else {
            statement.bindNull(4);
        }
        // When z is true the statement has no fifth placeholder, and the id is left to
        // AUTOINCREMENT.
        if (!z) {
            statement.bindLong(5, messageRecord.getId());
        }
    }

    public Object[] toValueArray(OrmaConnection wrapper, MessageRecord messageRecord, boolean z) {
        // The array length matches the placeholder count from getInsertStatement(): 4 when z is
        // true and 5 otherwise. Entries for a missing message, child or readAt stay null.
        Object[] objArr = new Object[(z ? 4 : 5)];
        if (messageRecord.getMessage() != null) {
            objArr[0] = messageRecord.getMessage().getMessageId();
        }
        if (messageRecord.getChild() != null) {
            objArr[1] = messageRecord.getChild().getChildId();
        }
        // read goes in as Integer 1 or 0 rather than Boolean, the same encoding bindValues() uses.
        // Example: a read record with no readAt and z false gives [messageId, childId, 1, null,
        // id].
        objArr[2] = Integer.valueOf(messageRecord.isRead() ? 1 : 0);
        if (messageRecord.getReadAt() != null) {
            objArr[3] = BuiltInSerializers.serializeDate(messageRecord.getReadAt());
        }
        if (!z) {
            objArr[4] = messageRecord.getId();
        }
        return objArr;
    }
}
