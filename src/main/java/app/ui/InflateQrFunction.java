/*
 * Kotlin function reference to ChildQrBinding.inflate, used as the three-argument inflater that
 * ChildQrFragment hands its base class through INSTANCE.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

final class InflateQrFunction extends FunctionReferenceImpl implements Function3 {
   public static final InflateQrFunction INSTANCE = new InflateQrFunction();

   InflateQrFunction() {
      super(3, ChildQrBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Ljp/melnezo/app/view/fragment/FragmentChildQR;", 0);
   }

   @Override
   public Object invoke(Object p1, Object p2, Object p3) {
      // The third argument must be a non-null Boolean, or unboxing throws NullPointerException.
      return this.inflate((LayoutInflater)p1, (ViewGroup)p2, ((Boolean)p3).booleanValue());
   }

   public final ChildQrBinding inflate(LayoutInflater p0, ViewGroup p1, boolean p2) {
      // Only the inflater is checked; the parent may be null.
      Intrinsics.checkNotNullParameter(p0, "p0");
      return ChildQrBinding.inflate(p0, p1, p2);
   }
}
