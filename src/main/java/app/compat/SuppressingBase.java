/*
 * Suppression strategy that attaches a suppressed exception to its cause with
 * Throwable.addSuppressed when the SDK level is 19 or higher, and otherwise defers to the parent
 * strategy.
 */
package app.compat;

import platform.SuppressionStrategy;

import java.lang.reflect.Field;

/**
 * SuppressionStrategyの実装
 */

public abstract class SuppressingBase extends SuppressionStrategy {

    /**
     * Holder class so the reflective SDK lookup runs once, on first use.
     */
    private static final class SdkVersion {
        public static final Integer sdkInt;
        public static final SdkVersion instance = new SdkVersion();



    static {
            Integer result;

            try {
                Field sdkIntField;
                // Reflection lets this load where android.os.Build is absent; any failure leaves
                // the level null.
                Class<?> versionClass = Class.forName("android.os.Build$VERSION");
                sdkIntField = versionClass.getField("SDK_INT");

                Object value = sdkIntField.get(null);
                result = value instanceof Integer ? (Integer) value : null;
            } catch (Throwable th) {
                result = null;
            }

            // A missing, non-integer or non-positive value becomes null.
            sdkInt = result != null && result > 0 ? result : null;
        }
    }
    private final boolean isSdkAtLeast(int sdk) {
        Integer sdkInt = SdkVersion.sdkInt;

        // An unknown level counts as new enough, so off Android addSuppressed is called directly.
        return sdkInt == null || sdkInt >= sdk;
    }

    @Override
    public void addSuppressed(Throwable cause, Throwable exception) {

        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception);
        } else {
            super.addSuppressed(cause, exception);
        }
    }
}
