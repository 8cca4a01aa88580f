/*
 * Abstract data binding for the fragment_message_detail layout. It exposes seven views (frame,
 * scroll view, clip button, message text, title, date and URL list) as final fields and holds one
 * MessageViewModel variable. Subclasses implement setMessageDetail, which stores the model in
 * messageDetail for getMessageDetail to return. Instances come from either inflate overload, which
 * inflates the layout through the data binding library.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import jp.melnezo.app.R;
import jp.melnezo.app.common.utils.translated.MultilineTranslatableTextView;

import app.childcare.data.MessageViewModel;

/**
 * お知らせの詳細
 */
public abstract class MessageDetailBinding extends ViewDataBinding {
    protected MessageViewModel messageDetail;

    public final FrameLayout frame;

    public final ScrollView scrollView;

    public final FloatingActionButton clip;

    public final MultilineTranslatableTextView messageView;

    public final TextView titleView;

    public final TextView dateView;

    public final LinearLayout urlList;

    /**
     * Each field is assigned from a view the subclass has already found; this constructor does no
     * lookup and no null check of its own.
     */
    protected MessageDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout frame, ScrollView scrollView, FloatingActionButton clip, MultilineTranslatableTextView messageView, TextView titleView, TextView dateView, LinearLayout urlList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frame = frame;
        this.scrollView = scrollView;
        this.clip = clip;
        this.messageView = messageView;
        this.titleView = titleView;
        this.dateView = dateView;
        this.urlList = urlList;
    }

    public static MessageDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The default component's value is unused; the overload below receives a null component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static MessageDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (MessageDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_message_detail, root, attachToRoot, component);
    }

    public abstract void setMessageDetail(MessageViewModel vm);

    public MessageViewModel getMessageDetail() {
        return this.messageDetail;
    }
}
