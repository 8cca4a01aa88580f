/*
 * Settings screen for one stored flag, visibleQR. setUpViews shows the saved value on a switch,
 * makes a tap on the settings row toggle that switch, and adds a menu item. The menu action writes
 * the switch state back to AppSettings, locks the host screen and shows a saved toast. Storage
 * must be set from outside before setUpViews runs.
 */
package app.ui;

import android.widget.Toast;

import jp.melnezo.app.R;
import jp.melnezo.app.common.utils.translated.TranslationHelpersKt;

import kotlin.jvm.internal.Intrinsics;

import app.prefs.AppSettings;

/**
 * 公開設定画面
 */
public class VisibleSettingFragment extends HiltVisibleSettingFragment {
    // DI
    public AppSettings storage;

    public VisibleSettingFragment() {
        super(VisibleSettingInflater.INSTANCE);
    }

    // 注入前に参照されると例外を投げる
    public final AppSettings getStorage() {
        AppSettings storage = this.storage;
        if (storage != null) {
            return storage;
        }
        Intrinsics.throwUninitializedPropertyAccessException("storage");
        return null;
    }

    @Override
    public void setUpViews() {
        TranslationHelpersKt.setFragmentTitleRes(this, R.string.visible_setting);
        hideHostLoading();
        setHostBackButtonVisible(true);

        ((FragmentVisibleSettingBinding) getBinding()).visibleSwitch.setChecked(getStorage().getVisibleQR());
        ((FragmentVisibleSettingBinding) getBinding()).settingsLayout.setOnClickListener(v -> clickSaveButton());
        MenuHelper.addMenu(this, R.menu.fragment_visible_setting, it -> saveSetting());
    }

    /**
     * performClick toggles the switch just as a tap would, but it saves nothing; only the menu
     * action persists the value.
     */
    protected final void clickSaveButton() {
        ((FragmentVisibleSettingBinding) getBinding()).visibleSwitch.performClick();
    }

    protected final boolean saveSetting() {
        // Writes the switch's current state every time, even when it is unchanged since load.
        getStorage().setVisibleQR(((FragmentVisibleSettingBinding) getBinding()).visibleSwitch.isChecked());
        lockHostScreen();
        Toast.makeText(getContext(), R.string.msg_save_complete, Toast.LENGTH_SHORT).show();
        return true;
    }

}
