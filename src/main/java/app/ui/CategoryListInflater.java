/*
 * Singleton Function3 that lets BaseViewBindingFragment call ItemListBinding.inflate; invoke casts
 * its untyped arguments and delegates through inflateItems.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

final class CategoryListInflater extends FunctionReferenceImpl implements Function3 {
    public static final CategoryListInflater INSTANCE = new CategoryListInflater();

    CategoryListInflater() {
        // The arity 3, owner class, method name and signature describe the inflate method this
        // reference stands for.
        super(3, ItemListBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Ljp/melnezo/app/view/fragment/FragmentItemList;", 0);
    }

    @Override // kotlin.jvm.functions.Function3
    public Object invoke(Object layoutInflater, Object viewGroup, Object z) {
        // Unboxing the Boolean means a null third argument throws.
        return inflateItems((LayoutInflater) layoutInflater, (ViewGroup) viewGroup, (Boolean) z);
    }

    public final ItemListBinding inflateItems(LayoutInflater p1, ViewGroup p2, boolean p3) {
        Intrinsics.checkNotNullParameter(p1, "p0");
        return ItemListBinding.inflate(p1, p2, p3);
    }
}
