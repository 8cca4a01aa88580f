/*
 * Singleton function reference used as the layout factory for QrFragment; invoke casts its three
 * arguments and calls FragmentQrBinding.inflate.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

final class QrFragmentInflater extends FunctionReferenceImpl implements Function3 {
	public static final QrFragmentInflater INSTANCE = new QrFragmentInflater();

    QrFragmentInflater() {
		// Arity 3 matches Function3; the name and signature strings describe the referenced
		// inflate method.
		super(3, FragmentQrBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Ljp/melnezo/app/view/fragment/FragmentQR;", 0);
	}

	@Override
	public Object invoke(Object inflater, Object parent, Object attachToParent) {
		// The Boolean is unboxed here, so a null third argument throws NullPointerException.
		return this.inflate((LayoutInflater)inflater, (ViewGroup)parent, (Boolean)attachToParent);
	}

    public final FragmentQrBinding inflate(LayoutInflater p0, ViewGroup parent, boolean attachToParent) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        return FragmentQrBinding.inflate(p0, parent, attachToParent);
    }
}
