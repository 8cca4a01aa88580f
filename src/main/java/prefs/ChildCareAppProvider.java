package prefs;

import android.content.Context;

import jp.melnezo.app.ChildCareApp;

/**
 * Factory of the application-wide ChildCareApp, built from the application context.
 */
public final class ChildCareAppProvider {
  private ChildCareAppProvider() {
  }

  public static ChildCareApp provide(Context context) {
    return new ChildCareApp(context);
  }
}
