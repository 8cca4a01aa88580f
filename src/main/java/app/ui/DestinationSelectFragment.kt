package app.ui

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import app.pager.ScheduleTabPagerAdapter
import app.pager.ScheduleTabPagerAdapter.ScheduleTab
import app.prefs.AppSettings
import javax.inject.Inject

/**
 * One child's page of the contact book: the tabs "from home" and "from the nursery" of the day
 * that listFragment shows. The tab chosen for each child is kept in listFragment's arguments
 * ("destinationTab_<childId>"), so it comes back when the day's pages are rebuilt.
 */
open class DestinationSelectFragment :
    HiltInjectedTabFragment<BaseDestinationBinding>(BaseDestinationBinding::inflate) {

    @Inject
    lateinit var storage: AppSettings

    // Set by the children pager when it builds this page
    var listFragment: ContactChildrenSelectFragment? = null

    val childId: Long
        get() = arguments?.getLong("childId") ?: 0L

    override fun setUpViews() {
        val adapter = ScheduleTabPagerAdapter(childFragmentManager, requireContext())
        adapter.setChildId(childId)
        binding.viewPagerDestination.adapter = adapter
        binding.tabLayoutDestination.setupWithViewPager(binding.viewPagerDestination)

        // Page 0 is HOME; page 1 is NURSERY, whose code is 1 (see ScheduleTabPagerAdapter.getItem).
        if (listFragment?.arguments?.getInt("destinationTab_$childId") == ScheduleTab.NURSERY.code) {
            binding.viewPagerDestination.currentItem = ScheduleTab.NURSERY.code
        }
        // Added after the restore above, so only the user's choice reaches it.
        binding.viewPagerDestination.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                val list = listFragment ?: return
                val tab = ScheduleTab.fromCode(position)
                if (tab == ScheduleTab.NURSERY) {
                    // Reloads the day; arriving on the nursery's entry marks it read.
                    list.selectDestination(list.selectedDate, childId)
                } else {
                    list.arguments?.putInt("destinationTab_$childId", tab.code)
                }
            }
        })
    }

    class Builder {
        private var childId = 0L

        fun setChildId(childId: Long): Builder {
            this.childId = childId
            return this
        }

        fun build() = DestinationSelectFragment().also {
            it.arguments = Bundle().apply { putLong("childId", childId) }
        }
    }

    companion object {
        fun builder() = Builder()
    }
}
