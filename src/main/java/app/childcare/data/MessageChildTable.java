package app.childcare.data;

import android.database.Cursor;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Mapping for the `MessageChildModel` table, with one row per message and child pair plus its read
 * state. Rows are read back joined with the message, the message's category and the child.
 */
public class MessageChildTable implements w2.l_2 {
    public static final MessageChildTable INSTANCE = (MessageChildTable) b3.d_2.b(new MessageChildTable());
    public final w2.b_2 childColumn;
    public final w2.d_2 idColumn;
    public final w2.d_2 readAtColumn;
    public final w2.d_2 readColumn;
    public final w2.b_2 messageColumn;
    private final String alias;
    private final String[] columnNames;

    public MessageChildTable() {
        // The no-arg constructor passes alias info built from the table name. c() puts l() after
        // each AS, so the joined form depends on that alias.
        this(new b3.a_2().a("MessageChildModel"));
    }

    @Override
    public String a() {
        return "MessageChildModel";
    }

    @Override
    public String b() {
        // Both foreign keys cascade on update and delete, so removing a message or a child also
        // removes its rows here. Only `id` is AUTOINCREMENT.
        return "CREATE TABLE `MessageChildModel` (`message` INTEGER REFERENCES `MessageModel`(`id`) ON UPDATE CASCADE ON DELETE CASCADE, `child` INTEGER REFERENCES `ChildModel`(`id`) ON UPDATE CASCADE ON DELETE CASCADE, `read` BOOLEAN NOT NULL, `readAt` INTEGER , `id` INTEGER PRIMARY KEY AUTOINCREMENT)";
    }

    @Override
    public String c() {
        // LEFT OUTER joins keep a row whose message or child is missing. The joined columns then
        // come back NULL, which e() tests for.
        String str = "`MessageChildModel` AS " + l() + " LEFT OUTER JOIN `MessageModel` AS " + ((MessageModelTable) this.messageColumn.j).l() + " ON " + this.messageColumn.b() + " = " + ((MessageModelTable) this.messageColumn.j).idColumn.b() + " LEFT OUTER JOIN `MessageCategoryModel` AS " + ((MessageCategoryTable) ((MessageModelTable) this.messageColumn.j).categoryColumn.j).l() + " ON " + ((MessageModelTable) this.messageColumn.j).categoryColumn.b() + " = " + ((MessageCategoryTable) ((MessageModelTable) this.messageColumn.j).categoryColumn.j).idColumn.b();
        return str + " LEFT OUTER JOIN `ChildModel` AS " + ((ChildModelTable) this.childColumn.j).l() + " ON " + this.childColumn.b() + " = " + ((ChildModelTable) this.childColumn.j).idColumn.b();
    }

    @Override
    public List d() {
        return Collections.emptyList();
    }

    // Joined row layout: message columns start at +1 (its id at +10), child columns at +12 (its id at +18).
    @Override
    public MessageRecord e(w2.i_2 wrapper, Cursor cursor, int startIndex) {
        MessageRecord messageRecord = new MessageRecord();
        // A NULL message id means the join found no message, so the message stays null rather than
        // being built from empty columns.
        if (cursor.isNull(startIndex + 10)) {
            messageRecord.setMessage(null);
        } else {
            messageRecord.setMessage(MessageModelTable.INSTANCE.e(wrapper, cursor, startIndex + 1));
        }
        if (cursor.isNull(startIndex + 18)) {
            messageRecord.setChild(null);
        } else {
            messageRecord.setChild(ChildModelTable.instance.e(wrapper, cursor, startIndex + 12));
        }
        // `read` is stored as 0 or 1, and any non-zero value reads as true.
        messageRecord.setRead(cursor.getLong(startIndex + 19) != 0);
        // readAt is optional and stays null when the column is NULL.
        messageRecord.setReadAt(cursor.isNull(startIndex + 20) ? null : w2.c_2.a(cursor.getLong(startIndex + 20)));
        // This table's own columns come after both joined blocks: read at +19, readAt at +20 and
        // id at +21, matching the 22 names in columnNames.
        messageRecord.setId(cursor.getLong(startIndex + 21));
        return messageRecord;
    }

