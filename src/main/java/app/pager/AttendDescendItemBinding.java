/*
 * Holds the three views of an attendance row: the title, the date range and the container for
 * leave slots. The subclass constructor sets each one once from the mapped layout, and adapters
 * then write to them directly.
 */
package app.pager;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import jp.melnezo.app.common.utils.translated.TranslatableTextView;

public abstract class AttendDescendItemBinding extends ViewDataBinding {
    public final TranslatableTextView dateText;
    public final TranslatableTextView titleText;
    public final LinearLayout timeContainer;
    protected AttendDescendItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TranslatableTextView _dateText, TranslatableTextView _titleText, LinearLayout _timeContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dateText = _dateText;
        this.titleText = _titleText;
        this.timeContainer = _timeContainer;
    }
}
