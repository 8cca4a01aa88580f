/*
 * Binds a frame layout that wraps one expiry-date input. bind finds the child with the content ID
 * and delegates to ExpirationInputBinding.bind, so the custom expiration edit field is resolved
 * inside that child and exposed through the expiration field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.velnelin.android.R;

public final class CardFormElementExpirationLayoutBinding implements ViewBinding {
    public final ExpirationInputBinding expiration;

    private final FrameLayout root;

    private CardFormElementExpirationLayoutBinding(FrameLayout root, ExpirationInputBinding expiration) {
        this.root = root;
        this.expiration = expiration;
    }

    /**
     * Returns a complete binding or throws NullPointerException naming the content ID; null is
     * never returned.
     */
    public static CardFormElementExpirationLayoutBinding bind(View rootView) {
        ExpirationInputBinding bind;
        View view;
        // Shares the content ID with the other single-field wrappers, so only this root's subtree
        // is searched.
        int id = R.id.content;
        view = ViewBindings.findChildViewById(rootView, id);
        if (view != null) {
            // Any failure to find the inner edit field is raised by the nested bind, not here.
            bind = ExpirationInputBinding.bind(view);
            return new CardFormElementExpirationLayoutBinding((FrameLayout) rootView, bind);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static CardFormElementExpirationLayoutBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the returned view is the layout's root; addView then attaches it if
        // requested.
        View root = inflater.inflate(R.layout.payjp_card_form_element_expiration_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
