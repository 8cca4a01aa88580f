/*
 * Binds the subject card layout, whose root is a ConstraintLayout, with no data variables. It maps
 * the root and nine identified views once, assigns them to the parent's fields, and keeps one
 * dirty flag that tells the binding framework whether a rebind is pending. Content is set
 * elsewhere through the public view fields.
 */
package app.pager;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import jp.melnezo.app.R;
import jp.melnezo.app.common.utils.translated.TranslatableTextView;

public class SubjectCardBinding extends SubjectCardBase {
    @SuppressWarnings("FieldCanBeLocal")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @SuppressWarnings("FieldCanBeLocal")
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private final ConstraintLayout rootLayout;

    public SubjectCardBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots: the root in slot 0 and the nine ids below in slots 1 to 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private SubjectCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map as follows: cardStatus 6 to cardView, date_from 2, date_layout 1, date_to 4,
        // imageView3 8 to iconView, imgCommentStatus 9 to commentStatusIcon, separator 3, status 7
        // to statusText and subject 5. A slot changed below must be changed here too.
        super(bindingComponent, root, 0, (CardView) bindings[6], (TranslatableTextView) bindings[2], (LinearLayout) bindings[1], (TranslatableTextView) bindings[4], (ImageView) bindings[8], (ImageView) bindings[9], (TextView) bindings[3], (TranslatableTextView) bindings[7], (TextView) bindings[5]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        sViewsWithIds.put(R.id.date_layout, 1);
        sViewsWithIds.put(R.id.date_from, 2);
        sViewsWithIds.put(R.id.separator, 3);
        sViewsWithIds.put(R.id.date_to, 4);
        sViewsWithIds.put(R.id.subject, 5);
        sViewsWithIds.put(R.id.cardStatus, 6);
        sViewsWithIds.put(R.id.status, 7);
        sViewsWithIds.put(R.id.imageView3, 8);
        sViewsWithIds.put(R.id.imgCommentStatus, 9);
    }

    /**
     * Nonzero at start, so a new binding reports a pending bind until executeBindings sets the
     * flag to 0.
     */
    private long mDirtyFlags = -1L;

    @Override
    public boolean setVariable(int localFieldId, Object variable) {
        // Accepts any variable id and stores nothing.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
}
