/*
 * Shows one QR page per child in a ViewPager and keeps the arrow views, the window and the
 * activity intent in step with the visible page. The child list is read once at construction.
 * setupViewPager builds the adapter from that list, picks the start page from the intent's
 * child_id extra and wires the two arrows, which move one page at a time. An inner relay toggles
 * the arrows on each selection, writes the selected id back to the intent and forwards scroll
 * progress to page fragments that implement OnPageChangeListener. onDestroyView resets the
 * window's keep-on flag and brightness.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.childcare.data.ChildRecord;
import app.childcare.data.FunctionItem;
import app.pager.ChildrenPagerAdapter;
import app.apiclient.DataQueries;

import java.util.Iterator;
import java.util.List;

import jp.melnezo.app.R;
import jp.melnezo.app.common.utils.translated.TranslationHelpersKt;

import kotlin.jvm.internal.Intrinsics;

public class ChildQrFragment extends ChildQrFragmentBase {

  private PageChangeRelay pageListener = new PageChangeRelay();
  private final List<ChildRecord> children;

  public ChildQrFragment() {
    super(InflateQrFunction.INSTANCE);
    // Queried once; setupViewPager and findTitleById both read this list, so pages and lookups
    // agree until the fragment is recreated.
    children = FunctionItem.Companion.findFunctionsFor(DataQueries.queries.findAllSorted(), FunctionItem.Key.qr, FunctionItem.Level.None);
  }

  /**
   * Scans linearly and returns the QR image of the first child with this id, or null when none
   * matches or the list is empty.
   */
  public final String findTitleById(long id) {
    Iterator<ChildRecord> iterator = this.children.iterator();

    Object found;
    while(true) {
      if (iterator.hasNext()) {
        Object element = iterator.next();
        ChildRecord child = (ChildRecord)element;
        if (child.getChildId() != id) {
          continue;
        }

        found = element;
        break;
      }

      found = null;
      break;
    }

    ChildRecord record = (ChildRecord)found;
    return record != null ? record.getQrImage() : null;
  }

  private static final void onPreviousClicked(ChildQrFragment fragment, View view) {
    fragment.showPreviousPage();
  }

  private static final void onNextClicked(ChildQrFragment fragment, View view) {
    fragment.showNextPage();
  }

  protected final void showNextPage() {
    // Recording the current page first matters because a programmatic scroll sends the relay no
    // drag state. Moving from page 2 reports position 2, which is not below lastPosition 2, so
    // page 3 is treated as the arriving page. On the last page, ViewPager clamps the index past
    // the end.
    pageListener.setLastPosition(((ChildQrBinding)this.getBinding()).pager.getCurrentItem());
    ((ChildQrBinding)this.getBinding()).pager.setCurrentItem(pageListener.getLastPosition() + 1, true);
  }

  protected final void showPreviousPage() {
    // Moving back from page 2 reports position 1, which is below lastPosition 2, so page 1 is
    // treated as arriving; on page 0, the request for -1 is clamped to 0.
    pageListener.setLastPosition(((ChildQrBinding)this.getBinding()).pager.getCurrentItem());
    ((ChildQrBinding)this.getBinding()).pager.setCurrentItem(pageListener.getLastPosition() - 1, true);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    WindowManager.LayoutParams params = null;
    Activity activity = this.getActivity();
    Window window;
    if (activity != null) {
      Window flagsWindow = activity.getWindow();
      if (flagsWindow != null) {
        // drop FLAG_KEEP_SCREEN_ON
        flagsWindow.clearFlags(128);
      }
    }

    Activity attributesActivity = this.getActivity();
    if (attributesActivity != null && (window = attributesActivity.getWindow()) != null) {
      params = window.getAttributes();
    }

    if (params != null) {
      // restore the system brightness
      params.screenBrightness = -1.0F;
    }

    activity = this.getActivity();
    if (activity != null) {
      Window targetWindow = activity.getWindow();
      if (targetWindow != null) {
        targetWindow.setAttributes(params);
      }
    }

  }

  @Override
  public void setupViewPager() {
    TranslationHelpersKt.setFragmentTitleRes(this, R.string.qr);
    FragmentManager childFragmentManager = this.getChildFragmentManager();
    Intrinsics.checkNotNullExpressionValue(childFragmentManager, "getChildFragmentManager(...)");
    List<ChildRecord> children = this.children;
    // The offscreen limit set just below equals the page count, so every page stays instantiated
    // and the relay can find any neighbour's fragment by tag.
    ChildrenPagerAdapter adapter = new ChildrenPagerAdapter(childFragmentManager, children);
    ((ChildQrBinding)this.getBinding()).pager.setAdapter(adapter);
    ((ChildQrBinding)this.getBinding()).pager.setOffscreenPageLimit(adapter.getCount());
    ((ChildQrBinding)this.getBinding()).pager.addOnPageChangeListener(pageListener);
    View nextView = ((ChildQrBinding)this.getBinding()).contentFrame;
    int visibility;
    // contentFrame is the next arrow: VISIBLE (0) with two or more pages, otherwise INVISIBLE (4),
    // which keeps its space in the layout.
    if (1 < adapter.getCount()) {
      visibility = 0;
    } else {
      visibility = 4;
    }

    nextView.setVisibility(visibility);
    long id = 0L;
    Activity act = this.getActivity();
    if (act != null) {
      Intent intent = act.getIntent();
      if (intent != null) {
        id = intent.getLongExtra("child_id", 0L);
      }
    }

    // Picks the first page whose item id equals child_id; for example, ids 5, 9, 12 with child_id
    // 9 give page 1. No match, or a missing extra read as 0 when no item has id 0, gives page 0.
    Iterable pages = kotlin.ranges.RangesKt.until(0, adapter.getCount());
    Iterator pageIterator = pages.iterator();

    Object found;
    while(true) {
      if (pageIterator.hasNext()) {
        Object element = pageIterator.next();
        int page = ((Number)element).intValue();
        if (adapter.getItemId(page) != id) {
          continue;
        }

        found = element;
        break;
      }

      found = null;
      break;
    }

    // The relay is registered before the page is set, so a start page other than 0 fires
    // onPageSelected and the arrows are set for that page.
    Integer foundPage = (Integer)found;
    int currentPage;
    if (foundPage != null) {
      currentPage = foundPage;
    } else {
      currentPage = 0;
    }

    ((ChildQrBinding)this.getBinding()).pager.setCurrentItem(currentPage);
    ((ChildQrBinding)this.getBinding()).footerFrame.setOnClickListener(view -> onPreviousClicked(this, view));
    ((ChildQrBinding)this.getBinding()).contentFrame.setOnClickListener(view -> onNextClicked(this, view));
  }

  /**
   * Forwards each scroll to the fragment of the page being approached and to the fragment of the
   * page at rest, looking both up again by tag on every event.
   */
  private final class PageChangeRelay implements ViewPager.OnPageChangeListener {
    private ViewPager.OnPageChangeListener previousListener;
    private ViewPager.OnPageChangeListener settledListener;
    private ViewPager.OnPageChangeListener nextListener;
    /**
     * Page that was current when the last drag began or an arrow was tapped; onPageScrolled
     * compares against it to tell backward from forward movement.
     */
    private int lastPosition;

    private final ViewPager.OnPageChangeListener getListenerForPage(int page) {
      androidx.viewpager.widget.PagerAdapter adapter = ((ChildQrBinding)ChildQrFragment.this.getBinding()).pager.getAdapter();
      ChildrenPagerAdapter pagerAdapter;
      if (adapter instanceof ChildrenPagerAdapter) {
        pagerAdapter = (ChildrenPagerAdapter)adapter;
      } else {
        pagerAdapter = null;
      }

      String itemKey;
      if (pagerAdapter != null) {
        itemKey = String.valueOf(pagerAdapter.getItemId(page));
      } else {
        itemKey = String.valueOf(page);
      }

      // tag under which the pager adapter registers the page's fragment
      String tag = "android:switcher:" + R.id.view_pager + ":" + itemKey;
      Fragment fragment = ChildQrFragment.this.getChildFragmentManager().findFragmentByTag(tag);
      return fragment instanceof ViewPager.OnPageChangeListener ? (ViewPager.OnPageChangeListener)fragment : null;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
      // ViewPager reports the left page of the visible pair, so a position below lastPosition
      // means moving back with that page arriving; otherwise the page to its right arrives.
      if (position < this.lastPosition) {
        this.nextListener = null;
        this.previousListener = getListenerForPage(position);
      } else {
        this.previousListener = null;
        this.nextListener = getListenerForPage(position + 1);
      }

      ViewPager.OnPageChangeListener listener = this.previousListener;
      if (listener != null) {
        listener.onPageScrolled(position, 1 - offset, offsetPixels);
      }

      listener = this.nextListener;
      if (listener != null) {
        listener.onPageScrolled(position, offset, offsetPixels);
      }

      listener = this.settledListener;
      if (listener != null) {
        float settledOffset;
        // The page at rest gets the share of it still on screen: forward at offset 0.25 gives
        // 0.75, backward at offset 0.8 gives 0.8, and no listening neighbour gives 1.
        if (this.nextListener != null) {
          settledOffset = 1 - offset;
        } else {
          settledOffset = this.previousListener != null ? offset : 1.0F;
        }

        listener.onPageScrolled(position, settledOffset, offsetPixels);
      }

      // Zero offset and zero pixels mean the pager rests exactly on a page, so the neighbours are
      // dropped and the current page's fragment gets the idle state 0.
      if (offset == 0.0F && offsetPixels == 0) {
        this.nextListener = null;
        this.previousListener = null;
        this.settledListener = getListenerForPage(((ChildQrBinding)ChildQrFragment.this.getBinding()).pager.getCurrentItem());
        listener = this.settledListener;
        if (listener != null) {
          listener.onPageScrollStateChanged(0);
        }
      }

    }

    public final int getLastPosition() {
      return this.lastPosition;
    }

    public final void setLastPosition(int lastPosition) {
      this.lastPosition = lastPosition;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
      // State 1 is dragging and 0 is idle; state 2, settling, changes nothing.
      if (state != 0) {
        if (state == 1) {
          this.lastPosition = ((ChildQrBinding)ChildQrFragment.this.getBinding()).pager.getCurrentItem();
        }

      } else {
        this.previousListener = null;
        this.nextListener = null;
        this.settledListener = getListenerForPage(((ChildQrBinding)ChildQrFragment.this.getBinding()).pager.getCurrentItem());
        ViewPager.OnPageChangeListener listener = this.settledListener;
        if (listener != null) {
          listener.onPageScrollStateChanged(state);
        }
      }

    }

    @Override
    public void onPageSelected(int position) {
      androidx.viewpager.widget.PagerAdapter adapter = ((ChildQrBinding)ChildQrFragment.this.getBinding()).pager.getAdapter();
      Integer lastPage;
      if (adapter != null) {
        lastPage = adapter.getCount() - 1;
      } else {
        lastPage = null;
      }

      View nextView;
      int visibility;
      // footerFrame is the previous arrow and contentFrame the next: the first page shows only
      // next, the last page only previous, and others both; position 0 is tested first.
      if (position == 0) {
        ((ChildQrBinding)ChildQrFragment.this.getBinding()).footerFrame.setVisibility(4);
        nextView = ((ChildQrBinding)ChildQrFragment.this.getBinding()).contentFrame;
        visibility = 0;
        nextView.setVisibility(visibility);
      } else if (lastPage != null && position == lastPage) {
        ((ChildQrBinding)ChildQrFragment.this.getBinding()).footerFrame.setVisibility(0);
        nextView = ((ChildQrBinding)ChildQrFragment.this.getBinding()).contentFrame;
        visibility = 4;
        nextView.setVisibility(visibility);
      } else {
        ((ChildQrBinding)ChildQrFragment.this.getBinding()).footerFrame.setVisibility(0);
        nextView = ((ChildQrBinding)ChildQrFragment.this.getBinding()).contentFrame;
        visibility = 0;
        nextView.setVisibility(visibility);
      }

      adapter = ((ChildQrBinding)ChildQrFragment.this.getBinding()).pager.getAdapter();
      ChildrenPagerAdapter pagerAdapter;
      if (adapter instanceof ChildrenPagerAdapter) {
        pagerAdapter = (ChildrenPagerAdapter)adapter;
      } else {
        pagerAdapter = null;
      }

      // setupViewPager reads child_id to choose its start page, so storing the selected id here
      // makes a later setup reopen the same child.
      if (pagerAdapter != null) {
        Activity activity = ChildQrFragment.this.getActivity();
        if (activity != null) {
          Intent intent = activity.getIntent();
          if (intent != null) {
            intent.putExtra("child_id", pagerAdapter.getItemId(position));
          }
        }
      }
    }

    public PageChangeRelay() {
    }
  }
}
