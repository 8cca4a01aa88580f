/*
 * Builds a confirm dialog whose title, message and button labels are kept as strings in the
 * fragment's argument Bundle, so they can be read back after the fragment is recreated. Builder
 * collects the four strings, and build() writes only the non-null ones under the keys "title",
 * "message", "positive" and "negative". The getters read those keys back and return null when the
 * key or the whole Bundle is absent. onCreateDialog uses the platform OK string when no positive
 * label is given and adds a negative button only when a label exists. Click callbacks live in
 * instance fields, not in the Bundle.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

import java.util.Objects;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;

public class ConfirmDialogFragment extends HiltConfirmDialogBase {
    /**
     * Static entry point; its createBuilder returns a Builder with all four strings null.
     */
    public static final Companion Companion = new Companion();

    /**
     * Stays null until setOnClickListener runs; a positive click with no listener only closes the
     * dialog.
     */
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    public final String getMessage() {
        Bundle arguments = getArguments();
        // Returns null both when no arguments were set and when build() skipped a null message.
        return arguments != null ? arguments.getString("message") : null;
    }

    public final String getNegativeLabel() {
        Bundle arguments = getArguments();
        String s = arguments != null ? arguments.getString("negative") : null;
        return s;
    }

    public final String getPositiveLabel() {
        Bundle arguments = getArguments();
        return arguments != null ? arguments.getString("positive") : null;
    }

    public final String getTitle() {
        Bundle arguments = getArguments();
        return arguments != null ? arguments.getString("title") : null;
    }

    /**
     * Adapts a Kotlin two-argument function into the positive-button listener, passing the dialog
     * and the button id and ignoring the function's result; returns this for chaining.
     */
    public final ConfirmDialogFragment setOnClickListener(final Function2 l) {
        positiveListener = (dialog, which) -> l.invoke(dialog, which);
        return this;
    }

    @NotNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        String title = getTitle();
        // Null fields are skipped, so a Builder with no title gives a dialog with no title area.
        if (title != null) builder.setTitle(title);
        String message = getMessage();
        if (message != null) builder.setMessage(message);
        if (getMessage() != null) builder.setMessage(getMessage());
        String positive = getPositiveLabel();
        // A positive button is always added; with no label set, its text is the platform's OK
        // string.
        if (positive == null) positive = getString(android.R.string.ok);
        // The listener field is read at click time, so setOnClickListener may run after the dialog
        // is created.
        builder.setPositiveButton(positive, (dialog, which) -> {
            if (positiveListener != null) positiveListener.onClick(dialog, which);
        });
        String negative = getNegativeLabel();
        // Without a negative label there is no negative button, so negativeListener cannot be
        // reached.
        if (negative != null) builder.setNegativeButton(negative, (dialog, which) -> {
            if (negativeListener != null) negativeListener.onClick(dialog, which);
        });

        return builder.create();
    }

    /**
     * The private constructor means the static Companion field is the only instance.
     */
    public static final class Companion {
        private Companion() {
        }

        public final Builder createBuilder() {
            return new Builder(null, null, null, null);
        }
    }

    /**
     * Mutable holder; only the message has a setter, and the other three strings are fixed at
     * construction.
     */
    public static final class Builder {
        private String title;
        private String message;
        private String positive;
        private String negative;

        public Builder(String title, String message, String positive, String negative) {
            this.title = title;
            this.message = message;
            this.positive = positive;
            this.negative = negative;
        }

        public final Builder setMessage(String string) {
            message = string;
            return this;
        }

        @NotNull
        public final ConfirmDialogFragment build() {
            ConfirmDialogFragment confirmFragment = new ConfirmDialogFragment();
            Bundle bundle = new Bundle();
            // Absent keys make the getters return null, which onCreateDialog treats as not set.
            if (title != null) bundle.putString("title", title);
            if (message != null) bundle.putString("message", message);
            if (positive != null) bundle.putString("positive", positive);
            if (negative != null) bundle.putString("negative", negative);
            // Arguments must be set before the fragment is added; they are read again in
            // onCreateDialog.
            confirmFragment.setArguments(bundle);
            return confirmFragment;
        }

        /**
         * Value equality over all four strings; Objects.equals treats two nulls as equal.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Builder)) {
                return false;
            }
            Builder builder = (Builder) other;
            return Objects.equals(title, builder.title)
                    && Objects.equals(message, builder.message)
                    && Objects.equals(positive, builder.positive)
                    && Objects.equals(negative, builder.negative);
        }

        @Override
        public int hashCode() {
            // Hashes are combined as title*31^3 + message*31^2 + positive*31 + negative, with null
            // counting as 0. For example, all null gives 0, and only negative set to a string with
            // hash 5 gives 5; int overflow wraps silently.
            int result = (title == null ? 0 : title.hashCode()) * 31;
            result = (result + (message == null ? 0 : message.hashCode())) * 31;
            result = (result + (positive == null ? 0 : positive.hashCode())) * 31;
            return result + (negative != null ? negative.hashCode() : 0);
        }

        @Override
        public String toString() {
            // Lists all four fields; null values print as "null".
            return "Builder(title=" + title + ", message=" + message + ", positive=" + positive + ", negative=" + negative + ")";
        }

        // Each set bit of mask replaces the matching argument with null
        public Builder(String title, String message, String positive, String negative, int mask, DefaultConstructorMarker marker) {
            // For example, mask 5 (binary 0101) nulls title and positive but keeps message and
            // negative.
            this((mask & 1) != 0 ? null : title,
                    (mask & 2) != 0 ? null : message,
                    (mask & 4) != 0 ? null : positive,
                    (mask & 8) != 0 ? null : negative);
        }
    }
}
