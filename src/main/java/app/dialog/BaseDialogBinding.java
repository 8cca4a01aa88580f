/*
 * Abstract data-binding base holding four view references: two buttons, a hint edit text and a
 * text view, all filled by subclasses from their own layouts. Code reaches the views through these
 * generic names whatever their role. PasswordFieldBinding, for example, puts a show-password
 * toggle into negativeButton.
 */
package app.dialog;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import jp.melnezo.app.common.utils.translated.TranslatableButton;
import jp.melnezo.app.common.utils.translated.TranslatableHintEditText;
import jp.melnezo.app.common.utils.translated.TranslatableTextView;

public abstract class BaseDialogBinding extends ViewDataBinding {
    @NonNull
    public final TranslatableButton negativeButton;

    @NonNull
    public final TranslatableButton positiveButton;

    @NonNull
    public final TranslatableHintEditText valueEdit;

    @NonNull
    public final TranslatableTextView messageText;

    /**
     * Arguments come in the order negative, message, positive, value, which differs from the field
     * order; subclasses must pass their views in this sequence.
     */
    protected BaseDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, TranslatableButton negativeButton, TranslatableTextView messageText, TranslatableButton positiveButton, TranslatableHintEditText valueEdit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.negativeButton = negativeButton;
        this.messageText = messageText;
        this.positiveButton = positiveButton;
        this.valueEdit = valueEdit;
    }
}
