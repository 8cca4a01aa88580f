/*
 * Sets App's bean field to the given ChildCareApp; the private constructor leaves only the static
 * method.
 */
package prefs;

import jp.melnezo.app.App;
import jp.melnezo.app.ChildCareApp;

/**
 * Members injector of App.
 */
public final class AppInjector {
  private AppInjector() {
  }

  public static void injectApp(App instance, ChildCareApp bean) {
    instance.bean = bean;
  }
}
