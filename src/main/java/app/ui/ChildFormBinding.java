/*
 * Typed data binding for the fragment_child_form layout, exposing the access code, password, info
 * and register views as final fields filled once by the constructor. Both inflate overloads go
 * through ViewDataBinding.inflateInternal with that layout; the three-argument form passes
 * DataBindingUtil's default component. The class is abstract, and the subclass constructor
 * supplies the views after locating them in the inflated tree.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.melnezo.app.R;
import jp.melnezo.app.common.utils.translated.TranslatableButton;

public abstract class ChildFormBinding extends ViewDataBinding {
    @NonNull
    public final TextView accessCode;

    @NonNull
    public final LinearLayout accessCodeContainer;

    @NonNull
    public final LinearLayout infoContainer;

    @NonNull
    public final TextView password;

    @NonNull
    public final FrameLayout passwordContainer;

    @NonNull
    public final FrameLayout register1Container;

    @NonNull
    public final TranslatableButton register2Button;

    /**
     * The seven views arrive already found in the layout; this constructor only stores them, and
     * the local field count goes to ViewDataBinding unchanged.
     */
    protected ChildFormBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView accessCode
        , LinearLayout accessCodeContainer
        , LinearLayout infoContainer
        , TextView password
        , FrameLayout passwordContainer
        , FrameLayout register1Container
        , TranslatableButton register2Button
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accessCode = accessCode;
        this.accessCodeContainer = accessCodeContainer;
        this.infoContainer = infoContainer;
        this.password = password;
        this.passwordContainer = passwordContainer;
        this.register1Container = register1Container;
        this.register2Button = register2Button;
    }

    @NonNull
    public static ChildFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated tree is added to root; root may be null when it is
        // false.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ChildFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ChildFormBinding>inflateInternal(inflater, R.layout.fragment_child_form, root, attachToRoot, component);
    }


}
