/*
 * Binds a vertical layout that holds an email input inside its own frame and a phone input. bind
 * resolves three children by ID. It hands the email and phone containers to their own bindings, so
 * their fields are found inside those containers. The frame around the email input is kept as a
 * separate field. inflate creates the layout and then calls bind, and getRoot returns the outer
 * LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.velnelin.android.R;

public final class CardFormElementEmailPhoneLayoutBinding implements ViewBinding {
    public final EmailInputBinding email;

    /**
     * Container around the email input; the layout lookup finds it separately from the email
     * content view.
     */
    public final FrameLayout emailFrame;

    public final PhoneInputBinding phone;

    private final LinearLayout root;

    private CardFormElementEmailPhoneLayoutBinding(LinearLayout root, EmailInputBinding email,
            FrameLayout emailFrame, PhoneInputBinding phone) {
        this.root = root;
        this.email = email;
        this.emailFrame = emailFrame;
        this.phone = phone;
    }

    /**
     * Lookups run in order: email content, email frame, phone content. The first one that is
     * missing stops the rest.
     */
    public static CardFormElementEmailPhoneLayoutBinding bind(View rootView) {
        int id;
        missingId: {
            View contentEmail = ViewBindings.findChildViewById(rootView, id = R.id.content_email);
            if (contentEmail == null) {
                break missingId;
            }
            // Runs before the frame lookup, so an email child without its edit field throws from
            // EmailInputBinding even if later views would also be missing.
            EmailInputBinding email = EmailInputBinding.bind(contentEmail);

            // Found by its own ID rather than taken from the email binding.
            FrameLayout emailFrame = ViewBindings.findChildViewById(rootView, id = R.id.content_email_frame);
            if (emailFrame == null) {
                break missingId;
            }

            View contentPhone = ViewBindings.findChildViewById(rootView, id = R.id.content_phone);
            if (contentPhone == null) {
                break missingId;
            }
            // Requires all four phone views inside the phone content; any gap throws from
            // PhoneInputBinding.bind.
            PhoneInputBinding phone = PhoneInputBinding.bind(contentPhone);

            // A root that is not a LinearLayout fails with ClassCastException at this cast.
            return new CardFormElementEmailPhoneLayoutBinding((LinearLayout) rootView, email, emailFrame, phone);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static CardFormElementEmailPhoneLayoutBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout parameters at this point; it is attached to afterwards
        // only when attachToParent is true.
        View root = inflater.inflate(R.layout.payjp_card_form_element_email_phone_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
