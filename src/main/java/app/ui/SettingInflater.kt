package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * Binding factory for the base fragment; forwards all three arguments to SettingBinding.inflate.
 */
internal object SettingInflater : (LayoutInflater, ViewGroup?, Boolean) -> SettingBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): SettingBinding {
        return SettingBinding.inflate(inflater, container, attachToParent)
    }
}
