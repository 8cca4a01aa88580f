/*
 * A Kotlin extension helper that builds a FragmentViewModelLazy bound to the given non-null
 * fragment.
 */
package app.lifecycle.ext;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public abstract class FragmentExtensionsKt {
    
    public static final FragmentViewModelLazy viewModelLazy(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        return new FragmentViewModelLazy(fragment);
    }
}
