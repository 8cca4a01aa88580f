/*
 * Function object passed to the fragment base as its view factory; invoke casts and unboxes its
 * three arguments and delegates to BaseTabBinding.inflate.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

final class DescendListInflater extends FunctionReferenceImpl implements Function3 {
    public static final DescendListInflater INSTANCE = new DescendListInflater();

    DescendListInflater() {
        super(3, BaseTabBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Ljp/melnezo/app/view/fragment/FragmentAttendDescendList;", 0);
    }

    @Override
    public Object invoke(Object layoutInflater, Object viewGroup, Object bool) {
        // The casts and the unboxing throw if the third argument is null or is not a Boolean.
        return inflate((LayoutInflater) layoutInflater, (ViewGroup) viewGroup, ((Boolean) bool).booleanValue());
    }

    public final BaseTabBinding inflate(LayoutInflater layoutInflater, ViewGroup p1, boolean z) {
        // A null inflater fails here with an exception that names it; the parent group may be
        // null.
        Intrinsics.checkNotNullParameter(layoutInflater, "p0");
        return BaseTabBinding.inflate(layoutInflater, p1, z);
    }
}
