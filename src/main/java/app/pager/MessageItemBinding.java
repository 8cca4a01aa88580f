/*
 * Binds the message row layout with no data variables. It maps the root and six identified views
 * once, assigns them to the parent's fields, and keeps one dirty flag so the binding framework
 * knows when a rebind is pending. Whatever code holds the binding writes the content; this class
 * does not.
 */
package app.pager;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import jp.melnezo.app.R;

public class MessageItemBinding extends MessageItemBase {
    @SuppressWarnings("FieldCanBeLocal")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @SuppressWarnings("FieldCanBeLocal")
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private final LinearLayout rootLayout;

    public MessageItemBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root in slot 0 and the six ids below in slots 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private MessageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's order. Clip is slot 2, file 3, nursery name 4, send
        // time 5 and subject 6, while unread, passed last, is slot 1.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (ImageView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (ImageView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        sViewsWithIds.put(R.id.unread, 1);
        sViewsWithIds.put(R.id.clip, 2);
        sViewsWithIds.put(R.id.file, 3);
        sViewsWithIds.put(R.id.nursery_name, 4);
        sViewsWithIds.put(R.id.send_at, 5);
        sViewsWithIds.put(R.id.subject, 6);
    }

    /**
     * -1 is nonzero, so a new binding reports pending work until executeBindings sets the flag to
     * 0.
     */
    private long mDirtyFlags = -1L;

    @Override
    public boolean setVariable(int localFieldId, Object variable) {
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
