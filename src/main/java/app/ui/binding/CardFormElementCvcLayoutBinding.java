/*
 * Binds a frame layout that wraps one CVC input. bind finds the child with the content ID and
 * passes it to CvcInputBinding.bind, which resolves the edit field inside it. The result exposes
 * that nested binding as cvc.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.velnelin.android.R;

public final class CardFormElementCvcLayoutBinding implements ViewBinding {
    public final CvcInputBinding cvc;

    private final FrameLayout root;

    private CardFormElementCvcLayoutBinding(FrameLayout root, CvcInputBinding cvc) {
        this.root = root;
        this.cvc = cvc;
    }

    /**
     * Either returns a fully bound wrapper or throws; it never returns null.
     */
    public static CardFormElementCvcLayoutBinding bind(View rootView) {
        CvcInputBinding bind;
        View view;
        // The other single-field wrappers use the same content ID, so the lookup depends on being
        // limited to this root's own subtree.
        int id = R.id.content;
        view = ViewBindings.findChildViewById(rootView, id);
        if (view != null) {
            // The nested bind can throw in turn if the child lacks its edit field.
            bind = CvcInputBinding.bind(view);
            return new CardFormElementCvcLayoutBinding((FrameLayout) rootView, bind);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static CardFormElementCvcLayoutBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the layout root itself is returned; addView below attaches
        // it only when asked.
        View root = inflater.inflate(R.layout.payjp_card_form_element_cvc_layout, parent, false);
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
