/*
 * Binds a linear layout that holds a single text view for a required-at-least-one notice. bind
 * finds that text view by ID and returns a binding, or throws if it is absent. Instances come only
 * from bind on an existing view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.velnelin.android.R;

public final class RequiredAtLeastOneBinding implements ViewBinding {
    public final TextView requiredAtLeastOne;

    private final LinearLayout root;

    private RequiredAtLeastOneBinding(LinearLayout root, TextView requiredAtLeastOne) {
        this.root = root;
        this.requiredAtLeastOne = requiredAtLeastOne;
    }

    /**
     * Uses the same labeled-block pattern as the larger bindings even though there is only one
     * lookup; a null result exits to the throw.
     */
    public static RequiredAtLeastOneBinding bind(View rootView) {
        int id;
        missingId: {
            TextView requiredAtLeastOne = ViewBindings.findChildViewById(rootView, id = R.id.required_at_least_one);
            if (requiredAtLeastOne == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails here with ClassCastException.
            return new RequiredAtLeastOneBinding((LinearLayout) rootView, requiredAtLeastOne);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
