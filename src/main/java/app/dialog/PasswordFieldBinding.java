/*
 * Data-binding class for a password-field layout that exposes its views through
 * BaseDialogBinding's four generic fields. mapBindings scans the root for the ids in sViewsWithIds
 * and fills a five-slot array, where slot 0 is the root LinearLayout and slots 1 to 4 are the
 * mapped views. No variables or observable fields are bound, so a rebind only clears the dirty
 * flag.
 */
package app.dialog;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.melnezo.app.R;
import jp.melnezo.app.common.utils.translated.TranslatableButton;
import jp.melnezo.app.common.utils.translated.TranslatableHintEditText;
import jp.melnezo.app.common.utils.translated.TranslatableTextView;

public class PasswordFieldBinding extends BaseDialogBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.label, 1);
        sViewsWithIds.put(R.id.value, 2);
        sViewsWithIds.put(R.id.show_password, 3);
        sViewsWithIds.put(R.id.complete, 4);
    }

    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Starts at -1 and becomes 1 in invalidateAll; any nonzero value means a rebind is pending.
     */
    private long mDirtyFlags = -1L;

    public PasswordFieldBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PasswordFieldBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the map above: show_password (3) becomes negativeButton (the dialog's
        // password toggle), label (1) messageText, complete (4) positiveButton, value (2) valueEdit.
        super(bindingComponent, root, 0, (TranslatableButton) bindings[3], (TranslatableTextView) bindings[1], (TranslatableButton) bindings[4], (TranslatableHintEditText) bindings[2]);
        mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag on the root view, then setRootTag records this binding on the root so it
        // can be found from the view.
        mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With nothing bound, executing only resets the pending flag that hasPendingBindings
            // reads.
            mDirtyFlags = 0;
        }
    }
}
