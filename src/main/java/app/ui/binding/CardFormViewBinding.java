/*
 * Binds the card form screen layout: a frame root holding the main content, an error panel with
 * message and reload button, a loading indicator, the form container, the accepted-brands view and
 * a submit button with its own progress bar. inflate creates the layout, optionally attaches it
 * and passes its root to bind. bind resolves ten children by ID and uses the root itself as
 * contentRoot. Every field is set, or an exception names the first ID that could not be found.
 * Callers use the resulting public fields to switch between loading, content and error states.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.velnelin.android.R;
import jp.velnelin.android.ui.widget.PayjpAcceptedBrandsView;

public final class CardFormViewBinding implements ViewBinding {
    public final PayjpAcceptedBrandsView acceptedBrands;

    public final FrameLayout buttonLayout;

    public final Button cardFormButton;

    public final ProgressBar cardFormButtonProgress;

    public final FrameLayout cardFormView;

    /**
     * Not looked up by ID: it is the root view itself, so it refers to the same object getRoot
     * returns.
     */
    public final FrameLayout contentRoot;

    public final ProgressBar contentLoadingProgress;

    public final ConstraintLayout contentView;

    public final TextView errorMessage;

    public final ConstraintLayout errorView;

    public final Button reloadContentButton;

    /**
     * Same object as contentRoot; both come from the one cast of rootView.
     */
    private final FrameLayout root;

    private CardFormViewBinding(FrameLayout root, PayjpAcceptedBrandsView acceptedBrands,
            FrameLayout buttonLayout, Button cardFormButton, ProgressBar cardFormButtonProgress,
            FrameLayout cardFormView, FrameLayout contentRoot, ProgressBar contentLoadingProgress,
            ConstraintLayout contentView, TextView errorMessage, ConstraintLayout errorView,
            Button reloadContentButton) {
        this.root = root;
        this.acceptedBrands = acceptedBrands;
        this.buttonLayout = buttonLayout;
        this.cardFormButton = cardFormButton;
        this.cardFormButtonProgress = cardFormButtonProgress;
        this.cardFormView = cardFormView;
        this.contentRoot = contentRoot;
        this.contentLoadingProgress = contentLoadingProgress;
        this.contentView = contentView;
        this.errorMessage = errorMessage;
        this.errorView = errorView;
        this.reloadContentButton = reloadContentButton;
    }

    /**
     * Looks children up in declaration order and stops at the first null; the constructor runs
     * only when all ten lookups succeeded.
     */
    public static CardFormViewBinding bind(View rootView) {
        // Set inside each lookup call, so after a break it holds the ID that failed and feeds the
        // exception message.
        int id;
        missingId: {
            PayjpAcceptedBrandsView acceptedBrands = ViewBindings.findChildViewById(rootView, id = R.id.accepted_brands);
            if (acceptedBrands == null) {
                break missingId;
            }

            FrameLayout buttonLayout = ViewBindings.findChildViewById(rootView, id = R.id.button_layout);
            if (buttonLayout == null) {
                break missingId;
            }

            Button cardFormButton = ViewBindings.findChildViewById(rootView, id = R.id.card_form_button);
            if (cardFormButton == null) {
                break missingId;
            }

            ProgressBar cardFormButtonProgress = ViewBindings.findChildViewById(rootView, id = R.id.card_form_button_progress);
            if (cardFormButtonProgress == null) {
                break missingId;
            }

            FrameLayout cardFormView = ViewBindings.findChildViewById(rootView, id = R.id.card_form_view);
            if (cardFormView == null) {
                break missingId;
            }

            // No lookup or null check is needed here because rootView is already in hand; id is
            // not changed by this step.
            FrameLayout contentRoot = (FrameLayout) rootView;

            ProgressBar contentLoadingProgress = ViewBindings.findChildViewById(rootView, id = R.id.content_loading_progress);
            if (contentLoadingProgress == null) {
                break missingId;
            }

            ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id = R.id.content_view);
            if (contentView == null) {
                break missingId;
            }

            TextView errorMessage = ViewBindings.findChildViewById(rootView, id = R.id.error_message);
            if (errorMessage == null) {
                break missingId;
            }

            ConstraintLayout errorView = ViewBindings.findChildViewById(rootView, id = R.id.error_view);
            if (errorView == null) {
                break missingId;
            }

            Button reloadContentButton = ViewBindings.findChildViewById(rootView, id = R.id.reload_content_button);
            if (reloadContentButton == null) {
                break missingId;
            }

            // rootView is cast again here and passed both as root and, through contentRoot, as a
            // content field.
            return new CardFormViewBinding((FrameLayout) rootView, acceptedBrands, buttonLayout, cardFormButton, cardFormButtonProgress, cardFormView, contentRoot, contentLoadingProgress, contentView, errorMessage, errorView, reloadContentButton);
        }
        // Reached only by break, so id is always one of the looked-up IDs at this point.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Creates the screen with no parent and no attaching, which suits a view that is later set as
     * a whole screen's content.
     */
    public static CardFormViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true with a null parent fails at addView.
     */
    public static CardFormViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attach set to false so the screen's own root is returned and can be handed
        // to bind either way.
        View root = inflater.inflate(R.layout.payjp_card_form_activity, parent, false);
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
