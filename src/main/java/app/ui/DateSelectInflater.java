package app.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import jb.q_2;

import kb.k_2;
import kb.m_2;

/**
 * Single shared adapter that builds DateSelectBinding from an inflater, a parent and an attach
 * flag. The attach argument is unboxed, so a null Boolean throws.
 */
final class DateSelectInflater extends k_2 implements q_2 {
    public static final DateSelectInflater INSTANCE = new DateSelectInflater();

    DateSelectInflater() {
        super(3, DateSelectBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Ljp/melnezo/app/view/fragment/FragmentDateSelect;", 0);
    }

    @Override
    public Object b(Object inflater, Object parent, Object attach) {
        return invoke((LayoutInflater) inflater, (ViewGroup) parent, (Boolean) attach);
    }

    public final DateSelectBinding invoke(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        m_2.g(layoutInflater, "p0");
        return DateSelectBinding.inflate(layoutInflater, viewGroup, z);
    }
}
