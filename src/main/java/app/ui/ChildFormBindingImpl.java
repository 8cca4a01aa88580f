/*
 * Concrete binding for fragment_child_form with no bound variables or expressions. The constructor
 * lets ViewDataBinding.mapBindings fill an 8-slot array, slot 0 being the root RelativeLayout and
 * slots 1 to 7 the views in the static id table, and hands slots 3, 2, 1, 4, 5, 6, 7 to the parent
 * in its field order. It then clears the root's tag, marks the binding dirty and requests a
 * rebind; executeBindings only clears the flag.
 */
package app.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.melnezo.app.R;
import jp.melnezo.app.common.utils.translated.TranslatableButton;

public class ChildFormBindingImpl extends ChildFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.info_container, 1);
        sViewsWithIds.put(R.id.access_code_container, 2);
        sViewsWithIds.put(R.id.access_code, 3);
        sViewsWithIds.put(R.id.password, 4);
        sViewsWithIds.put(R.id.password_container, 5);
        sViewsWithIds.put(R.id.register1, 6);
        sViewsWithIds.put(R.id.register2, 7);
    }

    /**
     * Starts at -1 so every bit reads dirty until the constructor's invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final RelativeLayout mboundView0;

    public ChildFormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ChildFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[1]
                , (TextView) bindings[4]
                , (FrameLayout) bindings[5]
                , (FrameLayout) bindings[6]
                , (TranslatableButton) bindings[7]
        );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id without storing anything, since this layout declares no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
