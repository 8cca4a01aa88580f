/*
 * Concrete data binding for the QR layout. The constructor maps the layout's views into an array
 * indexed by slot, passes them to the superclass in slot order, and marks everything dirty so a
 * first rebind is requested. The layout has no variables or observed fields, so executeBindings
 * only clears the dirty flag, and hasPendingBindings reports true until that has happened.
 */
package app.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.melnezo.app.R;

/**
 * Binding for fragment_qr with no variables; the root is slot 0, with titleView, divider,
 * qrImageView, imageView2 and imageView3 in slots 1 to 5.
 */
public class FragmentQrBindingImpl extends FragmentQrBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleView, 1);
        sViewsWithIds.put(R.id.divider, 2);
        sViewsWithIds.put(R.id.qrImageView, 3);
        sViewsWithIds.put(R.id.imageView2, 4);
        sViewsWithIds.put(R.id.imageView3, 5);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    // dirty flags
    private long mDirtyFlags = -1L;

    public FragmentQrBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 6 is the array size: the root plus the five views with IDs.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentQrBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which is why onFieldChange never has
        // anything to handle.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag now that mapping is done; setRootTag then stores this binding on
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single "rebind everything" bit, and requestRebind schedules
                // executeBindings to consume it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to set on the views, so this only marks the binding clean.
            mDirtyFlags = 0;
        };
    }
}
