package prefs;

import jp.melnezo.app.App;

/**
 * Injector of App that Hilt_App casts the application component to.
 */
public interface ProducerChannel {
  void injectAppMembers(App app);
}
