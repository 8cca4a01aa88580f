/*
 * Function object handed to the fragment base as its view factory; invoke casts and unboxes its
 * three arguments and delegates to FragmentVisibleSettingBinding.inflate.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

final class VisibleSettingInflater extends FunctionReferenceImpl implements Function3 {
    public static final VisibleSettingInflater INSTANCE = new VisibleSettingInflater();

    VisibleSettingInflater() {
        super(3, FragmentVisibleSettingBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Ljp/melnezo/app/view/fragment/FragmentVisibleSetting;", 0);
    }

    @Override
    public Object invoke(Object layoutInflater, Object viewGroup, Object bool) {
        // Unboxing throws NullPointerException when the third argument is null, and the casts
        // throw on wrong types.
        return inflate((LayoutInflater) layoutInflater, (ViewGroup) viewGroup, ((Boolean) bool).booleanValue());
    }

    public final FragmentVisibleSettingBinding inflate(LayoutInflater layoutInflater, ViewGroup p1, boolean z) {
        // A null inflater is rejected here with an exception that names p0; the parent view group
        // may be null.
        Intrinsics.checkNotNullParameter(layoutInflater, "p0");
        return FragmentVisibleSettingBinding.inflate(layoutInflater, p1, z);
    }
}
