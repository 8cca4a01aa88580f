/*
 * Screen that titles itself with the message string and fills a tabbed pager. setUpViews builds an
 * AttendancePagerAdapter from the child fragment manager and the context, installs it on the
 * BaseTabBinding's view pager, then links the tab layout to that pager.
 */
package app.ui;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import jp.melnezo.app.R;
import jp.melnezo.app.common.utils.translated.TranslationHelpersKt;

import kotlin.jvm.internal.Intrinsics;

import app.pager.AttendancePagerAdapter;

/**
 * 通知画面
 */
public class DescendListFragment extends HiltDescendListFragment {
    public DescendListFragment() {
        super(DescendListInflater.INSTANCE);
    }

    @Override
    public void setUpViews() {
        TranslationHelpersKt.setFragmentTitleRes(this, R.string.message);
        // The child fragment manager ties the pager's pages to this fragment rather than to its
        // activity.
        FragmentManager fragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "getChildFragmentManager(...)");
        // requireContext throws if the fragment is not attached, so setUpViews must run while it
        // is attached.
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
        AttendancePagerAdapter adapter = new AttendancePagerAdapter(fragmentManager, requireContext);
        ((BaseTabBinding) getBinding()).viewPager.setAdapter(adapter);
        ((BaseTabBinding) getBinding()).tabLayout.setupWithViewPager(((BaseTabBinding) getBinding()).viewPager);
    }
}
