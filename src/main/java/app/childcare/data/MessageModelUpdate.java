package app.childcare.data;

public class MessageModelUpdate extends f3.g_2 {
	final MessageModelTable table;

	public MessageModelUpdate(MessageModelUpdate dao) {
		super(dao);
		this.table = dao.l();
	}

	public MessageModelUpdate(MessageSaver dao) {
		super(dao);
		this.table = dao.l();
	}

	@Override
	public MessageModelUpdate clone() {
		return new MessageModelUpdate(this);
	}

	@Override
	public MessageModelTable l() {
		return this.table;
	}

	/**
	 * Matches the primary key, so at most one row is updated.
	 */
	public MessageModelUpdate whereId(long value) {
		return (MessageModelUpdate) s(this.table.idColumn, "=", Long.valueOf(value));
	}
}
