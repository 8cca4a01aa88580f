/*
 * Kotlin-style extension helpers for Android views and dialogs, each taking its receiver as the
 * first parameter. One forwards text changes of a TextView to a four-argument callback. One
 * toggles a TextInputLayout's error state from its text. One ties a Dialog to a ComponentActivity
 * through a DelayUtils instance.
 */
package app.ext;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

import ui.DelayUtils;

public abstract class ViewExtensionsKt {

    public static final void addOnTextChanged(TextView view, final Function4 listener) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // Only onTextChanged forwards anything: the text, start, before and count values. The
        // before and after hooks just check their argument is non-null.
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(s, "s");
                Function4 callback = listener;
                // A null listener is allowed, and text changes are then ignored.
                if (callback != null) {
                    callback.invoke(s, start, before, count);
                }
            }
        });
    }

    public static final void setErrorText(TextInputLayout $this$setErrorText, CharSequence text) {
        Intrinsics.checkNotNullParameter($this$setErrorText, "<this>");
        // Error display is enabled only for non-empty text. Both null and "" turn it off and then
        // clear the message.
        $this$setErrorText.setErrorEnabled(!(text == null || text.length() == 0));
        $this$setErrorText.setError(text);
    }


    public static final void bindToActivity(Dialog $this$bindToActivity, ComponentActivity activity) {
        Intrinsics.checkNotNullParameter($this$bindToActivity, "<this>");
        Intrinsics.checkNotNullParameter(activity, "activity");

        // A DelayUtils is built around the dialog and attached to the activity, so that object,
        // not this method, handles the dialog from then on.
        DelayUtils dialogLifecycleObserver = new DelayUtils($this$bindToActivity);
        dialogLifecycleObserver.attach(activity);
    }
}
