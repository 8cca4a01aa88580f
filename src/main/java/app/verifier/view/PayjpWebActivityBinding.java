/*
 * Binds the payjp_web_activity layout. inflate builds the view tree, and bind finds each child by
 * id, so every public field is non-null once an instance exists. The root SwipeRefreshLayout is
 * exposed both through getRoot() and as swipeRefresh. Any id bind cannot find makes it throw, so
 * the layout and these lookups must change together.
 */
package app.verifier.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.velnelin.android.verifier.R;
import jp.velnelin.android.verifier.ui.VerifierWebView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * payjp_web_activity レイアウトのビューバインディング
 */
public final class PayjpWebActivityBinding implements ViewBinding {
    private final SwipeRefreshLayout rootView;

    public final ConstraintLayout containerView;

    public final TextView errorMessage;

    public final FrameLayout errorView;

    public final ProgressBar progressBar;

    public final Space progressSpace;

    public final SwipeRefreshLayout swipeRefresh;

    public final VerifierWebView webView;

    private PayjpWebActivityBinding(SwipeRefreshLayout rootView, ConstraintLayout containerView, TextView errorMessage, FrameLayout errorView, ProgressBar progressBar, Space progressSpace, SwipeRefreshLayout swipeRefresh, VerifierWebView webView) {
        this.rootView = rootView;
        this.containerView = containerView;
        this.errorMessage = errorMessage;
        this.errorView = errorView;
        this.progressBar = progressBar;
        this.progressSpace = progressSpace;
        this.swipeRefresh = swipeRefresh;
        this.webView = webView;
    }

    @Override
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    public static PayjpWebActivityBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflater has no container to resolve the root's XML layout params
        // against.
        return inflate(inflater, null, false);
    }

    public static PayjpWebActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false keeps the returned view as the layout root that bind
        // expects, not the parent. Passing true with a null parent throws NullPointerException at
        // addView.
        View root = inflater.inflate(R.layout.payjp_web_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PayjpWebActivityBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out with id still holding that view's resource id, so the
        // single error path below names the first missing view in lookup order.
        missingId: {
            id = R.id.container_view;
            ConstraintLayout containerView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (containerView == null) {
                break missingId;
            }

            id = R.id.error_message;
            TextView errorMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (errorMessage == null) {
                break missingId;
            }

            id = R.id.error_view;
            FrameLayout errorView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progress_space;
            Space progressSpace = (Space) ViewBindings.findChildViewById(rootView, id);
            if (progressSpace == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so a root of another type throws
            // ClassCastException instead of the missing-view error.
            SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

            id = R.id.web_view;
            VerifierWebView webView = (VerifierWebView) ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            return new PayjpWebActivityBinding((SwipeRefreshLayout) rootView, containerView, errorMessage,
                    errorView, progressBar, progressSpace, swipeRefresh, webView);
        }
        // Reached only through a break. getResourceName turns the int id into its resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
