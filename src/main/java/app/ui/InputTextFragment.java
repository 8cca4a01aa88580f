/*
 * Screen for editing one comment of up to 200 characters and handing it back to a target fragment.
 * Builder.build stores the starting text under "value". setUpViews shows that text in an
 * emoji-filtered field and adds an accept menu item that leads to submitText. submitText either
 * shows an overflow message and stays open, or hides the keyboard, writes the text into the
 * target's arguments under "comment" and goes back. The bean field must be set before submitText
 * runs, because getBean throws while it is unset.
 */
package app.ui;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.dialog.InputDialogFragment;

import jp.melnezo.app.ChildCareApp;
import jp.melnezo.app.R;
import jp.melnezo.app.common.utils.translated.AlertDialogHelper;
import jp.melnezo.app.common.utils.translated.TranslationHelpersKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class InputTextFragment extends HiltFragmentSecondary {
    public static final Companion Companion = new Companion(null);
    /**
     * Must be assigned from outside before submitText runs; it is read through getBean.
     */
    public ChildCareApp bean;
    private String value;
    /**
     * Title resource applied in setUpViews; nothing in this class changes it.
     */
    private int titleRes = R.string.comment;

    public InputTextFragment() {
        super(InputTextInflater.INSTANCE);
    }

    public static boolean onAcceptMenuItem(InputTextFragment fragment, MenuItem item) {
        return onAcceptClicked(fragment, item);
    }

    private static final boolean onAcceptClicked(InputTextFragment fragment, MenuItem it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return fragment.submitText();
    }

    public final ChildCareApp getBean() {
        ChildCareApp bean = this.bean;
        if (bean != null) {
            return bean;
        }
        // Throws UninitializedPropertyAccessException while bean is null, so the return below is
        // never reached.
        Intrinsics.throwUninitializedPropertyAccessException("bean");
        return null;
    }

    protected final boolean submitText() {
        // Texts longer than 200 characters are rejected with a message
        if (200 < String.valueOf(((FragmentInputTextBinding) getBinding()).inputField.getText()).length()) {
            // Returns true without leaving, so the menu click is consumed and the text stays
            // editable. For example, 201 characters are rejected and 200 are accepted.
            FragmentActivity activity = getActivity();
            String string = getString(R.string.msg_text_over_flow);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            AlertDialogHelper.showMessage(activity, string);
            return true;
        }
        // The keyboard is hidden, using the field's window token, before navigating back.
        getBean().getInputMethodManager().hideSoftInputFromWindow(((FragmentInputTextBinding) getBinding()).inputField.getWindowToken(), 0);
        Fragment targetFragment = getTargetFragment();
        if (targetFragment != null) {
            // The text is written only when a target fragment exists and already has an arguments
            // bundle. Otherwise the text is dropped, but the screen still closes.
            BaseBundle arguments = targetFragment.getArguments();
            if (arguments != null) {
                arguments.putString("comment", String.valueOf(((FragmentInputTextBinding) getBinding()).inputField.getText()));
            }
        }
        ComponentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
        return true;
    }

    @Override
    public void setUpViews() {
        BaseBundle arguments = getArguments();
        // A missing bundle or key leaves value null, which setText shows as an empty field.
        this.value = arguments != null ? arguments.getString("value") : null;
        TranslationHelpersKt.setFragmentTitleRes(this, this.titleRes);
        setHostBackButtonVisible(true);
        ((FragmentInputTextBinding) getBinding()).inputField.setFilters(new InputFilter[]{InputDialogFragment.Companion.getEmojiFilter()});
        ((FragmentInputTextBinding) getBinding()).inputField.setText(this.value, TextView.BufferType.NORMAL);
        // The menu lambda reaches the private handler through onAcceptMenuItem.
        MenuHelper.addMenu(this, R.menu.accept, item -> onAcceptMenuItem(this, (MenuItem) item));
    }

    public static final class Builder {
        private String value;

        public Builder(String value) {
            // Null is allowed here and is stored as it is under "value".
            this.value = value;
        }

        public final InputTextFragment build() {
            InputTextFragment inputTextFragment = new InputTextFragment();
            Bundle bundle = new Bundle();
            bundle.putString("value", this.value);
            inputTextFragment.setArguments(bundle);
            return inputTextFragment;
        }

        public final Builder setValue(String value) {
            this.value = value;
            return this;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Builder) || !Intrinsics.areEqual(this.value, ((Builder) obj).value)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String value = this.value;
            // A null value hashes to 0, which is consistent with equals treating two null values
            // as equal.
            if (value == null) {
                return 0;
            }
            return value.hashCode();
        }

        @Override
        public String toString() {
            return "Builder(value=" + this.value + ")";
        }

        public Builder(String value, int mask, DefaultConstructorMarker marker) {
            // When bit 1 of mask is set, value was omitted and null is used; newBuilder relies on
            // this by passing mask 1.
            this((mask & 1) != 0 ? null : value);
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Builder newBuilder() {
            return new Builder(null, 1, null);
        }

        private Companion() {
        }
    }
}