    @Override
    public Object[] f(w2.i_2 wrapper, Object obj, boolean z) {
        return toValueArray(wrapper, (MessageRecord) obj, z);
    }

    @Override
    public void g(w2.i_2 wrapper, x2.c_2 statement, Object obj, boolean z) {
        bindValues(wrapper, statement, (MessageRecord) obj, z);
    }

    @Override
    public String h() {
        return "`MessageChildModel`";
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
    public String k(int i, boolean z) {
        StringBuilder sb = new StringBuilder();
        sb.append("INSERT");
        // Conflict code 0 gives a plain INSERT, and 1 to 5 add an OR clause. Any other value
        // throws IllegalArgumentException.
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
        // With z true the id is left out so AUTOINCREMENT assigns it. bindValues and toValueArray
        // then supply 4 values instead of 5.
        if (z) {
            sb.append(" INTO `MessageChildModel` (`message`,`child`,`read`,`readAt`) VALUES (?,?,?,?)");
        } else {
            sb.append(" INTO `MessageChildModel` (`message`,`child`,`read`,`readAt`,`id`) VALUES (?,?,?,?,?)");
        }
        return sb.toString();
    }

    @Override
    public String l() {
        // Returns the quoted alias, or null when the table was built without alias info.
        if (this.alias != null) {
            return "`" + this.alias + "`";
        }
        return null;
    }

    @Override
    public Class m() {
        return MessageRecord.class;
    }

    public MessageChildTable(b3.a_2.a_3 aliasInfo) {
        b3.a_2.a_3 noAlias = null;
        this.alias = aliasInfo != null ? aliasInfo.g() : null;
        int idFlags = w2.d_2.f | w2.d_2.h | w2.d_2.g;
        Class cls = Long.TYPE;
        this.idColumn = new w2.d_2(this, "id", cls, "INTEGER", idFlags) {
            @Override
            public Object c(Object obj) {
                return getValue((MessageRecord) obj);
            }

            public Long getValue(MessageRecord messageRecord) {
                return messageRecord.getId();
            }
        };
        int messageFlags = w2.d_2.i;
        MessageModelTable messageModelTable = MessageModelTable.INSTANCE;
        // Each foreign key holds its own MessageModelTable or ChildModelTable, built with a nested
        // alias keyed by the column name rather than taken from the shared INSTANCE. c() and
        // columnNames reach the joined table through the column's j field.
        b3.a_2.a_3 messageAlias = aliasInfo != null ? aliasInfo.b("message", "MessageModel") : null;
        Class<MessageHeader> cls2 = MessageHeader.class;
        w2.b_2 messageForeignKey = new w2.b_2(this, "message", cls2, "INTEGER", messageFlags, new MessageModelTable(messageAlias)) {
            @Override
            public Object c(Object obj) {
                return getValue((MessageRecord) obj);
            }

            public Long getValue(MessageRecord messageRecord) {
                return messageRecord.getMessage().getId();
            }
        };
        this.messageColumn = messageForeignKey;
        int childFlags = w2.d_2.i;
        ChildModelTable childModelTable = ChildModelTable.instance;
        b3.a_2.a_3 childAlias = aliasInfo != null ? aliasInfo.b("child", "ChildModel") : noAlias;
        Class<ChildRecord> cls3 = ChildRecord.class;
        w2.b_2 childForeignKey = new w2.b_2(this, "child", cls3, "INTEGER", childFlags, new ChildModelTable(childAlias)) {
            @Override
            public Object c(Object obj) {
                return getValue((MessageRecord) obj);
            }

            public Long getValue(MessageRecord messageRecord) {
                return messageRecord.getChild().getChildId();
            }
        };
        this.childColumn = childForeignKey;
        Class cls4 = Boolean.TYPE;
        this.readColumn = new w2.d_2(this, "read", cls4, "BOOLEAN", 0) {
            @Override
            public Object c(Object obj) {
                return getValue((MessageRecord) obj);
            }

            public Boolean getValue(MessageRecord messageRecord) {
                return Boolean.valueOf(messageRecord.isRead());
            }
        };
        Class cls5 = Date.class;
        this.readAtColumn = new w2.d_2(this, "readAt", cls5, "INTEGER", w2.d_2.i) {
            @Override
            public Object c(Object obj) {
                return getValue((MessageRecord) obj);
            }

            public Long getValue(MessageRecord messageRecord) {
                return w2.c_2.b(messageRecord.getReadAt());
            }
        };
        // This order fixes the cursor offsets used in e(): the message key is at 0 and the message
        // block at 1 to 10 (its id last). The child key is at 11, the child block at 12 to 18, and
        // read, readAt and id at 19 to 21. Reordering entries breaks those offsets.
        this.columnNames = new String[]{this.messageColumn.b(), ((MessageModelTable) messageForeignKey.j).categoryColumn.b(), ((MessageCategoryTable) ((MessageModelTable) messageForeignKey.j).categoryColumn.j).firstColumn.b(), ((MessageCategoryTable) ((MessageModelTable) messageForeignKey.j).categoryColumn.j).secondColumn.b(), ((MessageCategoryTable) ((MessageModelTable) messageForeignKey.j).categoryColumn.j).idColumn.b(), ((MessageModelTable) messageForeignKey.j).secondColumn.b(), ((MessageModelTable) messageForeignKey.j).thirdColumn.b(), ((MessageModelTable) messageForeignKey.j).fourthColumn.b(), ((MessageModelTable) messageForeignKey.j).fifthColumn.b(), ((MessageModelTable) messageForeignKey.j).sixthColumn.b(), ((MessageModelTable) messageForeignKey.j).idColumn.b(), this.childColumn.b(), ((ChildModelTable) childForeignKey.j).firstColumn.b(), ((ChildModelTable) childForeignKey.j).secondColumn.b(), ((ChildModelTable) childForeignKey.j).thirdColumn.b(), ((ChildModelTable) childForeignKey.j).fourthColumn.b(), ((ChildModelTable) childForeignKey.j).fifthColumn.b(), ((ChildModelTable) childForeignKey.j).sixthColumn.b(), ((ChildModelTable) childForeignKey.j).idColumn.b(), this.readColumn.b(), this.readAtColumn.b(), this.idColumn.b()};
    }

    public void bindValues(w2.i_2 wrapper, x2.c_2 statement, MessageRecord messageRecord, boolean z) {
        // Parameter numbers follow the column list in k(): message 1, child 2, read 3, readAt 4,
        // id 5. A missing message, child or readAt binds NULL.
        if (messageRecord.getMessage() != null) {
            statement.d(1, messageRecord.getMessage().getId().longValue());
        } else {
            statement.e(1);
        }
        if (messageRecord.getChild() != null) {
            statement.d(2, messageRecord.getChild().getChildId());
        } else {
            statement.e(2);
        }
        statement.d(3, messageRecord.isRead() ? 1 : 0);
        if (messageRecord.getReadAt() != null) {
            statement.d(4, w2.c_2.b(messageRecord.getReadAt()));
        } else {
            statement.e(4);
        }
        // The id is bound only for the five-placeholder statement, which is used when z is false.
        if (!z) {
            statement.d(5, messageRecord.getId());
        }
    }

    public Object[] toValueArray(w2.i_2 wrapper, MessageRecord messageRecord, boolean z) {
        // The array length matches the placeholder count from k(): 4 when z is true and 5
        // otherwise. Entries for a missing message, child or readAt stay null.
        Object[] objArr = new Object[(z ? 4 : 5)];
        if (messageRecord.getMessage() != null) {
            objArr[0] = messageRecord.getMessage().getId();
        }
        if (messageRecord.getChild() != null) {
            objArr[1] = messageRecord.getChild().getChildId();
        }
        objArr[2] = Integer.valueOf(messageRecord.isRead() ? 1 : 0);
        if (messageRecord.getReadAt() != null) {
            objArr[3] = w2.c_2.b(messageRecord.getReadAt());
        }
        if (!z) {
            objArr[4] = messageRecord.getId();
        }
        return objArr;
    }
}
