/*
 * Binds a frame layout that wraps one card-number input. bind finds the child with the content ID
 * and passes it to NumberInputBinding.bind, so the number edit field is found inside that child
 * and exposed through the number field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.velnelin.android.R;

public final class CardFormElementNumberLayoutBinding implements ViewBinding {
    public final NumberInputBinding number;

    private final FrameLayout root;

    private CardFormElementNumberLayoutBinding(FrameLayout root, NumberInputBinding number) {
        this.root = root;
        this.number = number;
    }

    /**
     * Returns a complete binding or throws; the cast of the root to FrameLayout happens only after
     * the lookup succeeds.
     */
    public static CardFormElementNumberLayoutBinding bind(View rootView) {
        NumberInputBinding bind;
        View view;
        // Same content ID as the other single-field wrappers, so only this root's subtree is
        // searched.
        int id = R.id.content;
        view = ViewBindings.findChildViewById(rootView, id);
        if (view != null) {
            // If the content child lacks the number edit field, the nested bind throws.
            bind = NumberInputBinding.bind(view);
            return new CardFormElementNumberLayoutBinding((FrameLayout) rootView, bind);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static CardFormElementNumberLayoutBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the returned view is the layout root; addView attaches it on
        // request.
        View root = inflater.inflate(R.layout.payjp_card_form_element_number_layout, parent, false);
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
