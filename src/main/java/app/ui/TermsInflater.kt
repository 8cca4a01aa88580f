/*
 * Binding factory handed to the fragment base class; it forwards all three arguments unchanged to
 * TermsBinding.inflate.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup

internal object TermsInflater : (LayoutInflater, ViewGroup?, Boolean) -> TermsBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): TermsBinding {
        return TermsBinding.inflate(inflater, container, attachToParent)
    }
}
