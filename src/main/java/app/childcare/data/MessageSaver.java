/*
 * Orma relation over MessageModelTable rows holding MessageViewModel objects, with upserts done by
 * save. save first saves the message's category through CategoryDao to get its id, then fills
 * ContentValues for every message column. It tries to update the row with the same id, inserts
 * when nothing was updated, and reads the stored row back either way. selector and upsertBuilder
 * hand out query and update builders that share this schema.
 */
package app.childcare.data;

import com.github.gfx.android.orma.BuiltInSerializers;
import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Relation;

import android.content.ContentValues;

public class MessageSaver extends Relation<MessageViewModel, MessageSaver> {
    final MessageModelTable messageTable;

    /**
     * Copy constructor used by clone(); the copy keeps the source's schema.
     */
    public MessageSaver(MessageSaver other) {
        super(other);
        this.messageTable = other.getSchema();
    }

    public MessageSaver(OrmaConnection dataQuery, MessageModelTable messageTable) {
        super(dataQuery);
        this.messageTable = messageTable;
    }

    @Override
    public MessageSaver clone() {
        return new MessageSaver(this);
    }

    @Override
    public MessageModelTable getSchema() {
        return this.messageTable;
    }

    @Override
    public MessageModelQuery selector() {
        return new MessageModelQuery(this);
    }

    public MessageModelUpdate upsertBuilder() {
        return new MessageModelUpdate(this);
    }

    // Saves the category first, then updates the message row or inserts it when no row was changed.
    public MessageViewModel save(MessageViewModel item) {
        ContentValues values = new ContentValues();
        // The category is saved before the message so its id can be stored in the category column.
        // A null category stores NULL and saves nothing.
        values.put("`category`", item.getChild() != null ? Long.valueOf(new CategoryDao(this.conn, MessageCategoryTable.INSTANCE).save(item.getChild()).getId()) : null);
        values.put("`subject`", item.getSubject() != null ? item.getSubject() : null);
        values.put("`content`", item.getContent() != null ? item.getContent() : null);
        // The send date is converted by Orma's built-in date serializer before it is stored.
        values.put("`sendAt`", BuiltInSerializers.serializeDate(item.getSentAt()));
        values.put("`has_attachment`", item.getHasAttachment() != null ? item.getHasAttachment() : null);
        // clip is a primitive boolean and is written unconditionally; the message id is written
        // too, so an insert keeps it.
        values.put("`clip`", item.isClip());
        values.put("`id`", item.getMessageId());
        // A non-zero count of updated rows means the message existed, so it is reloaded by id.
        if (((MessageModelUpdate) upsertBuilder().whereId(item.getMessageId()).putAll(values)).execute() != 0) {
            return (MessageViewModel) selector().whereIdEquals(item.getMessageId()).value();
        } else {
            // Inserts with conflict code 0, which adds no OR clause; findByRowId loads what was
            // stored.
            long id = conn.insert(messageTable, values, 0);
            return (MessageViewModel) conn.findByRowId(messageTable, id);
        }
    }

    @Override
    public MessageViewModel upsertWithoutTransaction(MessageViewModel obj) {
        // Opens no transaction itself; it just calls save.
        return save((MessageViewModel) obj);
    }


}
