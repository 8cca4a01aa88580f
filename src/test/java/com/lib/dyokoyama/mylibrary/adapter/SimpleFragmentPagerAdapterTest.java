/*
 * Puts a ViewPager into a Robolectric activity with an anonymous SimpleFragmentPagerAdapter over
 * "a", "b" and "c", and runs the main looper so the pager's fragment transactions commit.
 * Fragments are looked up by tags built from "page:%d" with each item's id. After the first item
 * is removed, the assertions show that the tags follow the stable ids rather than the positions.
 * The surviving fragment is reused and gets a single update call.
 */
package com.lib.dyokoyama.mylibrary.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The adapter keys page fragments by a stable id, so removing a page keeps the others' fragments. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SimpleFragmentPagerAdapterTest {

    /**
     * Page records the item the adapter gives it; changeInstance replaces that item, and update
     * only counts its calls so the test can check how often an existing fragment was refreshed.
     */
    public static class Page extends Fragment implements SimpleFragmentPagerAdapter.OnPagerAdapterListener<String> {
        String item;
        int updates;
        @Override public String get() { return item; }
        @Override public boolean checkInstance(SimpleFragmentPagerAdapter<String> adapter) { return true; }
        @Override public void changeInstance(SimpleFragmentPagerAdapter<String> adapter, String object) { item = object; }
        @Override public void update(String object) { updates++; }
    }

    @Test
    public void removingAPageKeepsTheFragmentsOfTheOthers() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        ViewPager pager = new ViewPager(activity);
        // A generated id gives the pager a container id that the fragment transactions can add
        // pages into.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        FragmentManager fm = activity.getSupportFragmentManager();
        SimpleFragmentPagerAdapter<String> adapter = new SimpleFragmentPagerAdapter<String>(
                fm, "page:%d", new ArrayList<>(Arrays.asList("a", "b", "c"))) {
            @Override
            public Fragment getItem(int position) {
                Page page = new Page();
                page.item = getObject(position);
                page.setArguments(new Bundle());
                return page;
            }
        };
        pager.setAdapter(adapter);
        // The adapter's transactions commit on the main looper; only pages 0 and 1 exist at this
        // point, since the pager at position 0 keeps one page on each side by default.
        shadowOf(Looper.getMainLooper()).idle();
        Page b = (Page) fm.findFragmentByTag("page:1");
        assertEquals("a", ((Page) fm.findFragmentByTag("page:0")).item);
        assertEquals("b", b.item);

        // After "a" is removed, "b" sits at position 0 but keeps id 1, and "c" moves to position 1
        // with id 2, so its new fragment is tagged page:2.
        adapter.remove(0);
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(fm.findFragmentByTag("page:0"));
        assertEquals(1, adapter.getItemId(0));
        assertSame(b, fm.findFragmentByTag("page:1"));
        // Exactly one update shows that notifyDataSetChanged refreshed the kept fragment rather
        // than creating a new one.
        assertEquals(1, b.updates);
        assertEquals("c", ((Page) fm.findFragmentByTag("page:2")).item);
    }
}
