/*
 * Concrete binding for the splash layout, which has no bound variables: it only locates views and
 * tracks one dirty flag. The constructor maps four views into an array using the id table, passes
 * slots 2, 1 and 3 to the button, image and progress bar fields, and keeps slot 0 as the root
 * frame. executeBindings only clears the flag, so hasPendingBindings reports true from
 * construction until the first rebind runs.
 */
package jp.melnezo.app.view.activity;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.melnezo.app.R;

public class SplashActivityBindingImpl extends SplashActivityBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        // Values are slot indexes into the array built by mapBindings; slot 0 is reserved for the
        // root view.
        viewsWithIds.put(R.id.logo, 1);
        viewsWithIds.put(R.id.begin, 2);
        viewsWithIds.put(R.id.progress, 3);
    }

    private final FrameLayout rootLayout;

    private long dirtyFlags = -1L;

    public SplashActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
    }

    private SplashActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[2]
            , (ImageView) bindings[1]
            , (ProgressBar) bindings[3]
            );

        rootLayout = (FrameLayout) bindings[0];
        // The layout tag is cleared from the root frame before setRootTag attaches this binding to
        // the root.
        rootLayout.setTag(null);

        setRootTag(root);
        // Sets the flag to 1 and schedules a rebind, replacing the initial -1.
        invalidateAll();
    }

    @Override
    public boolean setVariable(
        int variableId,
        Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
