/*
 * Concrete binding for a settings screen with six frame rows under a linear root and no variables.
 * mapBindings fills a seven-slot array using the id table, the constructor passes the six rows up
 * to SettingBinding and marks itself dirty, and executeBindings only clears that mark.
 */
package app.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.melnezo.app.R;

public class SettingsLayoutBinding extends SettingBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds;

    static {
        // Slot 0 is the root and the six row ids take slots 1 to 6, which is why mapBindings is
        // asked for 7 slots.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.child, 1);
        viewsWithIds.put(R.id.visible, 2);
        viewsWithIds.put(R.id.language, 3);
        viewsWithIds.put(R.id.terms, 4);
        viewsWithIds.put(R.id.privacy_policy, 5);
        viewsWithIds.put(R.id.license, 6);
    }

    // views
    private final LinearLayout rootLayout;

    @Override
    protected void executeBindings() {
        // There are no expressions to apply; only the flag is reset.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the single dirty bit in use.
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is reported as set, and nothing is stored.
        return true;
    }

    public SettingsLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds));
    }

    private SettingsLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments come from slots 1, 3, 6, 5, 4 and 2, that is child, language, license,
        // privacy_policy, terms and visible; this order must match SettingBinding's constructor.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]
            , (FrameLayout) bindings[3]
            , (FrameLayout) bindings[6]
            , (FrameLayout) bindings[5]
            , (FrameLayout) bindings[4]
            , (FrameLayout) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
    /**
     * Field initialisers run before the constructor body, so invalidateAll there replaces this -1
     * with 0x1.
     */
    private long dirtyFlags = -1L;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields are tracked, so there is never a change to act on.
        return false;
    }
}
