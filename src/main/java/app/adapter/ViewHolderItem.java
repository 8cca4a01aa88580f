/*
 * A list item that is also its own view holder factory: createViewHolder inflates the layout named
 * by getLayoutRes and hands the view to createHolder. Subclasses supply only the layout and the
 * holder.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import model.ViewHolderFactory;

/**
 * リストビューに記載する項目の基底クラス
 */

public abstract class ViewHolderItem extends BaseItem implements ViewHolderFactory {


    /**
     * Creates the view holder for the inflated item view.
     */
    public abstract RecyclerView.ViewHolder createHolder(View view);

    public abstract @LayoutRes
    int getLayoutRes();

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull ViewGroup parent) {
        Context ctx = parent.getContext();
        return createHolder(inflateItemView(ctx, parent));
    }

    public View inflateItemView(Context ctx, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent is
        // still passed so the root's layout params are built for it.
        return LayoutInflater.from(ctx).inflate(getLayoutRes(), parent, false);
    }

}
