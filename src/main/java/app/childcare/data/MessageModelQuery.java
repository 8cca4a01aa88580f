package app.childcare.data;

/**
 * Read builder for `MessageModel`. The table is fixed at construction and carried over by clone().
 */
public class MessageModelQuery extends f3.f_2 {
	final MessageModelTable table;

	public MessageModelQuery(MessageModelQuery dao) {
		super(dao);
		this.table = dao.l();
	}

	public MessageModelQuery(f3.d_2 database, MessageModelTable table) {
		super(database);
		this.table = table;
	}

	/**
	 * Takes its table from the given MessageSaver.
	 */
	public MessageModelQuery(MessageSaver dao) {
		super(dao);
		this.table = dao.l();
	}

	@Override
	public MessageModelQuery clone() {
		return new MessageModelQuery(this);
	}

	@Override
	public MessageModelTable l() {
		return this.table;
	}

	public MessageModelQuery whereIdEquals(long value) {
		return (MessageModelQuery) s(this.table.idColumn, "=", Long.valueOf(value));
	}

	public MessageModelQuery orderByIdDesc() {
		return (MessageModelQuery) J(this.table.idColumn.e());
	}

	@Override
	public w2.m_2 v() {
		return clone();
	}
}
