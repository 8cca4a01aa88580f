package prefs;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import jp.melnezo.app.view.activity.AlertActivityInjector;
import jp.melnezo.app.view.activity.ChildrenActivityInjector;
import jp.melnezo.app.view.activity.NavigationDrawerActivityInjector;
import jp.melnezo.app.view.activity.SplashActivityInjector;
import jp.melnezo.app.view.activity.TermsActivityInjector;

/**
 * The activity component: injects the activities and builds their fragment components.
 */
public abstract class ActivityComponent implements SplashActivityInjector,
    NavigationDrawerActivityInjector,
    TermsActivityInjector,
    ChildrenActivityInjector,
    AlertActivityInjector,
    DefaultViewModelFactories.ActivityEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    dagger.hilt.android.components.ActivityComponent,
    GeneratedComponent {
}
