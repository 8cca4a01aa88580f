/*
 * Application base that builds the root component from itself when first needed and injects App
 * members once, at the start of onCreate.
 */
package jp.melnezo.app;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import prefs.ProducerChannel;

public abstract class Hilt_App extends Application implements GeneratedComponentManagerHolder {
  /**
   * Set before injecting, so any later or reentrant inject() call does nothing.
   */
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      // The application itself becomes the context module, so every provideContext call yields
      // this Application.
      return DaggerAppComponent.builder()
          .setApplicationModule(new ApplicationContextModule(Hilt_App.this))
          .build();
    }
  });

  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((ProducerChannel) generatedComponent()).injectAppMembers((App) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    // Injection runs before super.onCreate, so App members are already set when the rest of
    // onCreate executes.
    inject();
    super.onCreate();
  }

}
