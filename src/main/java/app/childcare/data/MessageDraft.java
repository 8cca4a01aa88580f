/*
 * Mutable holder for a message draft: a list of items, a checked flag, a name, an id, a date, a
 * nullable Boolean status, a note and a MessageViewModel. Its defaults are an empty list, the
 * creation time, a false status, an empty note and a new MessageViewModel, while name starts null
 * and id starts at 0.
 */
package app.childcare.data;

import java.util.ArrayList;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class MessageDraft {
    private ArrayList items = new ArrayList();
    private boolean checked;
    private String name;
    private long id;
    private Date date = new Date();
    private Boolean status = false;
    private String note = "";
    private MessageViewModel message = new MessageViewModel();

    public final ArrayList getItems() {
        return this.items;
    }

    public final boolean isChecked() {
        return this.checked;
    }

    public final Boolean getStatus() {
        return this.status;
    }

    public final long getId() {
        return this.id;
    }

    public final String getNote() {
        return this.note;
    }

    public final Date getDate() {
        return this.date;
    }

    public final String getName() {
        return this.name;
    }

    public final void setItems(ArrayList items) {
        // This Kotlin parameter check makes the items, message and date setters throw on null,
        // while the name, note and status setters accept null.
        Intrinsics.checkNotNullParameter(items, "<set-?>");
        this.items = items;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    public final void setStatus(Boolean status) {
        this.status = status;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setMessage(MessageViewModel message) {
        Intrinsics.checkNotNullParameter(message, "<set-?>");
        this.message = message;
    }

    public final void setNote(String note) {
        this.note = note;
    }

    public final void setDate(Date date) {
        Intrinsics.checkNotNullParameter(date, "<set-?>");
        this.date = date;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
