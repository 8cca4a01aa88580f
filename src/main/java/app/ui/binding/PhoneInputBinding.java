/*
 * Binds a linear layout holding two text inputs, a country code and a phone number, each with its
 * own edit field and surrounding input layout. bind resolves all four views by ID inside the given
 * root. It returns a binding only if every lookup succeeds and throws on the first failure. Unlike
 * the single-field input bindings, the layouts here are children found by ID, not the root itself.
 * Instances come only from bind on an existing view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import jp.velnelin.android.R;

public final class PhoneInputBinding implements ViewBinding {
    /**
     * Filled from a lookup inside the given root, like the other three views; none of them is the
     * root.
     */
    public final TextInputEditText countryCodeInput;

    public final TextInputEditText phoneNumberInput;

    public final TextInputLayout countryCodeLayout;

    public final TextInputLayout phoneNumberLayout;

    private final LinearLayout root;

    private PhoneInputBinding(LinearLayout root, TextInputEditText countryCodeInput,
            TextInputEditText phoneNumberInput, TextInputLayout countryCodeLayout,
            TextInputLayout phoneNumberLayout) {
        this.root = root;
        this.countryCodeInput = countryCodeInput;
        this.phoneNumberInput = phoneNumberInput;
        this.countryCodeLayout = countryCodeLayout;
        this.phoneNumberLayout = phoneNumberLayout;
    }

    /**
     * Order is country-code field, phone field, country-code layout, phone layout; the first
     * missing one ends the search and is named in the exception.
     */
    public static PhoneInputBinding bind(View rootView) {
        // Rewritten by each lookup so that after a break it identifies the view that was not
        // found.
        int id;
        missingId: {
            TextInputEditText countryCodeInput = ViewBindings.findChildViewById(rootView, id = R.id.input_edit_country_code);
            if (countryCodeInput == null) {
                break missingId;
            }

            TextInputEditText phoneNumberInput = ViewBindings.findChildViewById(rootView, id = R.id.input_edit_phone_number);
            if (phoneNumberInput == null) {
                break missingId;
            }

            TextInputLayout countryCodeLayout = ViewBindings.findChildViewById(rootView, id = R.id.input_layout_country_code);
            if (countryCodeLayout == null) {
                break missingId;
            }

            TextInputLayout phoneNumberLayout = ViewBindings.findChildViewById(rootView, id = R.id.input_layout_phone_number);
            if (phoneNumberLayout == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all four children are found.
            return new PhoneInputBinding((LinearLayout) rootView, countryCodeInput, phoneNumberInput, countryCodeLayout, phoneNumberLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
