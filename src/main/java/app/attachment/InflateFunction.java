/*
 * Function object that wraps FragmentAttachViewerBinding.inflate so it can be passed where a
 * three-argument Kotlin function is expected, as AttachViewerFragment does with the shared
 * INSTANCE. invoke casts its untyped arguments and delegates to the typed inflate.
 */
package app.attachment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.ui.FragmentAttachViewerBinding;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.FunctionReferenceImpl;

final class InflateFunction extends FunctionReferenceImpl implements Function3 {
    public static final InflateFunction INSTANCE = new InflateFunction();

    InflateFunction() {
        // Arity 3 plus owner class, name and signature describe the referenced inflate method to
        // Kotlin.
        super(3, FragmentAttachViewerBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Ljp/melnezo/app/view/fragment/FragmentAttachViewer;", 0);
    }

    public final FragmentAttachViewerBinding inflate(LayoutInflater p0, ViewGroup p1, boolean p2) {
        return FragmentAttachViewerBinding.inflate(p0, p1, p2);
    }

    @Override
    public Object invoke(Object layoutInflater, Object viewGroup, Object bool) {
        // The Boolean is unboxed here, so a null flag throws NullPointerException.
        return inflate((LayoutInflater) layoutInflater, (ViewGroup) viewGroup, (Boolean) bool);
    }
}
