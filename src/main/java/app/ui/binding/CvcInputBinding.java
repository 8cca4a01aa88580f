/*
 * Binds a text input layout that contains the CVC edit field. bind finds the edit field by ID
 * inside the given view and treats the given view itself as both the root and the input layout.
 * Instances come only from bind on a view that already exists.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import jp.velnelin.android.R;

public final class CvcInputBinding implements ViewBinding {
    public final TextInputEditText input;

    public final TextInputLayout inputLayout;

    private final TextInputLayout root;

    private CvcInputBinding(TextInputLayout root, TextInputEditText input,
            TextInputLayout inputLayout) {
        this.root = root;
        this.input = input;
        this.inputLayout = inputLayout;
    }

    /**
     * Throws NullPointerException naming the edit field's ID when it is absent; otherwise returns
     * a binding.
     */
    public static CvcInputBinding bind(View rootView) {
        int id;
        missingId: {
            TextInputEditText input = ViewBindings.findChildViewById(rootView, id = R.id.input_edit_cvc);
            if (input == null) {
                break missingId;
            }

            // The passed view is the input layout itself; a view of another type fails this cast.
            TextInputLayout inputLayout = (TextInputLayout) rootView;

            // The same object fills both the root and inputLayout, so the two always refer to one
            // layout.
            return new CvcInputBinding(inputLayout, input, inputLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public TextInputLayout getRoot() {
        return root;
    }
}
