/*
 * Shows one on/off setting for automatic language change, backed by AppSettings. setUpViews loads
 * the stored value into a switch, makes the whole row toggle it and adds a menu. Tapping any menu
 * item compares the switch with storage and, only when they differ, saves the new value and tells
 * TranslateUtils that the language changed. The storage field is assigned from outside before use,
 * and getStorage throws if it was not.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.LanguageSettingBinding;
import app.prefs.AppSettings;
import jp.melnezo.app.R;
import jp.melnezo.app.common.utils.translated.TranslateUtils;
import jp.melnezo.app.common.utils.translated.TranslationHelpersKt;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public class LanguageSettingFragment extends HiltFragmentBase {
  /**
   * Public so that LanguageSettingStorageInjector can assign it; null until then.
   */
  public AppSettings storage;

  private static final void onSwitchClick(LanguageSettingFragment fragment, View it) {
    fragment.toggleAutoTranslateSwitch();
  }

  private static final boolean handleMenuItem(LanguageSettingFragment fragment, MenuItem it) {
    Intrinsics.checkNotNullParameter(it, "it");
    // The item is not inspected, so every menu item triggers a save.
    return fragment.saveAutoTranslateSetting();
  }

  public LanguageSettingFragment() {
    // The inflater singleton lets the base class build LanguageSettingBinding.
    super(LanguageSettingInflater.INSTANCE);
  }

  public final AppSettings getStorage() {
    AppSettings appSettings = this.storage;
    if (appSettings == null) {
      // This throws UninitializedPropertyAccessException, so the return below is reached only with
      // a non-null value.
      Intrinsics.throwUninitializedPropertyAccessException("storage");
    }

    return appSettings;
  }

  // Persists the switch state; returns false when it did not change.
  protected final boolean saveAutoTranslateSetting() {
    if (this.getStorage().isAutoChangeLanguage() == ((LanguageSettingBinding)this.getBinding()).autoTranslateSwitch.isChecked()) {
      return false;
    } else {
      this.getStorage().setAutoChangeLanguage(((LanguageSettingBinding)this.getBinding()).autoTranslateSwitch.isChecked());
      // Runs only after a real change: for example, stored false with the switch on saves true,
      // then notifies and returns true.
      TranslateUtils.Companion.getInstance().onLanguageChanged(this.getActivity(), true);
      return true;
    }
  }

  /**
   * Simulates a tap on the switch; the row's click listener uses this so that tapping anywhere on
   * the row flips it.
   */
  protected final void toggleAutoTranslateSwitch() {
    ((LanguageSettingBinding)this.getBinding()).autoTranslateSwitch.performClick();
  }

  @Override
  public void setUpViews() {
    // The title is a fixed string here, not a string resource.
    TranslationHelpersKt.setFragmentTitle(this, "自動翻訳設定");
    this.hideHostLoading();
    this.setHostBackButtonVisible(true);
    ((LanguageSettingBinding)this.getBinding()).autoTranslateSwitch.setChecked(this.getStorage().isAutoChangeLanguage());
    // The switch has just been set from the stored value, so saving before any toggle finds no
    // difference and returns false.
    LanguageSettingFragment fragment = this;
    ((LanguageSettingBinding)this.getBinding()).settingRow.setOnClickListener(view -> onSwitchClick(fragment, view));
    // Menu clicks are routed through onMenuItemClicked to handleMenuItem.
    MenuHelper.addMenu(this, R.menu.fragment_visible_setting, item -> onMenuItemClicked(this, (MenuItem) item));
  }

  public static boolean onMenuItemClicked(LanguageSettingFragment fragment, MenuItem item) {
    return handleMenuItem(fragment, item);
  }

  /**
   * Wraps LanguageSettingBinding's static inflate as a three-argument Kotlin function object for
   * the base class.
   */
  static final class LanguageSettingInflater extends FunctionReferenceImpl implements Function3 {
    public static final LanguageSettingInflater INSTANCE;

    LanguageSettingInflater() {
      super(3, LanguageSettingBinding.class, "inflate",
          "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Ljp/melnezo/app/databinding/FragmentLanguageSettingBinding;",
          0);
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
      // Unboxing p3 throws NullPointerException on a null third argument; wrong argument types
      // throw ClassCastException.
      return this.inflate((LayoutInflater)p1, (ViewGroup)p2, (Boolean)p3);
    }

    public final LanguageSettingBinding inflate(LayoutInflater p0, ViewGroup p1, boolean p2) {
      // A null inflater is rejected; the parent may be null.
      Intrinsics.checkNotNullParameter(p0, "p0");
      return LanguageSettingBinding.inflate(p0, p1, p2);
    }

    static {
      // Built once at class initialisation and shared by every instance.
      INSTANCE = new LanguageSettingInflater();
    }
  }
}
