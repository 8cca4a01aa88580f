/*
 * Base for list items that holds an item id and enabled and selected flags, and gives empty view
 * lifecycle hooks that subclasses can override. Equality rests on the exact class plus the item
 * id, and the hash comes from the id alone. Changing the id of an item already stored in a hash
 * set or map means it can no longer be found there.
 */
package app.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import model.ItemModel;
import model.ViewHolderFactory;

import java.util.List;
import java.util.Objects;

public abstract class BaseItem implements ItemModel {

    /**
     * Stays RecyclerView.NO_ID until setItemId is called, so two unset items of the same class
     * compare equal.
     */
    private long itemId = RecyclerView.NO_ID;

    private ViewHolderFactory owner;

    private boolean enabled = true;

    private boolean selected;

    private boolean animationsEnabled = true;

    @Override
    public void onViewAttached(@NonNull RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {

    }

    @Override
    public boolean onFailedToRecycle(@NonNull RecyclerView.ViewHolder holder) {
        // Returning false tells RecyclerView not to recycle a view whose transient state blocked
        // recycling.
        return false;
    }

    @Override
    public long getItemId() {
        return itemId;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public void onViewDetached(@NonNull RecyclerView.ViewHolder holder) {

    }

    @Override
    public ViewHolderFactory getOwner() {
        return owner;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // Exact class match, not instanceof, so a subclass never equals a parent-typed item even
        // with the same id.
        if (!Objects.equals(getClass(),o.getClass())) return false;
        BaseItem other = (o instanceof BaseItem) ? (BaseItem) o : null;
        return other != null && getItemId() == other.getItemId();
    }

    @Override
    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    @Override
    public void bindWithPayloads(@NonNull RecyclerView.ViewHolder holder,
                                 @NonNull List<?> payloads) {

        // Copies the selected flag onto the item view so state-based drawables follow it; the
        // payloads are not read here.
        holder.itemView.setSelected(isSelected());


    }

    @Override
    public int hashCode() {
        return Long.hashCode(getItemId());
    }

}
