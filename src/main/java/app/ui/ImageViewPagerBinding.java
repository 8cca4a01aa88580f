package app.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.f_2;
import androidx.databinding.i_2;

import jp.melnezo.app.R;

/**
 * Supplies the views of ChildQrBinding from five slots, with slot 0 holding the root
 * ConstraintLayout.
 */
public class ImageViewPagerBinding extends ChildQrBinding {

    private static final i_2.i_3 sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 1);
        sViewsWithIds.put(R.id.view_pager, 2);
        sViewsWithIds.put(R.id.prev, 3);
        sViewsWithIds.put(R.id.next, 4);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    private long mDirtyFlags = -1;

    public ImageViewPagerBinding(f_2 bindingComponent, @NonNull View root) {
        this(bindingComponent, root, i_2.D(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ImageViewPagerBinding(f_2 bindingComponent, View root, Object[] bindings) {
        // Argument order is not slot order: qrImage gets slot 1, contentFrame slot 4 (R.id.next),
        // footerFrame slot 3 (R.id.prev) and pager slot 2.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        I(root);
        A();
    }

    @Override
    public void A() {
        synchronized(this) {
                // This binding uses only bit 0x1. y() reports pending work until n() clears it.
                mDirtyFlags = 0x1L;
        }
        G();
    }

    @Override
    public boolean y() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean J(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void n() {
        // This layout has no bound expressions; only the dirty flags are cleared.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
