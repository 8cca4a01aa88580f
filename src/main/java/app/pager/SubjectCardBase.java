/*
 * Holds the views of a subject card: the card itself, a date layout with from and to texts and a
 * separator, the subject and status texts, and two icons. The subclass constructor assigns each
 * field once from the mapped layout, and because the fields are final they never change after
 * that. The date and status texts are TranslatableTextView, while the separator and subject are
 * plain TextViews.
 */
package app.pager;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import jp.melnezo.app.common.utils.translated.TranslatableTextView;

public abstract class SubjectCardBase extends ViewDataBinding {
    public final CardView cardView;
    public final TranslatableTextView dateFromText;
    public final LinearLayout dateLayout;
    public final TranslatableTextView dateToText;
    public final ImageView iconView;
    public final ImageView commentStatusIcon;
    public final TextView separator;
    public final TranslatableTextView statusText;
    public final TextView subjectText;

    protected SubjectCardBase(Object _bindingComponent, View _root, int _localFieldCount, CardView _cardView, TranslatableTextView _dateFromText, LinearLayout _dateLayout, TranslatableTextView _dateToText, ImageView _iconView, ImageView _commentStatusIcon, TextView _separator, TranslatableTextView _statusText, TextView _subjectText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = _cardView;
        this.dateFromText = _dateFromText;
        this.dateLayout = _dateLayout;
        this.dateToText = _dateToText;
        this.iconView = _iconView;
        this.commentStatusIcon = _commentStatusIcon;
        this.separator = _separator;
        this.statusText = _statusText;
        this.subjectText = _subjectText;
    }
}
