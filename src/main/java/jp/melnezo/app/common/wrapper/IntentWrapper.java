package jp.melnezo.app.common.wrapper;

import android.content.Intent;

import kotlin.jvm.functions.Function1;

/**
 * Intent copy whose boolean putExtra can also notify a listener; other extras behave as in Intent.
 */
public final class IntentWrapper extends Intent {

    private Function1 listener;

    public IntentWrapper(Intent intent) {
        super(intent);
    }

    // Reports every boolean extra to the listener, if one is set.
    @Override
    public Intent putExtra(String name, boolean value) {
        Intent result = super.putExtra(name, value);
        if (listener != null) {
            Function1 fn = listener;
            fn.invoke(value);
        }
        // Returns super's result so chained putExtra calls still work.
        return result;
    }
}
