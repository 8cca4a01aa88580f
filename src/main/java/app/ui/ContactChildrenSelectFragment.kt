package app.ui

import android.graphics.PorterDuff
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import app.apiclient.ApiClient
import app.apiclient.DataQueries
import app.attachment.AttachViewerFragment
import app.childcare.data.FunctionItem
import model.DayRecord
import app.pager.ScheduleFragmentPagerAdapter
import app.pager.ScheduleTabPagerAdapter.ScheduleTab
import app.prefs.AppSettings
import javax.inject.Inject
import jp.melnezo.app.R
import jp.melnezo.app.common.utils.translated.TranslateUtils
import jp.melnezo.app.common.utils.translated.setFragmentTitleRes
import jp.melnezo.app.view.activity.NavigationDrawerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

open class ContactChildrenSelectFragment :
    HiltInjectedFragment2<FragmentContactTargetBinding>(FragmentContactTargetBinding::inflate) {

    private var loading = false
    var contactSummary: DayRecord? = null
    private var destinationPending = false
    var destinationRequested = false
    private var childId = 0L
    private var pageListener: ViewPager.OnPageChangeListener? = null
    @Inject
    lateinit var storage: AppSettings
    var selectedDate: Date = Date()

    val pagerAdapter: ScheduleFragmentPagerAdapter by lazy {
        ScheduleFragmentPagerAdapter(childFragmentManager, requireContext())
    }
    /**
     * E prints the day of the week in the translation locale. The Japanese pattern adds 月 and 日.
     */
    private val monthDayFormat =
        SimpleDateFormat(
            if (TranslateUtils.getInstance().isJapanese()) "M月d日(E)" else "M/d(E)",
            TranslateUtils.getInstance().getLocale()
        )
    private val dayFormat =
        SimpleDateFormat(
            if (TranslateUtils.getInstance().isJapanese()) "d日(E)" else "d(E)",
            TranslateUtils.getInstance().getLocale()
        )

    open fun getCurrentChildId(): Long {
        // Returns 0 when no tab is saved or the saved index is outside the items.
        return pagerAdapter.items
            .getOrNull(arguments?.getInt("childrenTab") ?: 0)
            ?.childId ?: 0L
    }

    private fun launchDataLoad(): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            val cal = Calendar.getInstance()
            cal.time = selectedDate
            cal.clear(Calendar.MINUTE)
            cal.clear(Calendar.SECOND)
            cal.clear(Calendar.MILLISECOND)
            cal.set(Calendar.HOUR_OF_DAY, 0)
            selectedDate = cal.time
            val from = arguments?.getLong("from", 0L) ?: 0L
            // A stored "from" replaces the normalized date by changing the same Date object. cal
            // is re-pointed so the labels follow that date.
            if (from != 0L) {
                selectedDate.time = from
                cal.time = selectedDate
            }
            pagerAdapter.setSelectedDay(contactSummary)
            pagerAdapter.setParentFragment(this@ContactChildrenSelectFragment)
            pagerAdapter.resetForDate(selectedDate, contactSummary)
            arguments?.getInt("childrenTab")?.let { childrenTab ->
                val shown = binding.viewPager.currentItem
                if (childrenTab < pagerAdapter.count) {
                    binding.viewPager.currentItem = childrenTab
                } else {
                    binding.viewPager.currentItem = 0
                }
                // The pager reports no selection when the requested child's page is the one
                // already shown, so the arrival is passed on here.
                if (destinationRequested && shown == binding.viewPager.currentItem) {
                    pageListener?.onPageSelected(shown)
                }
            }
            val d1 = resources.getDrawable(R.mipmap.arrow_left, null)
            d1.setBounds(0, 0, 32, 64)
            d1.setColorFilter(binding.dateSelectButton.currentTextColor, PorterDuff.Mode.SRC_IN)
            binding.dateSelectButton.setCompoundDrawables(d1, null, null, null)
            binding.dateSelectButton.compoundDrawablePadding = 8

            val d2 = resources.getDrawable(R.mipmap.arrow_right, null)
            d2.setBounds(0, 0, 32, 64)
            d2.setColorFilter(binding.dayNextButton.currentTextColor, PorterDuff.Mode.SRC_IN)
            binding.dayNextButton.setCompoundDrawables(null, null, d2, null)
            binding.dayNextButton.compoundDrawablePadding = 8

            Calendar.getInstance().time = selectedDate

            // dayBackButton shows the selected day and opens the picker. dateSelectButton shows
            // the day before, and dayNextButton the day after (−1 then +2). For a selected day of
            // the 10th, they read the 10th, "9(E)" and "11(E)".
            binding.dayBackButton.text = "${monthDayFormat.format(cal.time)} ▽"
            cal.add(Calendar.DAY_OF_YEAR, -1)
            binding.dateSelectButton.text = "${dayFormat.format(cal.time)}"
            binding.dateSelectButton.setTextColor(
                binding.dateSelectButton.resources.getColor(android.R.color.holo_blue_dark)
            )
            cal.add(Calendar.DAY_OF_YEAR, 2)
            binding.dayNextButton.text = "${dayFormat.format(cal.time)}"
            Calendar.getInstance()
            binding.dayNextButton.setTextColor(
                binding.dayNextButton.resources.getColor(android.R.color.holo_blue_dark)
            )
        }
    }

    protected fun saveChildrenTab(childTab: Int) {
        // Kept in arguments so the tab survives recreation. getCurrentChildId and launchDataLoad
        // read it back.
        putIntArgument("childrenTab", childTab)
    }

    protected fun goToPreviousDay() {
        val cal = Calendar.getInstance()
        cal.time = selectedDate
        // DAY_OF_YEAR arithmetic carries across month and year ends. For example, the first of
        // January minus one day gives the last day of December of the year before.
        cal.add(Calendar.DAY_OF_YEAR, -1)
        selectedDate = cal.time
        // The date is kept in arguments so setUpViews, onResume and launchDataLoad restore it
        // after recreation.
        putLongArgument("from", selectedDate.time)
        refreshData()
    }

    protected fun openDateFragment() {

        val dialog: DateSelectFragment =
            DateSelectFragment.Builder(selectedDate)
                .build()

        dialog.setTargetFragment(this, 0)

        hideHostLoading()
        setHostBackButtonVisible(true)

        // Without "from", onResume and setUpViews keep the in-memory date instead of the one
        // stored before the picker opened.
        arguments?.remove("from")
        activity?.supportFragmentManager?.let { fm ->
            fm.beginTransaction()
                .setCustomAnimations(
                    R.anim.fade_in,
                    R.anim.fade_out_and_shrink,
                    R.anim.fade_in_and_expand,
                    R.anim.fade_out
                )
                .replace(R.id.container, dialog)
                .addToBackStack(null)
                .commit()
        }
    }

    protected fun goToNextDay() {
        val calendar = Calendar.getInstance()
        calendar.time = selectedDate
        calendar.add(Calendar.DAY_OF_YEAR, 1)
        selectedDate = calendar.time
        putLongArgument("from", selectedDate.time)
        refreshData()
    }

    fun selectDestination(date: Date, destinationChildId: Long) {
        destinationRequested = true
        childId = destinationChildId

        selectedDate = date
        putLongArgument("from", selectedDate.time)
        // onPageSelected reads this key to decide whether to mark the child's unread contact as
        // read.
        putIntArgument("destinationTab_" + childId, ScheduleTab.NURSERY.code)

        // The children the pager shows (contact_view at most Graduate)
        val children = pagerAdapter.items
        // indexOfFirst gives -1 when the child is not in the records returned for this query.
        putIntArgument("childrenTab", children.indexOfFirst { it.childId == childId })
        refreshData()
    }

    fun restoreDestination(date: Date, destinationChildId: Long) {
        destinationPending = true

        childId = destinationChildId

        selectedDate = date
        putLongArgument("from", selectedDate.time)

        // タブをセット
        val adapter = binding.viewPager.adapter as ScheduleFragmentPagerAdapter
        // Stays -1 if no tab holds the child.
        var tabPosition = -1
        for (i in adapter.itemList.indices) {
            if (adapter.itemList[i].childId == childId) {
                tabPosition = i
                break
            }
        }
        binding.viewPager.setCurrentItem(tabPosition)

        arguments?.remove("destinationTab_" + destinationChildId)
        val driver = adapter.getItem(binding.viewPager.currentItem).view
        // Resets the destination pager inside the child's page to its first page.
        driver?.findViewById<ViewPager>(R.id.view_pager_destination)?.currentItem = 0
        refreshData()
    }

    override fun onDestroy() {
        super.onDestroy()
        (activity as? NavigationDrawerActivity)?.updateContacts(null, selectedDate)
    }

    override fun onResume() {
        super.onResume()
        // 添付ビューから復帰した場合
        val fm = fragmentManager
        if (fm != null) {
            if (fm.fragments?.find {
                    it is AttachViewerFragment
                } != null) {
                return
            }
        }

        childId = pagerAdapter.itemList[binding.viewPager.currentItem]
            .childId

        // Bundle.getLong gives 0 for a missing key, and 0 means "no stored date".
        arguments?.getLong("from")?.let { from ->
            if (from != 0L) {
                selectedDate.time = from
            }
        }

        refreshData()
    }

    fun refreshData() {
        // 通信中は処理しない
        if (loading) return

        loading = true

        runWhenCreated()

        // Yields the eight-digit year-month-day form the API takes; this is also the form
        // onPageSelected compares against targetDate.
        val dateStr = SimpleDateFormat("yyyyMMdd", Locale.US).format(selectedDate)
        ApiClient.getContact(
            dateStr,
            {
                lifecycleScope.launch {
                    contactSummary = it as DayRecord?

                    (activity as? NavigationDrawerActivity)?.updateContacts(contactSummary, selectedDate)
                    // 元状態復元のため、コントラクトの構築が終わったら遷移
                    launchDataLoad()

                    dismissProgress()
                }
            },
            { throwable ->
                throwable as Throwable
                contactSummary = null

                launchDataLoad()

                dismissProgress {
                    showGetErrorDialog(errorText = throwable.message)
                }
                throwable.printStackTrace()

                destinationPending = false
                destinationRequested = false
                loading = false
            },
            {
                CoroutineScope(Dispatchers.Main).launch {
                    dismissProgress()

                    // Set by restoreDestination. The completion callback opens
                    // ContactInputFragment for the child's record once the day's data exists, so
                    // going back returns to this restored state.
                    if (destinationPending) {
                        val day = contactSummary ?: return@launch
                        val items = day.items ?: return@launch
                        val dest = items.first {
                            it.childId == childId
                        }

                        arguments?.remove("destinationTab_" + dest.childId)
                        activity?.supportFragmentManager?.let { fm ->
                            fm.beginTransaction()
                                .setCustomAnimations(
                                    R.anim.fade_in,
                                    R.anim.fade_out_and_shrink,
                                    R.anim.fade_in_and_expand,
                                    R.anim.fade_out
                                )
                                .replace(R.id.container, ContactInputFragment.newBuilder().setChildId(childId).setDate(selectedDate).setContactItem(dest).build())
                                .addToBackStack(null)
                                .commit()
                        }
                    }

                    destinationPending = false
                    destinationRequested = false

                    loading = false
                }
            }
        )
    }

    override fun setUpViews() {
        setFragmentTitleRes(R.string.action_contact)

        // The date is trimmed to midnight so day steps and the yyyyMMdd form always refer to whole
        // days.
        val cal = Calendar.getInstance()
        cal.time = selectedDate
        cal.clear(Calendar.MINUTE)
        cal.clear(Calendar.SECOND)
        cal.clear(Calendar.MILLISECOND)
        cal.set(Calendar.HOUR_OF_DAY, 0)

        binding.viewPager.adapter = pagerAdapter
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        selectedDate = cal.time

        binding.dayBackButton.setOnClickListener {
            openDateFragment()
        }

        binding.dateSelectButton.setOnClickListener {
            goToPreviousDay()
        }

        binding.dayNextButton.setOnClickListener {
            goToNextDay()
        }
        arguments?.getLong("from", 0L)?.let {
            if (it != 0L) {
                selectedDate.time = it
                cal.time = selectedDate
            }
        }

        // The fetch starts before the labels are set. launchDataLoad writes the same labels again
        // when the fetch returns.
        refreshData()

        // 選択日付セット
        Calendar.getInstance().time = selectedDate

        binding.dayBackButton.text = "${monthDayFormat.format(cal.time)} ▽"
        cal.add(Calendar.DAY_OF_YEAR, -1)
        binding.dateSelectButton.text = "${dayFormat.format(cal.time)}"
        binding.dateSelectButton.setTextColor(
            binding.dateSelectButton.resources.getColor(android.R.color.holo_blue_dark)
        )
        cal.add(Calendar.DAY_OF_YEAR, 2)
        binding.dayNextButton.text = "${dayFormat.format(cal.time)}"
        Calendar.getInstance()
        binding.dayNextButton.setTextColor(
            binding.dayNextButton.resources.getColor(android.R.color.holo_blue_dark)
        )

        binding.viewPager.addOnPageChangeListener(
            object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    saveChildrenTab(position)
                    val child_id = pagerAdapter.items
                        .get(binding.viewPager.currentItem)
                        .childId
                    val sdf = SimpleDateFormat("yyyyMMdd", Locale.US)
                    val yyyymmdd = sdf.format(selectedDate)

                    var contact = contactSummary?.notReadContacts?.firstOrNull {
                        it.childId == child_id && it.targetDate == yyyymmdd
                    }
                    val toKindergarden: Boolean
                    val destinationTab = arguments?.getInt("destinationTab_" + child_id)
                    // Marks read only when this child arrived as a destination and an unread
                    // contact exists for this child on the selected date.
                    if (destinationTab == ScheduleTab.NURSERY.code) {
                        // 連絡帳を既読
                        if (contact != null) {
                            toKindergarden = true
                        } else {
                            toKindergarden = false
                        }
                    } else {
                        toKindergarden = false
                    }
                    if (toKindergarden) {
                        val dateStr = sdf.format(selectedDate)
                        ApiClient.submitContact(
                            child_id,
                            dateStr,
                            {
                                // The entry is removed locally after the server accepts the read.
                                // A failure leaves it in place.
                                contactSummary?.notReadContacts?.remove(contact)
                            },
                            {
                                // 既読エラーは無視
                            },
                            {
                                checkUnreadContacts()
                            }
                        )
                    }
                }

                private fun checkUnreadContacts() {
                    val summary = contactSummary
                    if (summary != null) {
                        // The badge is shown exactly when unread contacts remain.
                        storage.setContactBadgeShown(summary.notReadContacts.isNotEmpty())
                        CoroutineScope(Dispatchers.Main).launch {
                            (activity as? NavigationDrawerActivity)?.updateContacts(summary, selectedDate)
                        }
                    }
                }
            }.also { pageListener = it }
        )
    }

    companion object
}
