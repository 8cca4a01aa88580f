/*
 * Data-binding base for the fragment_privacy_policy layout, exposing its WebView as a final field.
 * inflate forwards to inflateWithComponent with a null component, which inflates the layout
 * through ViewDataBinding.inflateInternal; PrivacyPolicyBindingImpl supplies the WebView.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentPrivacyPolicyBinding extends ViewDataBinding {
    // views
    public final android.webkit.WebView webView;
    /**
     * Stores the WebView given by the subclass, which is also the layout root there.
     */
    protected FragmentPrivacyPolicyBinding(Object bindingComponent, View root, int index
            , android.webkit.WebView webView
    ) {
        super(bindingComponent, root, index);
        this.webView = webView;
    }
    public static FragmentPrivacyPolicyBinding inflate(
        LayoutInflater inflater
        , ViewGroup root
        , boolean attachToRoot
    ) {
        // The fetched default component is discarded; null is passed on instead.
        DataBindingUtil.getDefaultComponent();
        return inflateWithComponent(
                inflater
            , root
            , attachToRoot, null
    );
    }
    /**
     * bindingComponent here is the parent ViewGroup used as the inflation root.
     */
    public static FragmentPrivacyPolicyBinding inflateWithComponent(
        LayoutInflater inflater
        , ViewGroup bindingComponent
        , boolean attachToRoot
        , Object component
    ) {
    return (FragmentPrivacyPolicyBinding)
        ViewDataBinding.inflateInternal(inflater
            , jp.melnezo.app.R.layout.fragment_privacy_policy
            , bindingComponent
            , attachToRoot
            , component
        );
    }
}
