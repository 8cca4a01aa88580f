/*
 * Concrete binding for the attendance form layout. mapBindings sorts its views into eighteen
 * slots; the private constructor passes seventeen of them to AttendanceFormBinding and keeps slot
 * 0, the root LinearLayout. The layout binds no variables, and its one binding step gives the
 * option list's multi-choice adapter a null argument, which runs on the first bind and after each
 * invalidateAll.
 */
package app.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lib.dyokoyama.mylibrary.customview.MeasuredListView;

import jp.melnezo.app.R;
import jp.melnezo.app.common.utils.translated.TranslatableButton;
import jp.melnezo.app.common.utils.translated.TranslatableTextView;

import app.prefs.DateViewsKt;

public class SendAttendanceBinding extends AttendanceFormBinding {

    private static final ViewDataBinding.IncludedLayouts bindingIncludes;

    private static final SparseIntArray bindingViewIds;
    private long dirtyFlags;

    private final LinearLayout rootLayout;

    static {
        ViewDataBinding.IncludedLayouts includes = null;
        bindingIncludes = includes;
        SparseIntArray sparseIntArray = new SparseIntArray();
        bindingViewIds = sparseIntArray;
        // The ids fill slots 2 to 17; slot 0 (the root) and slot 1 (the option list) come from
        // binding tags, which is why those two tags are cleared below.
        sparseIntArray.put(R.id.scroll, 2);
        sparseIntArray.put(R.id.message_container, 3);
        sparseIntArray.put(R.id.message, 4);
        sparseIntArray.put(R.id.warn_msg, 5);
        sparseIntArray.put(R.id.reason_container, 6);
        sparseIntArray.put(R.id.reason, 7);
        sparseIntArray.put(R.id.date_from_container, 8);
        sparseIntArray.put(R.id.date_from, 9);
        sparseIntArray.put(R.id.warn_from, 10);
        sparseIntArray.put(R.id.date_to_container, 11);
        sparseIntArray.put(R.id.date_to, 12);
        sparseIntArray.put(R.id.warn_to, 13);
        sparseIntArray.put(R.id.comment_container, 14);
        sparseIntArray.put(R.id.comment, 15);
        sparseIntArray.put(R.id.message_warn, 16);
        sparseIntArray.put(R.id.send_attendance, 17);
    }

    public SendAttendanceBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, bindingIncludes, bindingViewIds));
    }

    private SendAttendanceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view's type in the layout, and the argument order must match
        // AttendanceFormBinding's constructor; a mismatched cast throws ClassCastException at
        // construction.
        super(bindingComponent, root, 0, (TranslatableTextView) bindings[15], (LinearLayout) bindings[14], (TranslatableTextView) bindings[9], (LinearLayout) bindings[8], (TranslatableTextView) bindings[12], (LinearLayout) bindings[11], (MeasuredListView) bindings[1], (TranslatableTextView) bindings[4], (LinearLayout) bindings[3], (TranslatableTextView) bindings[16], (TranslatableTextView) bindings[7], (LinearLayout) bindings[6], (ScrollView) bindings[2], (TranslatableButton) bindings[17], (ImageView) bindings[10], (ImageView) bindings[5], (ImageView) bindings[13]);
        this.dirtyFlags = -1L;
        this.optionList.setTag(null);
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.rootLayout = linearLayout;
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
        // Returns true for any id while storing nothing, because this binding declares no
        // variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags under the lock means a rebind requested during this
        // method sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        if ((dirtyFlags & 1) != 0) {
            // Runs only when bit 1 is set, and only construction and invalidateAll set it, so
            // later passes leave the list's adapter alone.
            DateViewsKt.setMultiChoiceAdapter(this.optionList, null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }
}
