package app.apiclient;

import android.content.Context;

import kb.DefaultConstructorMarker;
import kb.Intrinsics;

/**
 * Holds one shared helper. requireContext passes the context to Intrinsics.g and keeps no
 * reference to it.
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
            Intrinsics.g(context, "context");
        }
    }
}
