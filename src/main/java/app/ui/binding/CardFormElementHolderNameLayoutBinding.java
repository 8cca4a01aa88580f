/*
 * Binds a frame layout that wraps one cardholder-name input. bind locates the child with the
 * content ID and delegates to HolderNameInputBinding.bind, which resolves the text field and its
 * surrounding layout. The result exposes that nested binding as holderName.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.velnelin.android.R;

public final class CardFormElementHolderNameLayoutBinding implements ViewBinding {
    public final HolderNameInputBinding holderName;

    private final FrameLayout root;

    private CardFormElementHolderNameLayoutBinding(FrameLayout root, HolderNameInputBinding holderName) {
        this.root = root;
        this.holderName = holderName;
    }

    /**
     * Either builds the full binding or throws NullPointerException naming the content ID.
     */
    public static CardFormElementHolderNameLayoutBinding bind(View rootView) {
        HolderNameInputBinding bind;
        View view;
        // The content ID is shared with the sibling wrappers, so the lookup is limited to this
        // root's subtree.
        int id = R.id.content;
        view = ViewBindings.findChildViewById(rootView, id);
        if (view != null) {
            // A content child without the name edit field makes the nested bind throw.
            bind = HolderNameInputBinding.bind(view);
            return new CardFormElementHolderNameLayoutBinding((FrameLayout) rootView, bind);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static CardFormElementHolderNameLayoutBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the layout root is returned; attaching happens through addView only
        // when requested.
        View root = inflater.inflate(R.layout.payjp_card_form_element_holder_name_layout, parent, false);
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
