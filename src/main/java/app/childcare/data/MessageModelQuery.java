/*
 * Selector over MessageViewModel rows of the MessageModel table. It can be built from a
 * MessageSaver, from a connection and schema, or from another query, and each form fixes the
 * schema used for conditions and ordering.
 */
package app.childcare.data;

import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Selector;

public class MessageModelQuery extends Selector<MessageViewModel, MessageModelQuery> {
	final MessageModelTable table;

	public MessageModelQuery(MessageModelQuery dao) {
		super(dao);
		this.table = dao.getSchema();
	}

	public MessageModelQuery(OrmaConnection database, MessageModelTable table) {
		super(database);
		this.table = table;
	}

	public MessageModelQuery(MessageSaver dao) {
		super(dao);
		this.table = dao.getSchema();
	}

	@Override
	public MessageModelQuery clone() {
		return new MessageModelQuery(this);
	}

	@Override
	public MessageModelTable getSchema() {
		return this.table;
	}

	public MessageModelQuery whereIdEquals(long value) {
		return (MessageModelQuery) where(this.table.idColumn, "=", Long.valueOf(value));
	}

	/**
	 * Puts the largest id first; for example, ids 3, 9 and 7 come back as 9, 7, 3.
	 */
	public MessageModelQuery orderByIdDesc() {
		return (MessageModelQuery) orderBy(this.table.idColumn.orderInDescending());
	}

}
