/*
 * Function object that lets the base fragment inflate a DateSelectBinding through Function3. The
 * untyped invoke casts its three arguments, unboxing attach to a boolean, and forwards them to the
 * typed invoke. The typed invoke rejects a null inflater and calls DateSelectBinding.inflate.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

final class DateSelectInflater extends FunctionReferenceImpl implements Function3 {
    /**
     * Single shared instance, passed to the superclass constructor by DateSelectFragment.
     */
    public static final DateSelectInflater INSTANCE = new DateSelectInflater();

    DateSelectInflater() {
        super(3, DateSelectBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Ljp/melnezo/app/view/fragment/FragmentDateSelect;", 0);
    }

    @Override
    public Object invoke(Object inflater, Object parent, Object attach) {
        return invoke((LayoutInflater) inflater, (ViewGroup) parent, (boolean) attach);
    }

    public final DateSelectBinding invoke(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        Intrinsics.checkNotNullParameter(layoutInflater, "p0");
        return DateSelectBinding.inflate(layoutInflater, viewGroup, z);
    }
}
