/*
 * Holds the views of a message row: the subject, nursery name and send time texts, plus three
 * icons for unread, clip and file. Each is assigned once from the mapped layout so an adapter can
 * set them directly. The fields are final, so a binding keeps the same views for its whole life.
 */
package app.pager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class MessageItemBase extends ViewDataBinding {
    public final ImageView clipIcon;
    public final ImageView fileIcon;
    public final TextView nurseryNameText;
    public final TextView sendAtText;
    public final TextView subjectText;
    public final ImageView unreadIcon;

    protected MessageItemBase(Object _bindingComponent, View _root, int _localFieldCount, ImageView _clipIcon, ImageView _fileIcon, TextView _nurseryNameText, TextView _sendAtText, TextView _subjectText, ImageView _unreadIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clipIcon = _clipIcon;
        this.fileIcon = _fileIcon;
        this.nurseryNameText = _nurseryNameText;
        this.sendAtText = _sendAtText;
        this.subjectText = _subjectText;
        this.unreadIcon = _unreadIcon;
    }
}
