/*
 * Concrete binding that maps fragment_message_detail's views into ten slots and fills four text
 * views from a MessageViewModel. setMessageDetail stores the model, sets dirty bit 1 and requests
 * a rebind, while invalidateAll sets bit 2 instead. executeBindings reads and clears the bits
 * under a lock and, if either bit was set, copies the model's content, sent-at date, subject and
 * nursery name into the views. With a null model, all four views receive null.
 */
package app.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Date;

import jp.melnezo.app.R;
import jp.melnezo.app.common.utils.translated.MultilineTranslatableTextView;
import jp.melnezo.app.common.utils.translated.TranslatableTextView;

import app.childcare.data.MessageViewModel;

import app.prefs.DateViewsKt;

/**
 * お知らせの詳細
 */
public class MessageDetailFragmentBinding extends MessageDetailBinding {

    private static final ViewDataBinding.IncludedLayouts bindingIncludes;

    private static final SparseIntArray bindingViewIds;
    /**
     * Bit 1 means the model changed and bit 2 means a full refresh. The field starts at -1, so
     * every bit reads as pending until invalidateAll narrows it to 2.
     */
    private long dirtyFlags;

    private final FrameLayout attachFrame;

    private final TextView toView;

    private final TranslatableTextView bodyView;

    static {
        ViewDataBinding.IncludedLayouts includes = null;
        bindingIncludes = includes;
        SparseIntArray sparseIntArray = new SparseIntArray();
        bindingViewIds = sparseIntArray;
        // These ids fill slots 5 to 9; slots 0 to 4 are filled from the views' binding tags, which
        // is why those tags are cleared in the constructor.
        sparseIntArray.put(R.id.body, 5);
        sparseIntArray.put(R.id.to, 6);
        sparseIntArray.put(R.id.urlList, 7);
        sparseIntArray.put(R.id.clip, 8);
        sparseIntArray.put(R.id.attachFrame, 9);
    }

    public MessageDetailFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, bindingIncludes, bindingViewIds));
    }

    private MessageDetailFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Superclass order is frame, scroll, clip, message, title, date, urlList, taking slots 9,
        // 5, 8, 4, 1, 6, 7.
        super(bindingComponent, root, 0, (FrameLayout) bindings[9], (ScrollView) bindings[5], (FloatingActionButton) bindings[8], (MultilineTranslatableTextView) bindings[4], (TextView) bindings[1], (TextView) bindings[6], (LinearLayout) bindings[7]);
        this.dirtyFlags = -1L;
        this.messageView.setTag(null);
        FrameLayout frameLayout = (FrameLayout) bindings[0];
        this.attachFrame = frameLayout;
        frameLayout.setTag(null);
        TextView textView = (TextView) bindings[2];
        this.toView = textView;
        textView.setTag(null);
        TranslatableTextView translatableTextView = (TranslatableTextView) bindings[3];
        this.bodyView = translatableTextView;
        translatableTextView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 2 is accepted; for any other id this returns false and leaves the model
        // untouched.
        if (2 != variableId) {
            return false;
        }
        setMessageDetail((MessageViewModel) variable);
        return true;
    }

    @Override
    public void setMessageDetail(MessageViewModel messageDetail) {
        this.messageDetail = messageDetail;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        MessageViewModel messageViewModel = this.messageDetail;
        String body = null;
        String subject = null;
        Date date = null;
        String nurseryName = null;
        // For example, after construction the flags are 2, and 2 & 3 = 2, so the first bind runs.
        // A later setMessageDetail on a clean binding leaves the flags at 1, and 1 & 3 = 1, so the
        // views refresh. Once cleared, the flags are 0 and nothing is written.
        long dirtyFlagsOrInvalidated = dirtyFlags & 3;
        if (dirtyFlagsOrInvalidated != 0) {
            if (messageViewModel != null) {
                body = messageViewModel.getContent();
                subject = messageViewModel.getSubject();
                date = messageViewModel.getSentAt();
                nurseryName = messageViewModel.getNurseryName();
            }
        }
        if (dirtyFlagsOrInvalidated != 0) {
            // Content goes to messageView, the sent-at date is formatted into toView by
            // setDateTime, the subject goes to bodyView and the nursery name to titleView.
            this.messageView.setText(body);
            DateViewsKt.setDateTime(this.toView, date);
            this.bodyView.setText(subject);
            this.titleView.setText(nurseryName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
