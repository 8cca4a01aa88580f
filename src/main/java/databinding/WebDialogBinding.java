/*
 * Inflates web_dialog with no parent and looks up the close button and web view by id once, in the
 * constructor, so callers use them as plain fields. Every data-binding hook does nothing:
 * setVariable accepts no variable, no field change is reported and nothing is ever pending.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import jp.melnezo.app.R;

/**
 * Binding of layout web_dialog (BottomSheetWebDialog): the close button and the web view. The
 * layout has no variables.
 */
public class WebDialogBinding extends ViewDataBinding {
    public final ImageButton closeButton;
    public final WebView webView;

    private WebDialogBinding(View root) {
        super(null, root, 0);
        this.closeButton = root.findViewById(R.id.close_button);
        this.webView = root.findViewById(R.id.web_view);
        setRootTag(root);
    }

    @NonNull
    public static WebDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's XML layout parameters are not applied, and the view comes
        // back unattached for the caller to place.
        return new WebDialogBinding(inflater.inflate(R.layout.web_dialog, null, false));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
