package app.apiclient;

import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds one shared helper. requireContext checks the context for null and keeps no reference to
 * it.
 */
public abstract class AppStartup {
    public static final AppStartupHelper helper = new AppStartupHelper(null);

    public static final class AppStartupHelper {
        private AppStartupHelper() {
        }

        public AppStartupHelper(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void requireContext(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
        }
    }
}
