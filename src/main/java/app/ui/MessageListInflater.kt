package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * Binding factory for the base fragment; forwards all three arguments to
 * FragmentMessageList.inflate.
 */
internal object MessageListInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentMessageList {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): FragmentMessageList {
        return FragmentMessageList.inflate(inflater, container, attachToParent)
    }
}
