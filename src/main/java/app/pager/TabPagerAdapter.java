/*
 * Feeds the message tab pager. Two fixed tabs, All and Clip, come first, followed by one tab per
 * stored category in query order, and every title goes through TranslateUtils. The adapter tracks
 * the fragment the pager marks as primary. A refresh asked for before any primary exists is held
 * in pendingPrimary and runs as soon as setPrimaryItem supplies a fragment.
 */
package app.pager;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.apiclient.DataQueries;
import app.childcare.data.CategoryModel2;
import app.ui.MessageTabFragment;

import java.util.List;

import jp.melnezo.app.R;
import jp.melnezo.app.common.utils.translated.TranslateUtils;

import kotlin.jvm.internal.Intrinsics;

public final class TabPagerAdapter extends FragmentPagerAdapter {
    private final Context context;
    private List<CategoryModel2> items = DataQueries.queries.findAllOrdered();
    private MessageTabFragment currentFragment;

    /**
     * Only the length matters here. The two leading pages get negative category ids computed from
     * their position.
     */
    private final Long[] specialIds = {-2L, -1L};
    /**
     * Set when refreshCurrent finds no current fragment, and cleared once setPrimaryItem runs the
     * deferred loadNextPage.
     */
    private boolean pendingPrimary;

    public TabPagerAdapter(FragmentManager fm, Context context) {
        super(fm, 1);
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public final void refreshCurrent() {
        MessageTabFragment currentFragment = this.currentFragment;
        if (currentFragment == null) {
            this.pendingPrimary = true;
            return;
        }
        MessageTabFragment messageTabFragment = this.currentFragment;
        if (messageTabFragment != null) {
            messageTabFragment.loadNextPage();
        }
    }

    public int getCount() {
        // For example, 3 categories give 5 pages.
        return items.size() + specialIds.length;
    }

    public Fragment getItem(int position) {
        // Position 0 gives -2 and position 1 gives -1, and these are passed as category ids.
        // Position 2 maps to items[0] and uses its id.
        int categoryId = position - specialIds.length;
        return MessageTabFragment.Companion.newBuilder()
                .setCategoryId(categoryId < 0 ? categoryId : (long) items.get(categoryId).getId()).build();
    }

    public CharSequence getPageTitle(int position) {
        CharSequence title;
        TranslateUtils translator = TranslateUtils.Companion.getInstance();
        int index = position - specialIds.length;
        // -2 is the All tab and -1 is the Clip tab.
        if (index == -2) {
            title = context.getString(R.string.all);
        } else if (index == -1) {
            title = context.getString(R.string.clip);
        } else if (index < 0 || index > getCount() - specialIds.length) {
            title = super.getPageTitle(position);
            if (title == null) {
                title = "";
            }
        } else {
            title = items.get(position - specialIds.length).getName();
            if (title == null) {
                title = "";
            }
        }
        // The raw or localized title is used as the lookup key for the translation.
        return translator.lookup(title.toString());
    }

    public void setPrimaryItem(ViewGroup container, int position, Object obj) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(obj, "obj");
        super.setPrimaryItem(container, position, obj);
        // The cast holds because getItem only creates MessageTabFragment pages.
        MessageTabFragment fragment = (MessageTabFragment) obj;
        this.currentFragment = fragment;
        if (this.pendingPrimary) {
            this.pendingPrimary = false;
            MessageTabFragment fragment2 = this.currentFragment;
            if (fragment2 != null) {
                fragment2.loadNextPage();
            }
        }
    }
}
