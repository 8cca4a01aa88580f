/*
 * Shows messages in tabs through a TabPagerAdapter and refreshes the current tab when the whole
 * app returns to the foreground. setUpViews registers the fragment as a process lifecycle observer
 * and onDestroy removes it. Adding an observer replays ON_CREATE and later events up to the
 * current process state, so ON_CREATE sets skipNextResume to swallow the ON_RESUME that follows.
 * If MessageDetailFragment occupies the container on a later resume, the refresh is deferred
 * through pendingRefresh until the next setUpViews.
 */
package app.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.pager.TabPagerAdapter
import jp.melnezo.app.R
import jp.melnezo.app.common.utils.translated.setFragmentTitle

open class MessageListFragment : HiltMessageListFragment<MessageListBinding>(MessageListInflater),
    LifecycleObserver {

    // The resume that follows ON_CREATE needs no refresh
    private var skipNextResume = false
    // Refresh postponed while the message detail is shown
    private var pendingRefresh = false

    /**
     * Refreshes only the tab the adapter treats as current; the cast relies on setUpViews having
     * installed a TabPagerAdapter first.
     */
    private fun refreshMessages() {
        (binding.viewPager.adapter as TabPagerAdapter).refreshCurrent()
    }

    override fun setUpViews() {
        binding.viewPager.adapter = TabPagerAdapter(childFragmentManager, requireContext())
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // Refresh the list whenever the app comes back to the foreground
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        if (pendingRefresh) {
            pendingRefresh = false
            refreshMessages()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onLifecycleEventCreate() {
        skipNextResume = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onLifecycleEventResume() {
        if (skipNextResume) {
            skipNextResume = false
        } else if (activity?.supportFragmentManager?.findFragmentById(R.id.container)
                is MessageDetailFragment
        ) {
            pendingRefresh = true
        } else {
            refreshMessages()
        }
    }

    override fun onResume() {
        super.onResume()
        setFragmentTitle("メッセージ$")
    }

    override fun onDestroy() {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        super.onDestroy()
    }

}
