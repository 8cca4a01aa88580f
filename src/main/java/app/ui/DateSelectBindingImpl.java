/*
 * Concrete binding for the date select layout, which has no variables or expressions. mapBindings
 * fills a three-slot array (root, calendar, today) using the id table, the constructor passes the
 * two views up and marks the binding dirty, and executeBindings only clears that mark.
 */
package app.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CalendarView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.melnezo.app.R;

public class DateSelectBindingImpl extends DateSelectBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so the ids start at 1; the 3 passed to mapBindings is this table's
        // two entries plus the root.
        viewsWithIds.put(R.id.calendar, 1);
        viewsWithIds.put(R.id.today, 2);
    }

    // views
    private final LinearLayout rootLayout;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to apply; clearing the flag is what makes hasPendingBindings return
        // false.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only dirty bit this binding uses.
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
          // Returns true for every id and stores nothing.
          return true;
    }

    public DateSelectBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }

    private DateSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is watched, which matches onFieldChange.
        super(bindingComponent, root, 0
            , (CalendarView) bindings[1]
            , (View) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
    /**
     * Field initialisers run before the constructor body, so the invalidateAll call there replaces
     * this -1 with 0x1.
     */
    private long dirtyFlags = -1L;
}
