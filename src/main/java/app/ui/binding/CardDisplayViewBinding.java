/*
 * Holds typed references to the views of a card display layout: a front and a back panel plus the
 * text, image and plain views they contain. inflate builds the layout from its resource and passes
 * the new root to bind. bind looks up every child by ID and either returns a binding with all
 * fields set or throws on the first view it cannot find. Callers then use the public fields
 * instead of searching the view tree again. getRoot returns the outer frame that was bound.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.velnelin.android.R;

public final class CardDisplayViewBinding implements ViewBinding {
    public final ConstraintLayout back;

    public final ConstraintLayout front;

    public final ImageView brandLogo;

    public final TextView cvcAmex;

    public final TextView cvcDefault;

    public final TextView expiration;

    public final TextView holder;

    public final View magnetic;

    public final TextView pan;

    /**
     * Same view that was passed to bind, kept as the FrameLayout it was cast to there.
     */
    private final FrameLayout root;

    private CardDisplayViewBinding(FrameLayout root, ConstraintLayout back, ConstraintLayout front,
            ImageView brandLogo, TextView cvcAmex, TextView cvcDefault, TextView expiration,
            TextView holder, View magnetic, TextView pan) {
        this.root = root;
        this.back = back;
        this.front = front;
        this.brandLogo = brandLogo;
        this.cvcAmex = cvcAmex;
        this.cvcDefault = cvcDefault;
        this.expiration = expiration;
        this.holder = holder;
        this.magnetic = magnetic;
        this.pan = pan;
    }

    /**
     * Looks children up in a fixed order; the first null result breaks out of the labeled block,
     * so the constructor runs only when all nine views were found.
     */
    public static CardDisplayViewBinding bind(View rootView) {
        // Assigned inside each lookup call before it runs, so after a break it still holds the ID
        // of the view that was not found.
        int id;
        missingId: {
            ConstraintLayout back = ViewBindings.findChildViewById(rootView, id = R.id.card_display_back);
            if (back == null) {
                break missingId;
            }

            ConstraintLayout front = ViewBindings.findChildViewById(rootView, id = R.id.card_display_front);
            if (front == null) {
                break missingId;
            }

            ImageView brandLogo = ViewBindings.findChildViewById(rootView, id = R.id.display_brand_logo);
            if (brandLogo == null) {
                break missingId;
            }

            TextView cvcAmex = ViewBindings.findChildViewById(rootView, id = R.id.display_cvc_amex);
            if (cvcAmex == null) {
                break missingId;
            }

            TextView cvcDefault = ViewBindings.findChildViewById(rootView, id = R.id.display_cvc_default);
            if (cvcDefault == null) {
                break missingId;
            }

            TextView expiration = ViewBindings.findChildViewById(rootView, id = R.id.display_expiration);
            if (expiration == null) {
                break missingId;
            }

            TextView holder = ViewBindings.findChildViewById(rootView, id = R.id.display_holder);
            if (holder == null) {
                break missingId;
            }

            View magnetic = ViewBindings.findChildViewById(rootView, id = R.id.display_magnetic);
            if (magnetic == null) {
                break missingId;
            }

            TextView pan = ViewBindings.findChildViewById(rootView, id = R.id.display_pan);
            if (pan == null) {
                break missingId;
            }

            // The root is cast to FrameLayout here, so a root of another type fails with
            // ClassCastException instead of the missing-view error.
            return new CardDisplayViewBinding((FrameLayout) rootView, back, front, brandLogo, cvcAmex, cvcDefault, expiration, holder, magnetic, pan);
        }
        // Reached only through a break; getResourceName turns the stored ID into its resource name
        // for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * When attachToParent is true, parent must not be null, because addView is called on it.
     */
    public static CardDisplayViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root rather than the parent,
        // so bind always gets the same view; attaching is done separately by addView below.
        View root = inflater.inflate(R.layout.payjp_card_display_view, parent, false);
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
