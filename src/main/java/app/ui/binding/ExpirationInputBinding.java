/*
 * Binds a text input layout around the custom expiration edit field. bind finds that field by ID
 * inside the given view and uses the given view as both the root and the input layout. Instances
 * come only from bind on an existing view.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import jp.velnelin.android.R;
import jp.velnelin.android.ui.widget.CardExpirationEditText;

public final class ExpirationInputBinding implements ViewBinding {
    public final CardExpirationEditText input;

    public final TextInputLayout inputLayout;

    private final TextInputLayout root;

    private ExpirationInputBinding(TextInputLayout root, CardExpirationEditText input,
            TextInputLayout inputLayout) {
        this.root = root;
        this.input = input;
        this.inputLayout = inputLayout;
    }

    /**
     * Throws NullPointerException naming the expiration field's ID if the lookup fails; otherwise
     * returns the binding.
     */
    public static ExpirationInputBinding bind(View rootView) {
        int id;
        missingId: {
            // The lookup result is typed as the custom edit text, so the view with this ID must be
            // that class.
            CardExpirationEditText input = ViewBindings.findChildViewById(rootView, id = R.id.input_edit_expiration);
            if (input == null) {
                break missingId;
            }

            // The passed view itself serves as the layout and must be a TextInputLayout or the
            // cast fails.
            TextInputLayout inputLayout = (TextInputLayout) rootView;

            // The same object is stored as both root and inputLayout.
            return new ExpirationInputBinding(inputLayout, input, inputLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public TextInputLayout getRoot() {
        return root;
    }
}
