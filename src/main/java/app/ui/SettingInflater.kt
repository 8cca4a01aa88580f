package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * Binding factory for the base fragment; forwards all three arguments to FragmentSetting.inflate.
 */
internal object SettingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentSetting {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): FragmentSetting {
        return FragmentSetting.inflate(inflater, container, attachToParent)
    }
}
