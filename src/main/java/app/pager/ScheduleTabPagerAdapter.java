/*
 * Shows two contact tabs for one child, one per ScheduleTab constant, each a ContactFragment built
 * from the tab and the stored child id. The page position is passed to fromCode as if it were a
 * tab code, so the page order comes from the code lookup, not from the enum order. clearFragments
 * empties the known list and notifies the pager, and getItemPosition then lets every page be
 * recreated. setChildId should run before that so the new pages get the new id.
 */
package app.pager;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.ui.ContactFragment;
import jp.melnezo.app.common.utils.translated.TranslationHelpersKt;

import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ScheduleTabPagerAdapter extends FragmentStatePagerAdapter {
    private final Context context;
    /**
     * Zero until setChildId runs; only pages built after a change see the new value.
     */
    private long childId;
    private final ArrayList fragments = new ArrayList();

    public ScheduleTabPagerAdapter(FragmentManager fm, Context context) {
        super(fm, 1);
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public final void clearFragments() {
        this.fragments.clear();
        this.notifyDataSetChanged();
    }

    public final void setChildId(long childId) {
        this.childId = childId;
    }

    public int getCount() {
        // Two pages, one per constant.
        return ScheduleTabPagerAdapter.ScheduleTab.values().length;
    }

    public Fragment getItem(int position) {
        // Position 0 matches no code and falls back to HOME; position 1 matches NURSERY's code 1.
        // So page 0 is HOME and page 1 is NURSERY.
        return ContactFragment.Companion.builder().setTab(ScheduleTabPagerAdapter.ScheduleTab.Companion.fromCode(position)).setChildId(this.childId).build();
    }

    // -1 keeps a known fragment, -2 makes the pager recreate it
    public int getItemPosition(Object object) {
        Intrinsics.checkNotNullParameter(object, "object");
        return (CollectionsKt.contains(this.fragments, (Fragment)object)) ? -1 : -2;
    }

    public CharSequence getPageTitle(int position) {
        // Titles use the same lookup, so each tab's title matches its page: position 0 gives
        // HOME's title and position 1 gives NURSERY's.
        return ScheduleTabPagerAdapter.ScheduleTab.Companion.fromCode(position).getTitle();
    }

    public static enum ScheduleTab {
        /**
         * The codes are not the ordinals: HOME is 2 and NURSERY is 1, and fromCode matches on
         * these values.
         */
        HOME(2),
        NURSERY(1);

        private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
        public static final ScheduleTab.Companion Companion = new ScheduleTab.Companion(null);
        private final int code;

        private ScheduleTab(int code) {
            this.code = code;
        }

        public final int getCode() {
            return this.code;
        }

        // For Kotlin callers, which see the nested class Companion rather than the field
        public static ScheduleTab fromCode(int code) {
            return Companion.fromCode(code);
        }

        /**
         * Each title goes through translate. The default throws if a constant is added without its
         * own case.
         */
        public final String getTitle() {
            switch (this) {
                case HOME:
                    return TranslationHelpersKt.translate("家庭から");
                case NURSERY:
                    return TranslationHelpersKt.translate("園から");
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        public static final class Companion {
            private Companion() {
            }

            // an unknown code falls back to HOME
            public final ScheduleTabPagerAdapter.ScheduleTab fromCode(int code) {
                Object result;
                // The labeled block exits with the first tab whose code matches. Falling out of
                // the loop leaves null, which becomes HOME below, so a code of 2 and an unknown
                // code of 7 both give HOME.
                search: {
                    ScheduleTab[] tabs = ScheduleTab.values();
                        int i = 0;

                        for (int length = tabs.length;  i<length; ++i) {
                            ScheduleTab tab = tabs[i];
                            if (tab.getCode() == code) {
                                result = tab;
                                break search;
                            }
                        }

                    result = null;
                }

                ScheduleTabPagerAdapter.ScheduleTab found = (ScheduleTabPagerAdapter.ScheduleTab)result;
                return found != null ? found : ScheduleTabPagerAdapter.ScheduleTab.HOME;
            }

            public Companion(DefaultConstructorMarker $constructor_marker) {
                this();
            }
        }
    }
}
