/*
 * Binds one message draft into a list row. It shows an unread marker when any of the draft's child
 * messages is unread, toggles the clip and file icons, and fills in the note, send time and
 * subject.
 */
package app.pager;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.childcare.data.MessageDraft;
import model.MessageChild;
import app.prefs.DateViewsKt;

import java.util.ArrayList;

import jp.melnezo.app.R;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MessageListAdapter extends BindingAdapter {
    public MessageListAdapter(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public int getLayoutId() {
        // The base adapter inflates this layout, and the binding passed to bind is expected to be
        // its MessageItemBase.
        return R.layout.adapter_message_list;
    }

    @Override
    public void bind(Object item, ViewDataBinding binding) {
        // Narrows the generic callback. A different item or binding type throws
        // ClassCastException.
        bind((MessageDraft) item, (MessageItemBase) binding);
    }

    public void bind(MessageDraft obj, MessageItemBase binding) {
        Intrinsics.checkNotNullParameter(obj, "object");
        Intrinsics.checkNotNullParameter(binding, "binding");
        ArrayList<MessageChild> children = obj.getItems();
        ImageView unreadIcon = binding.unreadIcon;
        // The list is presized to the number of children.
        ArrayList<Boolean> readFlags = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(children, 10));
        for (MessageChild message : children) {
            readFlags.add(message.read);
        }
        // the unread icon is hidden when every message has been read (or there are none)
        boolean allRead = true;
        for (Boolean read : readFlags) {
            if (!read) {
                allRead = false;
                break;
            }
        }
        unreadIcon.setVisibility(allRead ? View.INVISIBLE : View.VISIBLE);
        // The clip icon follows isChecked.
        binding.clipIcon.setVisibility(obj.isChecked() ? View.VISIBLE : View.INVISIBLE);
        // Comparing with TRUE means a null status hides the file icon, just as false does.
        binding.fileIcon.setVisibility(Intrinsics.areEqual(obj.getStatus(), Boolean.TRUE) ? View.VISIBLE : View.INVISIBLE);
        binding.nurseryNameText.setText(obj.getNote());
        TextView sendAt = binding.sendAtText;
        // Throws if the layout has no send-time view, before the date is formatted into it.
        Intrinsics.checkNotNullExpressionValue(sendAt, "sendAt");
        DateViewsKt.setDateTime(sendAt, obj.getDate());
        binding.subjectText.setText(obj.getName());
    }
}
