/*
 * Concrete binding for a layout that holds two TranslatableButton views, create and copy, inside a
 * LinearLayout root. The public constructor has mapBindings sort the root's views into a
 * three-slot array. The private constructor hands two of those slots to FragmentAttendanceBinding
 * and keeps slot 0 as the container. The layout binds no variables, so dirtyFlags only records
 * whether a rebind is pending, and executeBindings just clears it.
 */
package app.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.melnezo.app.R;
import jp.melnezo.app.common.utils.translated.TranslatableButton;

public class CreateCopyBinding extends FragmentAttendanceBinding {

    private static final ViewDataBinding.IncludedLayouts bindingIncludes;

    private static final SparseIntArray bindingViewIds;
    private long dirtyFlags;

    private final LinearLayout container;

    static {
        ViewDataBinding.IncludedLayouts includes = null;
        bindingIncludes = includes;
        SparseIntArray sparseIntArray = new SparseIntArray();
        bindingViewIds = sparseIntArray;
        // These slot numbers decide where each view lands in the bindings array: create goes to 1
        // and copy to 2, while slot 0 holds the root LinearLayout read in the constructor.
        sparseIntArray.put(R.id.create, 1);
        sparseIntArray.put(R.id.copy, 2);
    }

    public CreateCopyBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, bindingIncludes, bindingViewIds));
    }

    private CreateCopyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 (copy) is passed before slot 1 (create), in the order the superclass constructor
        // takes them; a view of the wrong type would throw ClassCastException here.
        super(bindingComponent, root, 0, (TranslatableButton) bindings[2], (TranslatableButton) bindings[1]);
        this.dirtyFlags = -1L;
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.container = linearLayout;
        linearLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any id and value but stores nothing, because this binding has no variables to
        // set.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }
}
