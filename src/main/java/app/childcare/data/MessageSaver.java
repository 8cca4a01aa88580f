package app.childcare.data;

import android.content.ContentValues;

/**
 * Upsert query for the message table, using the same update-then-insert pattern as
 * ChildModelUpserter.
 */
public class MessageSaver extends f3.e_2 {
    final MessageModelTable messageTable;

    public MessageSaver(MessageSaver other) {
        super(other);
        this.messageTable = other.l();
    }

    public MessageSaver(f3.d_2 dataQuery, MessageModelTable messageTable) {
        super(dataQuery);
        this.messageTable = messageTable;
    }

    @Override
    public MessageSaver clone() {
        return new MessageSaver(this);
    }

    @Override
    public MessageModelTable l() {
        return this.messageTable;
    }

    @Override
    public MessageModelQuery u() {
        return new MessageModelQuery(this);
    }

    public MessageModelUpdate upsertBuilder() {
        return new MessageModelUpdate(this);
    }

    // Saves the category first, then updates the message row or inserts it when no row was changed.
    public MessageViewModel save(MessageViewModel item) {
        ContentValues values = new ContentValues();
        // The category is saved before the message so its id can be stored; a null child stores
        // NULL. Every save also writes the category.
        values.put("`category`", item.getChild() != null ? Long.valueOf(new CategoryDao(this.j, MessageCategoryTable.INSTANCE).save(item.getChild()).getId()) : null);
        values.put("`subject`", item.getSubject() != null ? item.getSubject() : null);
        values.put("`content`", item.getContent() != null ? item.getContent() : null);
        // The column is spelled sendAt while the property is sentAt.
        values.put("`sendAt`", w2.c_2.b(item.getSentAt()));
        // A null hasAttachment is stored as NULL, not false.
        values.put("`has_attachment`", item.getHasAttachment() != null ? item.getHasAttachment() : null);
        values.put("`clip`", item.isClip());
        values.put("`id`", item.getMessageId());
        // A non-zero count means the id existed, so the stored row is re-read. Otherwise the
        // insert below runs with the message's own id.
        if (((MessageModelUpdate) upsertBuilder().whereId(item.getMessageId()).u(values)).t() != 0) {
            return (MessageViewModel) u().whereIdEquals(item.getMessageId()).M();
        } else {
            long id = j.k(messageTable, values, 0);
            return (MessageViewModel) j.d(messageTable, id);
        }
    }

    @Override
    public Object x(Object obj) {
        return save((MessageViewModel) obj);
    }


}
