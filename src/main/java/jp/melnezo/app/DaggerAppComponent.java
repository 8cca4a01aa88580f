/*
 * Wires the application's object graph from one ApplicationContextModule. The root component owns
 * two providers: one builds AppSettings from the application Context, and the other builds a
 * ChildCareApp and then fills it with AppSettings. Child components must be created in a fixed
 * order: retained component first, then activity component, then fragment component. The service
 * and view-model components hang off the root and the retained component. Each child keeps
 * references to its parents and reads both providers through componentImpl rather than holding its
 * own. Activities, fragments and dialogs get their members by passing ChildCareApp, AppSettings or
 * both to static injector helpers.
 */
package jp.melnezo.app;

import android.app.Activity;
import android.app.Service;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import jp.melnezo.app.ActivityComponentBuilder;
import jp.melnezo.app.ActivityRetainedComponentBuilder;
import jp.melnezo.app.FragmentComponentBuilder;
import jp.melnezo.app.ServiceComponentBuilder;
import jp.melnezo.app.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import app.scope.SingletonProvider;
import app.scope.Preconditions;
import app.scope.Provider;

import app.dialog.AlertWithOptionDialog;
import app.dialog.ConfirmDialogFragment;
import app.dialog.ContactDialogInjector;
import app.dialog.ContactPdfPromDialog;
import app.dialog.InputDialogFragment;
import app.dialog.SettingsDialogFieldInjector;

import prefs.ActivityComponent;
import prefs.ActivityRetainedComponent;
import prefs.AppComponent;
import prefs.AppInjector;
import app.prefs.AppSettings;
import prefs.ChildCareAppProvider;
import prefs.ChildCareAppStorageInjector;
import prefs.FragmentComponent;
import prefs.ServiceComponent;
import prefs.ViewModelComponent;

import app.ui.AttendDescendFragment;
import app.ui.AttendanceDetailFragment;
import app.ui.AttendanceFormFragment;
import app.ui.AttendanceFragment;
import app.ui.AttendanceListFragment;
import app.ui.CardPaymentFragment;
import app.ui.ChildFormFragment;
import app.ui.ChildQrFragment;
import app.ui.ChildrenFragment;
import app.ui.ContactChildrenSelectFragment;
import app.ui.ContactFragment;
import app.ui.ContactInputFragment;
import app.ui.DescendListFragment;
import app.ui.DestinationSelectFragment;
import ui.DestinationSelectStorageInjector;
import app.ui.FragmentInjector;
import app.ui.InputTextFragment;
import app.ui.LanguageSettingFragment;
import app.ui.LanguageSettingStorageInjector;
import app.ui.MessageDetailFragment;
import app.ui.MessageListFragment;
import app.ui.MessageTabFragment;
import app.ui.PaymentChildrenSelectFragment;
import app.ui.PaymentDetailFragment;
import app.ui.PaymentHistoryFragment;
import app.ui.PrivacyPolicyFragment;
import app.ui.PropertyBinder;
import app.ui.QrFragment;
import app.ui.SettingFragment;
import app.ui.SettingsStorageInjector;
import app.ui.StorageFieldInjector;
import app.ui.TermsFragment;
import app.ui.VisibleSettingFragment;
import app.ui.VisibleSettingInjector;
import app.ui.ViewModelBinder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import jp.melnezo.app.common.service.CCWFirebaseMessagingService;
import jp.melnezo.app.view.activity.ActivityDelegateInjector;
import jp.melnezo.app.view.activity.AlertActivity;
import jp.melnezo.app.view.activity.ChildrenActivity;
import jp.melnezo.app.view.activity.NavigationDrawerActivity;
import jp.melnezo.app.view.activity.NavigationDrawerDelegateInjector;
import jp.melnezo.app.view.activity.SplashActivity;
import jp.melnezo.app.view.activity.TermsActivity;

/**
 * Abstract and stateless; callers start from builder() and only ever see the result as an
 * AppComponent, since every implementation class below is private.
 */
public abstract class DaggerAppComponent {
  public static Builder builder() {
    // Returns a fresh Builder on each call, so two calls lead to two independent component graphs,
    // each with its own pair of providers.
    return new Builder();
  }

