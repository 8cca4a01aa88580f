package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * Binding factory for the base fragment; forwards all three arguments to
 * MessageListBinding.inflate.
 */
internal object MessageListInflater : (LayoutInflater, ViewGroup?, Boolean) -> MessageListBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): MessageListBinding {
        return MessageListBinding.inflate(inflater, container, attachToParent)
    }
}
