/*
 * Abstract data binding for the fragment_terms layout, exposing an accept button and a WebView as
 * final fields. The inflate overloads pass the layout id to ViewDataBinding.inflateInternal, which
 * creates the concrete subclass with both views already in place.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.melnezo.app.R;
import jp.melnezo.app.common.utils.translated.TranslatableButton;

public abstract class TermsBinding extends ViewDataBinding {

    // views
    public final TranslatableButton acceptButton;
    public final WebView termsWebView;

    protected TermsBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            TranslatableButton acceptButton,
            WebView termsWebView) {
        // The local field count goes to ViewDataBinding unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.acceptButton = acceptButton;
        this.termsWebView = termsWebView;
    }

    // inflate
    public static TermsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The fetched default component is not used; null is what goes to the overload below.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static TermsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // When attachToRoot is true the inflated view is added to root; the cast relies on this
        // layout id being registered to this binding type.
        return (TermsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_terms, root, attachToRoot, component);
    }


}
