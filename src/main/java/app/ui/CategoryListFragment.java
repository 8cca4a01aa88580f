/*
 * Shows a one-column list from which the user picks either an entry of
 * DataQueries.queries.findAll() or a leave reason of one category, and hands the chosen id back to
 * the target fragment. Builder, reached through Companion.create(), writes the three mode values
 * into the fragment's argument Bundle, and setUpViews reads them back through the arg getters to
 * choose the title and the list contents. A click goes through onItemClick to onItemSelected,
 * which stores the id in the target fragment's own arguments and then presses back. The id is
 * recorded only if the caller set a target fragment that has an arguments Bundle.
 */
package app.ui;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import app.apiclient.DataQueries;
import app.childcare.data.AttendanceCategoryTable;
import app.childcare.data.LeaveReason;
import app.childcare.data.ReasonCategory;
import com.github.gfx.android.orma.ColumnDef;

import jp.melnezo.app.R;
import jp.melnezo.app.common.utils.translated.TranslationHelpersKt;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * The "category" flag takes precedence over "reason" for both the title and the list contents;
 * with neither flag set the list is empty.
 */
public class CategoryListFragment extends BaseViewBindingFragment {

    public static final Companion Companion = new Companion(null);

    public CategoryListFragment() {
        // The inflater produces an ItemListBinding, which setUpViews relies on when it casts
        // getBinding().
        super(CategoryListInflater.INSTANCE);
    }

    /**
     * Ignores the click when the AdapterView is null or has no item at position, so onItemSelected
     * never receives null.
     */
    private static final void onItemClick(CategoryListFragment fragment, AdapterView parent, View view, int position, long id) {
        Object obj;
        if (!(parent == null || (obj = parent.getItemAtPosition(position)) == null)) {
            fragment.onItemSelected(obj);
        }
    }

    protected final boolean isCategoryArg() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            return arguments.getBoolean("category");
        }
        return false;
    }

    /**
     * Returns 0 when the fragment has no arguments or the key is absent.
     */
    protected final long getCategoryIdArg() {
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            return arguments.getLong("categoryId");
        }
        return 0;
    }

    protected final boolean isReasonArg() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            return arguments.getBoolean("reason");
        }
        return false;
    }

    /**
     * The item's type decides the key, not the list mode: a ReasonCategory id goes under
     * "category" and a LeaveReason id goes under "reason" in the target fragment's Bundle. Picking
     * the placeholder row writes -1 under "reason".
     */
    protected final void onItemSelected(Object value) {
        Intrinsics.checkNotNullParameter(value, "value");
        ReasonCategory category = value instanceof ReasonCategory ? (ReasonCategory) value : null;
        if (!(category == null)) {
            Fragment targetFragment = getTargetFragment();
            Bundle args = targetFragment != null ? targetFragment.getArguments() : null;
            if (args != null) {
                args.putLong("category", category.getId());
            }
        }
        LeaveReason leaveReason = value instanceof LeaveReason ? (LeaveReason) value : null;
        if (!(leaveReason == null)) {
            Fragment targetFragment2 = getTargetFragment();
            Bundle args2 = targetFragment2 != null ? targetFragment2.getArguments() : null;
            if (args2 != null) {
                args2.putLong("reason", leaveReason.getId());
            }
        }
        // Runs for every value, so the screen closes even when nothing was written back.
        ComponentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Override
    public void setUpViews() {
        List items;
        // Example: category=true and reason=true give R.string.message and the findAll list, the
        // same result as category alone.
        TranslationHelpersKt.setFragmentTitleRes(this, isCategoryArg() ? R.string.message : isReasonArg() ? R.string.reason : R.string.app_name);
        setHostBackButtonVisible(true);
        if (isCategoryArg()) {
            items = DataQueries.queries.findAll();
        } else if (isReasonArg()) {
            DataQueries.DataQueryHelper dataQueryHelper = DataQueries.queries;
            ColumnDef column = AttendanceCategoryTable.INSTANCE.idColumn;
            Intrinsics.checkNotNullExpressionValue(column, "id");
            // Loads the ReasonCategory whose id column equals the categoryId argument.
            ReasonCategory byColumn = dataQueryHelper.findByColumn(column, "=", getCategoryIdArg());
            // Throws if no row matches that id, so reason mode needs a categoryId that exists.
            Intrinsics.checkNotNull(byColumn);
            // Copies the reasons into a new mutable list, so the placeholder can be inserted
            // without touching the category's own list.
            items = CollectionsKt.toMutableList(byColumn.getReasons());
            // Placeholder row with id -1 and the un_select text, inserted at index 0 so it is
            // always listed first.
            LeaveReason leaveReason = new LeaveReason();
            leaveReason.setId(-1);
            leaveReason.setName(getString(R.string.un_select));
            items.add(0, leaveReason);
        } else {
            items = new ArrayList<>();
        }
        ((ItemListBinding) getBinding()).listView.setAdapter(new ArrayAdapter(requireContext(), R.layout.simple_list_item_ccw, items));
        ((ItemListBinding) getBinding()).listView.setOnItemClickListener((parent, view, position, id) -> CategoryListFragment.onItemClick(CategoryListFragment.this, parent, view, position, id));
    }

    /**
     * Carries the three argument values; build() copies them into a new Bundle under the same keys
     * that the fragment's arg getters read.
     */
    public static final class Builder {
        private boolean category;
        private long categoryId;
        private boolean reason;

        public Builder(boolean category2, long categoryId2, boolean reason2) {
            this.category = category2;
            this.categoryId = categoryId2;
            this.reason = reason2;
        }

        /**
         * Bit flags in i select defaults: bit 1 gives category=false, bit 2 gives categoryId=0 and
         * bit 4 gives reason=false. create() passes 7, so all three defaults apply whatever z, j
         * and z2 hold.
         */
        public Builder(boolean z, long j, boolean z2, int i, DefaultConstructorMarker defaultConstructorMarker) {
            this((i & 1) != 0 ? false : z, (i & 2) != 0 ? 0 : j, (i & 4) != 0 ? false : z2);
        }

        /**
         * Each call makes a new fragment and Bundle, so one Builder can build several fragments.
         */
        public final CategoryListFragment build() {
            CategoryListFragment fragment = new CategoryListFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("category", this.category);
            bundle.putBoolean("reason", this.reason);
            bundle.putLong("categoryId", this.categoryId);
            fragment.setArguments(bundle);
            return fragment;
        }

        public final Builder setCategory(boolean v) {
            this.category = v;
            return this;
        }

        public final Builder setCategoryId(long v) {
            this.categoryId = v;
            return this;
        }

        public final Builder setReason(boolean v) {
            this.reason = v;
            return this;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Builder)) {
                return false;
            }
            Builder builder = (Builder) other;
            if (this.category != builder.category) {
                return false;
            }
            if (this.categoryId != builder.categoryId) {
                return false;
            }
            return this.reason == builder.reason;
        }

        @Override
        public int hashCode() {
            return (((Boolean.hashCode(this.category) * 31) + Long.hashCode(this.categoryId)) * 31) + Boolean.hashCode(this.reason);
        }

        @Override
        public String toString() {
            return "Builder(category=" + this.category + ", categoryId=" + this.categoryId + ", reason=" + this.reason + ")";
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final Builder create() {
            return new Builder(false, 0, false, 7, null);
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
