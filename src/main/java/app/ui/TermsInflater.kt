package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * Binding factory for the base fragment; forwards all three arguments to FragmentTerms.inflate.
 */
internal object TermsInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentTerms {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): FragmentTerms {
        return FragmentTerms.inflate(inflater, container, attachToParent)
    }
}