  public static final class Builder {
    /**
     * Stays null until setApplicationModule assigns it; build() passes it to
     * Preconditions.checkBuilderRequirement before anything is constructed, so
     * setApplicationModule has to be called first.
     */
    private ApplicationContextModule applicationModule;

    private Builder() {
    }

    /**
     * Returns the same builder for chaining; calling it twice keeps only the last module given.
     */
    public Builder setApplicationModule(ApplicationContextModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * Each call constructs a new AppComponentImpl, so repeated build() calls on one builder yield
     * separate components that share the same module.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationContextModule.class);
      return new AppComponentImpl(applicationModule);
    }
  }

  /**
   * Root component: stores the module, creates both providers in its constructor, and hands itself
   * to every child builder, so all children read appHelperProvider and sharedPreferencesProvider
   * from this one instance.
   */
  private static final class AppComponentImpl extends AppComponent {
    /**
     * Alias of this that is handed to SwitchingProvider and to child builders; as a field
     * initializer it is assigned before the constructor body calls initialize.
     */
    private final AppComponentImpl componentImpl = this;
    /**
     * Raw-typed and package-private so nested components can read it directly; callers cast each
     * get() result to AppSettings, and the field is null until initialize runs.
     */
    Provider sharedPreferencesProvider;
    /**
     * Supplies the ChildCareApp given to App, to activities and to fragments; backed by
     * SwitchingProvider id 0.
     */
    Provider appHelperProvider;

    /**
     * The only source of the application Context for both provider ids, read back through
     * getApplicationModule.
     */
    private final ApplicationContextModule applicationModule;

    AppComponentImpl(ApplicationContextModule applicationModule) {
      this.applicationModule = applicationModule;

      // Runs last in the constructor, so both provider fields are set by the time the component is
      // returned; no get() happens during construction.
      initialize(applicationModule);
    }

    /**
     * Lets the nested SwitchingProvider reach the module when it calls provideContext.
     */
    static ApplicationContextModule getApplicationModule(AppComponentImpl impl) {
      return impl.applicationModule;
    }

    /**
     * Used by SwitchingProvider case 0: takes the freshly provided ChildCareApp, sets its
     * AppSettings and returns that same instance.
     */
    static ChildCareApp injectCoreObject(AppComponentImpl impl, ChildCareApp coreObject) {
      return impl.injectHelperObject(coreObject);
    }

    /**
     * SingletonProvider caches the first result, so each field hands out the same AppSettings or
     * ChildCareApp for the life of this component. Building ChildCareApp (id 0) reads
     * sharedPreferencesProvider, so both fields must be assigned before either is first used.
     * Their order inside this method does not matter, because nothing calls get() here.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationModule) {
      this.sharedPreferencesProvider = SingletonProvider.of(new SwitchingProvider<AppSettings>(componentImpl, 1));
      this.appHelperProvider = SingletonProvider.of(new SwitchingProvider<ChildCareApp>(componentImpl, 0));
    }

    @Override
    public void injectAppMembers(App arg0) {
      // Resolving ChildCareApp here also resolves AppSettings, because SwitchingProvider case 0
      // runs injectHelperObject before it returns.
      injectApp(arg0);
    }

    @Override
    public Set getDisableFragmentGetContextFix() {
      // Returns an immutable empty set on every call, so this component contributes no values to
      // that setting.
      return Collections.<Object>emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call returns a new builder bound to this root; a retained component exists only after
      // that builder's build() runs.
      return new ActivityRetainedComponentBuilderImpl(componentImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // Each call returns a new service builder bound to this root.
      return new ServiceComponentBuilderImpl(componentImpl);
    }

    private App injectApp(App instance) {
      // Trace: appHelperProvider.get() reaches case 0, which makes the ChildCareApp from the
      // application Context and calls injectHelperObject. That step calls
      // sharedPreferencesProvider.get() for the AppSettings before the result reaches AppInjector.
      AppInjector.injectApp(instance, (ChildCareApp) appHelperProvider.get());
      return instance;
    }

    /**
     * The ChildCareApp recipe depends on the AppSettings provider, while case 1 uses only the
     * Context, so the two providers cannot recurse into each other.
     */
    private ChildCareApp injectHelperObject(ChildCareApp instance) {
      ChildCareAppStorageInjector.injectStorage(instance, (AppSettings) sharedPreferencesProvider.get());
      return instance;
    }

    /**
     * One class backs both root-level providers by mapping a fixed integer id to a single
     * construction recipe.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final AppComponentImpl componentImpl;

      /**
       * 0 builds ChildCareApp and 1 builds AppSettings; any other value makes get() throw
       * AssertionError.
       */
      private final int switchId;

      SwitchingProvider(AppComponentImpl componentImpl, int switchId) {
        this.componentImpl = componentImpl;
        this.switchId = switchId;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each call constructs a new object for its id; this method keeps nothing between calls.
        switch (switchId) {
          case 0: // jp.melnezo.app.ChildCareApp 
          // Case 0: module, then application Context, then ChildCareAppProvider.provide, then
          // injectCoreObject, which sets AppSettings on the new object before the cast result is
          // returned.
          return (T) AppComponentImpl.injectCoreObject(componentImpl, ChildCareAppProvider.provide(ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getApplicationModule(componentImpl))));

          case 1: // app.prefs.AppSettings 
          // Case 1 needs only the application Context, so it never reaches back into the
          // component's other provider.
          return (T) new AppSettings(ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getApplicationModule(componentImpl)));

          // Reached only for an id other than 0 or 1; initialize passes just those two.
          default: throw new AssertionError(switchId);
        }
      }
    }
  }

  /**
   * Gathers the SavedStateHandleHolder, which must be supplied before build(); the holder is then
   * passed on to the retained component's initialize.
   */
  private static final class ActivityRetainedComponentBuilderImpl implements ActivityRetainedComponentBuilder {
    private final AppComponentImpl componentImpl;

    /**
     * Null until savedStateHandleHolder() assigns it; build() checks it with
     * checkBuilderRequirement before constructing anything.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedComponentBuilderImpl(AppComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public ActivityRetainedComponentBuilderImpl savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public ActivityRetainedComponent build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      // Each build() returns a new retained component, and each one creates its own lifecycle
      // provider.
      return new ActivityRetainedComponentImpl(componentImpl, savedStateHandleHolder);
    }
  }

  /**
   * Same pattern as the retained builder, but keyed on the Service instance and linked only to the
   * root.
   */
  private static final class ServiceComponentBuilderImpl implements ServiceComponentBuilder {
    private final AppComponentImpl componentImpl;

    /**
     * Null until service() assigns it; build() checks it before constructing.
     */
    private Service service;

    private ServiceComponentBuilderImpl(AppComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public ServiceComponentBuilderImpl service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public ServiceComponent build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceComponentImpl(componentImpl, service);
    }
  }

  /**
   * Created only by ActivityRetainedComponentImpl.activityComponentBuilder, so every activity
   * component built here shares that retained parent.
   */
  private static final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
    private final AppComponentImpl componentImpl;

    private final ActivityRetainedComponentImpl activityRetainedImpl;

    /**
     * Null until activity() is called; build() checks it before constructing.
     */
    private Activity activity;

    private ActivityComponentBuilderImpl(AppComponentImpl componentImpl,
        ActivityRetainedComponentImpl activityRetainedImpl) {
      this.componentImpl = componentImpl;
      this.activityRetainedImpl = activityRetainedImpl;
    }

    @Override
    public ActivityComponentBuilderImpl activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityComponent build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityComponentImpl(componentImpl, activityRetainedImpl, activity);
    }
  }

  /**
   * Created only by ActivityComponentImpl.fragmentComponentBuilder. It carries all three ancestors
   * so the fragment component can reach the root's providers and the activity's view-model
   * factory.
   */
  private static final class FragmentComponentBuilderImpl implements FragmentComponentBuilder {
    private final AppComponentImpl componentImpl;

    private final ActivityRetainedComponentImpl activityRetainedImpl;

    private final ActivityComponentImpl activityImpl;

    /**
     * Set by fragment(); build() checks it before constructing.
     */
    private Fragment fragment;

    private FragmentComponentBuilderImpl(AppComponentImpl componentImpl,
        ActivityRetainedComponentImpl activityRetainedImpl, ActivityComponentImpl activityImpl) {
      this.componentImpl = componentImpl;
      this.activityRetainedImpl = activityRetainedImpl;
      this.activityImpl = activityImpl;
    }

    @Override
    public FragmentComponentBuilderImpl fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public FragmentComponent build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentComponentImpl(componentImpl, activityRetainedImpl, activityImpl, fragment);
    }
  }

  /**
   * Created inside ActivityComponentImpl.getHiltInternalFactoryFactory and linked to the retained
   * component, not the activity. build() requires both the SavedStateHandle and the
   * ViewModelLifecycle and checks them in that order.
   */
  private static final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
    private final AppComponentImpl componentImpl;

    private final ActivityRetainedComponentImpl activityRetainedImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelComponentBuilderImpl(AppComponentImpl componentImpl,
        ActivityRetainedComponentImpl activityRetainedImpl) {
      this.componentImpl = componentImpl;
      this.activityRetainedImpl = activityRetainedImpl;
    }

    @Override
    public ViewModelComponentBuilderImpl savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelComponentBuilderImpl viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public ViewModelComponent build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelComponentImpl(componentImpl, activityRetainedImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Service-level component linked only to the root.
   */
  private static final class ServiceComponentImpl extends ServiceComponent {
    private final AppComponentImpl componentImpl;

    private final ServiceComponentImpl self = this;

    ServiceComponentImpl(AppComponentImpl componentImpl, Service serviceParam) {
      this.componentImpl = componentImpl;


    }

    @Override
    public void inject(CCWFirebaseMessagingService arg0) {
    }
  }

  /**
   * Sits between the root and the activity components and owns one lifecycle provider; activity
   * builders created from it receive this instance as their retained parent.
   */
  private static final class ActivityRetainedComponentImpl extends ActivityRetainedComponent {
    private final AppComponentImpl componentImpl;

    private final ActivityRetainedComponentImpl self = this;

    /**
     * Raw-typed; holds the SingletonProvider that wraps SwitchingProvider id 0, and
     * getActivityRetainedLifecycle reads it.
     */
    Provider lifecycleProvider;

    ActivityRetainedComponentImpl(AppComponentImpl componentImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.componentImpl = componentImpl;


      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // Id 0 is the only id this nested SwitchingProvider defines.
      this.lifecycleProvider = SingletonProvider.of(new SwitchingProvider<ActivityRetainedLifecycle>(componentImpl, self, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Passes self, so every activity component built from this builder shares this retained
      // component and its lifecycle provider.
      return new ActivityComponentBuilderImpl(componentImpl, self);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The cast is needed because lifecycleProvider is a raw Provider.
      return ((ActivityRetainedLifecycle) lifecycleProvider.get());
    }

    /**
     * Same id-switch pattern as the root's SwitchingProvider, but bound to one retained component.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final AppComponentImpl componentImpl;

      private final ActivityRetainedComponentImpl activityRetainedImpl;

      private final int switchId;

      SwitchingProvider(AppComponentImpl componentImpl,
          ActivityRetainedComponentImpl activityRetainedImpl, int switchId) {
        this.componentImpl = componentImpl;
        this.activityRetainedImpl = activityRetainedImpl;
        this.switchId = switchId;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (switchId) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // Delegates to Hilt's lifecycle module factory.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // Any id other than 0 throws; initialize only ever passes 0.
          default: throw new AssertionError(switchId);
        }
      }
    }
  }

  /**
   * Each inject-style override forwards the fragment or dialog to a private helper. The helper
   * passes the root's ChildCareApp, AppSettings or both to static injector classes.
   */
  private static final class FragmentComponentImpl extends FragmentComponent {
    private final AppComponentImpl componentImpl;

    private final ActivityRetainedComponentImpl activityRetainedImpl;

    private final ActivityComponentImpl activityImpl;

    private final FragmentComponentImpl self = this;

    FragmentComponentImpl(AppComponentImpl componentImpl,
        ActivityRetainedComponentImpl activityRetainedImpl, ActivityComponentImpl activityImpl,
        Fragment fragmentParam) {
      this.componentImpl = componentImpl;
      this.activityRetainedImpl = activityRetainedImpl;
      this.activityImpl = activityImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates to the activity component, so each call yields a new factory tied to the
      // activity's retained component.
      return activityImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public void onChange(SettingFragment arg0) {
      // Entry for SettingFragment: injectPanelSheet gives it only the ChildCareApp.
      injectPanelSheet(arg0);
    }

    @Override
    public void onValueChanged(MessageTabFragment arg0) {
      injectHeaderSheet(arg0);
    }

    @Override
    public void setListener(MessageDetailFragment arg0) {
      injectStatusSheet(arg0);
    }

    @Override
    public void injectConfirmDialog(ConfirmDialogFragment arg0) {
    }

    @Override
    public void accept(ContactChildrenSelectFragment arg0) {
      injectHistorySheet(arg0);
    }

    @Override
    public void inject(PrivacyPolicyFragment arg0) {
      injectDialogSheet(arg0);
    }

    @Override
    public void inject(ChildrenFragment arg0) {
      // ChildrenFragment goes through injectChildSheet, which sets both ChildCareApp and
      // AppSettings.
      injectChildSheet(arg0);
    }

    @Override
    public void onChanged(AttendanceFormFragment arg0) {
      injectListSheet(arg0);
    }

    @Override
    public void onInput(InputTextFragment arg0) {
      injectDetailSheet(arg0);
    }

    @Override
    public void onFragment(QrFragment arg0) {
      injectSpinnerSheet(arg0);
    }

    @Override
    public void inject(AttendanceFragment arg0) {
      injectFormSheet(arg0);
    }

    @Override
    public void inject(AttendanceDetailFragment arg0) {
      injectReportSheet(arg0);
    }

    @Override
    public void onBinding(AttendanceListFragment arg0) {
      injectFilterSheet(arg0);
    }

    @Override
    public void onResult(CardPaymentFragment arg0) {
      injectTabSheet(arg0);
    }

    @Override
    public void inject(VisibleSettingFragment arg0) {
      injectGroupSheet(arg0);
    }

    @Override
    public void injectSettingsDialog(InputDialogFragment arg0) {
      // InputDialogFragment does not go through FragmentInjector; injectTimelineSheet hands
      // ChildCareApp to SettingsDialogFieldInjector instead.
      injectTimelineSheet(arg0);
    }

    @Override
    public void injectAlertDialog(AlertWithOptionDialog arg0) {
    }

    @Override
    public void onChildSelected(ChildQrFragment arg0) {
      injectViewSheet(arg0);
    }

    @Override
    public void inject(LanguageSettingFragment arg0) {
      injectProfileSheet(arg0);
    }

    @Override
    public void onPaid(PaymentDetailFragment arg0) {
      injectMenuSheet(arg0);
    }

    @Override
    public void inject(AttendDescendFragment arg0) {
      injectEditSheet(arg0);
    }

    @Override
    public void onSelect(PaymentChildrenSelectFragment arg0) {
      injectFooterSheet(arg0);
    }

    @Override
    public void onSelected(DestinationSelectFragment arg0) {
      injectSummarySheet(arg0);
    }

    @Override
    public void inject(TermsFragment arg0) {
      injectPageSheet(arg0);
    }

    @Override
    public void inject(DescendListFragment arg0) {
      injectDataSheet(arg0);
    }

    @Override
    public void onDateChanged(MessageListFragment arg0) {
      injectBannerSheet(arg0);
    }

    @Override
    public void inject(ChildFormFragment arg0) {
      injectPickerSheet(arg0);
    }

    @Override
    public void injectPrimaryFragment(ContactInputFragment arg0) {
      injectMemoSheet(arg0);
    }

    @Override
    public void onSelected(ContactFragment arg0) {
      injectContactSheet(arg0);
    }

    @Override
    public void onResult(PaymentHistoryFragment arg0) {
      injectDrawerSheet(arg0);
    }

    @Override
    public void injectContactDialog(ContactPdfPromDialog arg0) {
      // ContactPdfPromDialog receives only AppSettings, through injectCalendarSheet.
      injectCalendarSheet(arg0);
    }

    /**
     * The fragment helpers below read the root's providers via componentImpl rather than
     * fragment-local ones, so fragments and activities draw from the same two providers.
     */
    private DescendListFragment injectDataSheet(DescendListFragment instance) {
      FragmentInjector.setComponent(instance, (ChildCareApp) componentImpl.appHelperProvider.get());
      return instance;
    }

    private AttendDescendFragment injectEditSheet(AttendDescendFragment instance) {
      FragmentInjector.setComponent(instance, (ChildCareApp) componentImpl.appHelperProvider.get());
      return instance;
    }

    private AttendanceDetailFragment injectReportSheet(AttendanceDetailFragment instance) {
      FragmentInjector.setComponent(instance, (ChildCareApp) componentImpl.appHelperProvider.get());
      return instance;
    }

    private AttendanceFormFragment injectListSheet(AttendanceFormFragment instance) {
      FragmentInjector.setComponent(instance, (ChildCareApp) componentImpl.appHelperProvider.get());
      return instance;
    }

    private AttendanceFragment injectFormSheet(AttendanceFragment instance) {
      FragmentInjector.setComponent(instance, (ChildCareApp) componentImpl.appHelperProvider.get());
      return instance;
    }

    private AttendanceListFragment injectFilterSheet(AttendanceListFragment instance) {
      FragmentInjector.setComponent(instance, (ChildCareApp) componentImpl.appHelperProvider.get());
      return instance;
    }

    private ChildFormFragment injectPickerSheet(ChildFormFragment instance) {
      FragmentInjector.setComponent(instance, (ChildCareApp) componentImpl.appHelperProvider.get());
      return instance;
    }

    private ChildQrFragment injectViewSheet(ChildQrFragment instance) {
      FragmentInjector.setComponent(instance, (ChildCareApp) componentImpl.appHelperProvider.get());
      return instance;
    }

    private ChildrenFragment injectChildSheet(ChildrenFragment instance) {
      FragmentInjector.setComponent(instance, (ChildCareApp) componentImpl.appHelperProvider.get());
      // ChildCareApp is handed over first and AppSettings second, each through its own injector
      // class.
      StorageFieldInjector.injectStorage(instance, (AppSettings) componentImpl.sharedPreferencesProvider.get());
      return instance;
    }

    private ContactChildrenSelectFragment injectHistorySheet(ContactChildrenSelectFragment instance) {
      FragmentInjector.setComponent(instance, (ChildCareApp) componentImpl.appHelperProvider.get());
      // AppSettings reaches this fragment through PropertyBinder.setValue rather than a storage
      // injector.
      PropertyBinder.setValue(instance, (AppSettings) componentImpl.sharedPreferencesProvider.get());
      return instance;
    }

    private DestinationSelectFragment injectSummarySheet(DestinationSelectFragment instance) {
      FragmentInjector.setComponent(instance, (ChildCareApp) componentImpl.appHelperProvider.get());
      DestinationSelectStorageInjector.injectStorage(instance, (AppSettings) componentImpl.sharedPreferencesProvider.get());
      return instance;
    }

    private ContactFragment injectContactSheet(ContactFragment instance) {
      FragmentInjector.setComponent(instance, (ChildCareApp) componentImpl.appHelperProvider.get());
      return instance;
    }

    private ContactInputFragment injectMemoSheet(ContactInputFragment instance) {
      FragmentInjector.setComponent(instance, (ChildCareApp) componentImpl.appHelperProvider.get());
      return instance;
    }

    private ContactPdfPromDialog injectCalendarSheet(ContactPdfPromDialog instance) {
      ContactDialogInjector.injectStorage(instance, (AppSettings) componentImpl.sharedPreferencesProvider.get());
      return instance;
    }

    private InputDialogFragment injectTimelineSheet(InputDialogFragment instance) {
      SettingsDialogFieldInjector.injectSettings(instance, (ChildCareApp) componentImpl.appHelperProvider.get());
      return instance;
    }

    private InputTextFragment injectDetailSheet(InputTextFragment instance) {
      // ChildCareApp is fetched from appHelperProvider twice, once for FragmentInjector and once
      // for ViewModelBinder.
      FragmentInjector.setComponent(instance, (ChildCareApp) componentImpl.appHelperProvider.get());
      ViewModelBinder.setTarget(instance, (ChildCareApp) componentImpl.appHelperProvider.get());
      return instance;
    }

    private LanguageSettingFragment injectProfileSheet(LanguageSettingFragment instance) {
      FragmentInjector.setComponent(instance, (ChildCareApp) componentImpl.appHelperProvider.get());
      LanguageSettingStorageInjector.injectStorage(instance, (AppSettings) componentImpl.sharedPreferencesProvider.get());
      return instance;
    }

    private MessageDetailFragment injectStatusSheet(MessageDetailFragment instance) {
      FragmentInjector.setComponent(instance, (ChildCareApp) componentImpl.appHelperProvider.get());
      return instance;
    }

    private MessageListFragment injectBannerSheet(MessageListFragment instance) {
      FragmentInjector.setComponent(instance, (ChildCareApp) componentImpl.appHelperProvider.get());
      return instance;
    }

    private MessageTabFragment injectHeaderSheet(MessageTabFragment instance) {
      FragmentInjector.setComponent(instance, (ChildCareApp) componentImpl.appHelperProvider.get());
      return instance;
    }

    private PaymentChildrenSelectFragment injectFooterSheet(
        PaymentChildrenSelectFragment instance) {
      FragmentInjector.setComponent(instance, (ChildCareApp) componentImpl.appHelperProvider.get());
      return instance;
    }

    private PaymentDetailFragment injectMenuSheet(PaymentDetailFragment instance) {
      FragmentInjector.setComponent(instance, (ChildCareApp) componentImpl.appHelperProvider.get());
      return instance;
    }

    private CardPaymentFragment injectTabSheet(CardPaymentFragment instance) {
      FragmentInjector.setComponent(instance, (ChildCareApp) componentImpl.appHelperProvider.get());
      return instance;
    }

    private PaymentHistoryFragment injectDrawerSheet(PaymentHistoryFragment instance) {
      FragmentInjector.setComponent(instance, (ChildCareApp) componentImpl.appHelperProvider.get());
      return instance;
    }

    private PrivacyPolicyFragment injectDialogSheet(PrivacyPolicyFragment instance) {
      FragmentInjector.setComponent(instance, (ChildCareApp) componentImpl.appHelperProvider.get());
      return instance;
    }

    private QrFragment injectSpinnerSheet(QrFragment instance) {
      FragmentInjector.setComponent(instance, (ChildCareApp) componentImpl.appHelperProvider.get());
      return instance;
    }

    private SettingFragment injectPanelSheet(SettingFragment instance) {
      FragmentInjector.setComponent(instance, (ChildCareApp) componentImpl.appHelperProvider.get());
      return instance;
    }

    private TermsFragment injectPageSheet(TermsFragment instance) {
      FragmentInjector.setComponent(instance, (ChildCareApp) componentImpl.appHelperProvider.get());
      // TermsFragment gets its AppSettings through SettingsStorageInjector.
      SettingsStorageInjector.injectStorage(instance, (AppSettings) componentImpl.sharedPreferencesProvider.get());
      return instance;
    }

    private VisibleSettingFragment injectGroupSheet(VisibleSettingFragment instance) {
      FragmentInjector.setComponent(instance, (ChildCareApp) componentImpl.appHelperProvider.get());
      // VisibleSettingInjector.setStorage takes the AppSettings for this fragment.
      VisibleSettingInjector.setStorage(instance, (AppSettings) componentImpl.sharedPreferencesProvider.get());
      return instance;
    }
  }

  /**
   * Both maps it returns are empty, so it contributes no view-model entries to the factory that
   * built it.
   */
  private static final class ViewModelComponentImpl extends ViewModelComponent {
    private final AppComponentImpl componentImpl;

    private final ActivityRetainedComponentImpl activityRetainedImpl;

    private final ViewModelComponentImpl self = this;

    ViewModelComponentImpl(AppComponentImpl componentImpl,
        ActivityRetainedComponentImpl activityRetainedImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.componentImpl = componentImpl;
      this.activityRetainedImpl = activityRetainedImpl;


    }

    @Override
    public Map getHiltViewModelMap() {
      return Collections.emptyMap();
    }

    @Override
    public Map getHiltViewModelAssistedMap() {
      return Collections.<String, Object>emptyMap();
    }
  }

  /**
   * Builds fragment components and view-model factories. It gives ChildCareApp to the Splash,
   * Terms, NavigationDrawer and Children activities, and AppSettings to all of those except
   * Splash.
   */
  private static final class ActivityComponentImpl extends ActivityComponent {
    private final AppComponentImpl componentImpl;

    private final ActivityRetainedComponentImpl activityRetainedImpl;

    private final ActivityComponentImpl self = this;

    ActivityComponentImpl(AppComponentImpl componentImpl,
        ActivityRetainedComponentImpl activityRetainedImpl, Activity activityParam) {
      this.componentImpl = componentImpl;
      this.activityRetainedImpl = activityRetainedImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Makes a new factory on each call with an empty keys map and a ViewModelComponent builder
      // linked to the retained parent, so view-model components never see this activity component.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(Collections.EMPTY_MAP, new ViewModelComponentBuilderImpl(componentImpl, activityRetainedImpl));
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Passes self, so fragments built here reach this activity's view-model factory through
      // getHiltInternalFactoryFactory.
      return new FragmentComponentBuilderImpl(componentImpl, activityRetainedImpl, self);
    }

    @Override
    public void inject(NavigationDrawerActivity arg0) {
      injectNavigationDrawerMembers(arg0);
    }

    @Override
    public void inject(SplashActivity arg0) {
      injectSplashMembers(arg0);
    }

    @Override
    public void inject(TermsActivity arg0) {
      injectTermsMembers(arg0);
    }

    @Override
    public void inject(AlertActivity arg0) {
    }

    @Override
    public void inject(ChildrenActivity arg0) {
      injectChildrenMembers(arg0);
    }

    /**
     * ChildCareApp goes to ActivityDelegateInjector and AppSettings to
     * NavigationDrawerDelegateInjector; the NavigationDrawer and Terms activities receive the same
     * pair.
     */
    private ChildrenActivity injectChildrenMembers(ChildrenActivity instance) {
      ActivityDelegateInjector.injectDelegate(instance, (ChildCareApp) componentImpl.appHelperProvider.get());
      NavigationDrawerDelegateInjector.injectDelegate(instance, (AppSettings) componentImpl.sharedPreferencesProvider.get());
      return instance;
    }

    private NavigationDrawerActivity injectNavigationDrawerMembers(
        NavigationDrawerActivity instance) {
      ActivityDelegateInjector.injectDelegate(instance, (ChildCareApp) componentImpl.appHelperProvider.get());
      NavigationDrawerDelegateInjector.injectDelegate(instance, (AppSettings) componentImpl.sharedPreferencesProvider.get());
      return instance;
    }

    private SplashActivity injectSplashMembers(SplashActivity instance) {
      // SplashActivity gets only ChildCareApp; it reaches AppSettings only if resolving
      // ChildCareApp builds it.
      ActivityDelegateInjector.injectDelegate(instance, (ChildCareApp) componentImpl.appHelperProvider.get());
      return instance;
    }

    private TermsActivity injectTermsMembers(TermsActivity instance) {
      ActivityDelegateInjector.injectDelegate(instance, (ChildCareApp) componentImpl.appHelperProvider.get());
      NavigationDrawerDelegateInjector.injectDelegate(instance, (AppSettings) componentImpl.sharedPreferencesProvider.get());
      return instance;
    }
  }
}
