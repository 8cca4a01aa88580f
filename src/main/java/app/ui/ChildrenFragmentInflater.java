/*
 * Passes the fragment's inflate request straight to ChildrenBinding.inflate; BaseFragment receives
 * the shared INSTANCE as a function of inflater, parent and attach flag.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class ChildrenFragmentInflater implements Function3<LayoutInflater, ViewGroup, Boolean, ChildrenBinding> {
    public static final ChildrenFragmentInflater INSTANCE = new ChildrenFragmentInflater();

    ChildrenFragmentInflater() {
        super();
    }

    @Override
    public ChildrenBinding invoke(LayoutInflater p1, ViewGroup p2, Boolean p3) {
        return inflate(p1, p2, p3);
    }

    /**
     * The boxed Boolean from invoke is unboxed here, so a null flag would throw.
     */
    public final ChildrenBinding inflate(LayoutInflater p1, ViewGroup p2, boolean p3) {
        return ChildrenBinding.inflate(p1, p2, p3);
    }
}
