package util;

import android.content.Context;
import android.widget.ListView;

import app.pager.ChildrenAdapter;
import kotlin.jvm.internal.Intrinsics;

/**
 * Binding adapter of the children list (fragment_children): installs the adapter that
 * ChildrenFragment fills with the stored children.
 */
public final class ListViewBindings {
    private ListViewBindings() {
    }

    /**
     * Each call sets a new, empty ChildrenAdapter.
     */
    public static void bindList(ListView listView, Object id) {
        Intrinsics.checkNotNullParameter(listView, "<this>");
        Context context = listView.getContext();
        listView.setAdapter(new ChildrenAdapter(context));
    }
}
