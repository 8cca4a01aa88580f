/*
 * Abstract binding that exposes seven views of the contact input layout as public final fields and
 * can inflate that layout. The constructor stores the views under field names that differ from its
 * parameter names. Both static methods go through inflateWithComponent to
 * ViewDataBinding.inflateInternal.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.melnezo.app.R;
import jp.melnezo.app.common.utils.translated.TranslatableButton;

public abstract class ContactInputBinding extends ViewDataBinding {
    public final ScrollView contactFormScroll;
    public final LinearLayout container;
    public final LinearLayout footerLayout;
    public final TranslatableButton submitButton;
    public final TranslatableButton inputActionCancel;
    public final LinearLayout formLayout;
    public final TranslatableButton extraButton;

    protected ContactInputBinding(Object bindingComponent, View root, int localFieldCount, ScrollView contactFormScroll, LinearLayout content, LinearLayout footerLayout, TranslatableButton inputActionButton, TranslatableButton inputActionCancel, LinearLayout mainLayout, TranslatableButton onlineMeetingButton) {
        // localFieldCount is passed straight to ViewDataBinding. The assignments below rename
        // parameters; for example, inputActionButton becomes submitButton and onlineMeetingButton
        // becomes extraButton.
        super(bindingComponent, root, localFieldCount);
        this.contactFormScroll = contactFormScroll;
        this.container = content;
        this.footerLayout = footerLayout;
        this.submitButton = inputActionButton;
        this.inputActionCancel = inputActionCancel;
        this.formLayout = mainLayout;
        this.extraButton = onlineMeetingButton;
    }

    public static ContactInputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The default component returned here is discarded, and inflation goes ahead with a null
        // component.
        DataBindingUtil.getDefaultComponent();
        return inflateWithComponent(inflater, root, attachToRoot, null);
    }

    public static ContactInputBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast throws ClassCastException if the binding created for fragment_contact_input is
        // not a ContactInputBinding.
        return (ContactInputBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_contact_input, root, attachToRoot, bindingComponent);
    }
}
