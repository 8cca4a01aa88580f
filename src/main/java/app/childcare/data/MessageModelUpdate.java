/*
 * Update builder for MessageViewModel rows of the MessageModel table, created from a MessageSaver
 * or copied by clone(). whereId limits the update to the row whose primary key equals the given
 * value.
 */
package app.childcare.data;

import com.github.gfx.android.orma.Updater;

public class MessageModelUpdate extends Updater<MessageViewModel, MessageModelUpdate> {
	final MessageModelTable table;

	public MessageModelUpdate(MessageModelUpdate dao) {
		super(dao);
		this.table = dao.getSchema();
	}

	public MessageModelUpdate(MessageSaver dao) {
		super(dao);
		this.table = dao.getSchema();
	}

	@Override
	public MessageModelUpdate clone() {
		return new MessageModelUpdate(this);
	}

	@Override
	public MessageModelTable getSchema() {
		return this.table;
	}

	public MessageModelUpdate whereId(long value) {
		return (MessageModelUpdate) where(this.table.idColumn, "=", Long.valueOf(value));
	}
}
