/*
 * Pages one fragment per object in mObjects, giving each object a stable id from a counter so that
 * inserts and removals move existing fragments instead of rebinding them by position. Ids sit in
 * mIdIndex parallel to mObjects and become fragment tags through the mFragmentTag format. Adds,
 * attaches, detaches and removals queue on one lazily begun transaction, which finishUpdate
 * commits. getItemPosition compares the id and position stored in a fragment's arguments with
 * mIdIndex to report pages that moved or were removed, and subclasses create the fragments in
 * getItem.
 */
package com.lib.dyokoyama.mylibrary.adapter;

import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleFragmentPagerAdapter<T> extends PagerAdapter {
    private static final boolean DEBUG = true;
    private static final String TAG = SimpleFragmentPagerAdapter.class.getSimpleName();
    private static final String ITEM_ID = "item_id";
    private static final String ITEM_ID_POSITION = "item_id_position";

    private final FragmentManager mFragmentManager;
    /**
     * Begun by whichever method first needs it, and committed and cleared only in finishUpdate, so
     * all changes made in between land in one commit.
     */
    private FragmentTransaction mCurTransaction = null;
    private Fragment mCurrentPrimaryItem = null;

    private final String mFragmentTag;
    private List<T> mObjects;

    /**
     * Ids per position, filled lazily, so the list may be shorter than mObjects. The counter only
     * grows and ids are never reused: after ids 0, 1 and 2, a removal followed by an insert gives
     * the new item id 3.
     */
    private List<Integer> mIdIndex = new ArrayList<>();
    private int mAutoIncrement = 0;

    public interface OnPagerAdapterListener<T> {

        public T      get();
        public boolean  checkInstance(SimpleFragmentPagerAdapter<T> adapter);
        public void   changeInstance(SimpleFragmentPagerAdapter<T> adapter, T object);
        public void   update(T object);
    }

    /**
     * Constructor.
     */
    public SimpleFragmentPagerAdapter(FragmentManager fm, String fragmentTag, List<T> objects) {
        mFragmentManager = fm;
        mFragmentTag     = fragmentTag;
        mObjects         = objects;
    }

    /**
     * Make fragment name.
     */
    private String makeFragmentName(long id) {

        // mFragmentTag must hold one format slot for a long; for example "page:%d" with id 3 gives
        // "page:3".
        return String.format(mFragmentTag, id);
    }

    public void add(T object) {

        mObjects.add(object);
    }

    public void addAll(List<T> objects) {

        mObjects.addAll(objects);
    }

    /**
     * Fragments are looked up by tag before the lists are cleared, because the lookups need the
     * ids. The queued removals run at the next finishUpdate.
     */
    public void clearAll() {

        if (mCurTransaction == null) {

            mCurTransaction = mFragmentManager.beginTransaction();
        }

        for (int position = 0; position < getCount(); position++) {

            int id = getItemId(position);
            Fragment fragment = mFragmentManager.findFragmentByTag(makeFragmentName(id));

            if (fragment != null) {

                mCurTransaction.remove(fragment);
            }
        }

        mObjects.clear();
        mIdIndex.clear();
    }

    /**
     * Detach keeps the fragment registered under its tag, so instantiateItem can find it and
     * reattach it for the same id.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        if (mCurTransaction == null) {

            mCurTransaction = mFragmentManager.beginTransaction();
        }

        mCurTransaction.detach((Fragment) object);
    }

    /**
     * commitAllowingStateLoss permits a commit after the host has saved its state, and those
     * changes can then be lost. executePendingTransactions applies them now, so later tag lookups
     * see the result.
     */
    @Override
    public void finishUpdate(ViewGroup container) {

        if (mCurTransaction != null) {

            mCurTransaction.commitAllowingStateLoss();
            mCurTransaction = null;

            mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    public int getCount() {

        return mObjects.size();
    }

    /**
     * Implement to generate fragment.
     */
    public abstract Fragment getItem(int position);

    /**
     * When position equals the number of ids, a new id is appended; with 2 ids, position 2 gets
     * the next counter value. Position 3 makes ArrayList.add throw, and the catch turns that into
     * the RuntimeException below.
     */
    public int getItemId(int position) {

        try {

            if (mIdIndex.size() <= position) {

                mIdIndex.add(position, mAutoIncrement++);
            }

        } catch (Exception e) {

            if (mIdIndex.size() < position) {

                throw new RuntimeException("Please call ViewPager#setCurrentItem(int) before " +
                        "SimpleFragmentPagerAdapter#clearAll().");
            }
        }

        return mIdIndex.get(position);
    }

    /**
     * Fragments that don't implement OnPagerAdapterListener always stay where they are. For the
     * rest, an id that has vanished gives POSITION_NONE. An id that moved gets its stored position
     * rewritten and also returns POSITION_NONE; for example, id 5 stored at 2 is found at 1 after
     * remove(0).
     */
    @Override
    public int getItemPosition(Object object) {

        int id       = ((Fragment) object).getArguments().getInt(ITEM_ID);
        int position = ((Fragment) object).getArguments().getInt(ITEM_ID_POSITION);

        if (object instanceof OnPagerAdapterListener) {

            int newPosition = mIdIndex.indexOf(id);
            if (newPosition == -1 || position != newPosition) {

                if (newPosition >= 0) {

                    ((Fragment) object).getArguments().putInt(ITEM_ID_POSITION, newPosition);
                }

                return POSITION_NONE;
            }
        }

        return POSITION_UNCHANGED;
    }

    public T getObject(int position) {

        return mObjects.get(position);
    }

    public List<T> getObjectList() {

        return mObjects;
    }

    public int getOjectPosition(T object) {

        return mObjects.indexOf(object);
    }

    /**
     * Reuses the fragment tagged with this position's id. Otherwise it takes a new one from
     * getItem, whose arguments must be non-null, and stores the id and position in them.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        if (mCurTransaction == null) {

            mCurTransaction = mFragmentManager.beginTransaction();
        }

        final int    itemId       = getItemId(position);
        final long   id           = itemId;
        final String name         = makeFragmentName(id);
        Fragment     fragment     = mFragmentManager.findFragmentByTag(name);

        if (fragment != null) {

            if (SimpleFragmentPagerAdapter.DEBUG) Log.v(TAG, "Attaching item #" + itemId + ": f=" + fragment);

            if (fragment instanceof OnPagerAdapterListener) {

                OnPagerAdapterListener<T> listener = (OnPagerAdapterListener<T>) fragment;

                // A listener bound to another adapter instance is rebound to this one with its
                // current object before the equality check below.
                if (false == listener.checkInstance(this)) {

                    listener.changeInstance(this, mObjects.get(position));
                }

                if (listener.get().equals(mObjects.get(position))) {

                    listener.update(mObjects.get(position));
                }
            }

            mCurTransaction.attach(fragment);

        } else {

            fragment = getItem(position);
            fragment.getArguments().putInt(ITEM_ID, itemId);
            fragment.getArguments().putInt(ITEM_ID_POSITION, mIdIndex.indexOf(itemId));

            if (SimpleFragmentPagerAdapter.DEBUG) Log.v(TAG, "Adding item #" + itemId + ": f=" + fragment);
            mCurTransaction.add(container.getId(), fragment, makeFragmentName(id));
        }

        // Pages start hidden from the menu and the user; setPrimaryItem shows only the current
        // one.
        if (fragment != mCurrentPrimaryItem) {

            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        return fragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return ((Fragment) object).getView() == view;
    }

    public void remove(T object) {

        int position = mObjects.indexOf(object);

        if (position >= 0) {

            remove(position);
        }
    }

    /**
     * An id is inserted only while index lies within the ids assigned so far, so later ids shift
     * right along with their objects. Beyond that point, getItemId assigns the id later.
     */
    public void add(int index, T object) {

        mObjects.add(index, object);

        if (index <= mIdIndex.size()) {

            mIdIndex.add(index, mAutoIncrement++);
        }
    }

    /**
     * If the position has an id, removal of its fragment is queued and the id is dropped. Later
     * ids then shift left, and getItemPosition reports those listener pages as moved.
     */
    public void remove(int position) {

        mObjects.remove(position);

        if (position >= mIdIndex.size()) {

            return;
        }

        final int  itemId     = mIdIndex.get(position);
        final long id         = itemId;
        final String name     = makeFragmentName(id);
        final Fragment fragment = mFragmentManager.findFragmentByTag(name);

        if (mCurTransaction == null) {

            mCurTransaction = mFragmentManager.beginTransaction();
        }

        if (fragment != null) {

            mCurTransaction.remove(fragment);
        }
        mIdIndex.remove(position);
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    /**
     * Moves menu visibility and the user-visible hint from the old primary fragment to this one.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {

        final Fragment fragment = (Fragment) object;
        if (fragment != mCurrentPrimaryItem) {

            if (mCurrentPrimaryItem != null) {

                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }

            if (fragment != null) {

                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }

            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void startUpdate(ViewGroup container) {
    }
}
