/*
 * Fetches each listed child's billing list into the local database, refreshes the payment badge
 * and picks the month the date pager opens on. loadPayments starts one request per child. Each
 * request's third callback calls onAllPaymentsLoaded, which counts the calls and, after the last
 * one, updates the badge count, chooses the date and redraws the pager. The loading flag stops a
 * second round from starting while one is running. Later date changes arrive through
 * onDateSelected.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.apiclient.ApiClient
import app.apiclient.DataQueries
import app.childcare.data.BadgeModel
import app.childcare.data.BillingModel
import app.childcare.data.FunctionItem
import app.childcare.data.PaymentListItemTable
import app.listener.DateSelectListener
import app.pager.DatePagerAdapter
import model.BillingListResponse
import jp.melnezo.app.R
import jp.melnezo.app.view.activity.NavigationDrawerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date

class PaymentChildrenSelectFragment : HiltPaymentChildrenSelectFragment<PaymentChildrenSelectTabBinding>(PaymentChildrenSelectTabInflater), DateSelectListener {

    /**
     * Built once when the fragment is created, one item per child record. selectedIndex indexes
     * into this list.
     */
    // Typed, so that Kotlin reads the Java Companion fields rather than the nested classes.
    private val functionItems: FunctionItem.Companion = FunctionItem.Companion
    private val badges: BadgeModel.Companion = BadgeModel.Companion
    /**
     * The list that the requests, the completion count and selectedIndex all refer to.
     */
    private val payments = functionItems.findFunctionsFor(DataQueries.queries.findAllSorted(), FunctionItem.Key.payment, FunctionItem.Level.Graduate)

    var date: Date? = null
    private var loading = false
    private var loadedCount = 0
    var selectedIndex = 0
    private val pagerAdapter by lazy {
        DatePagerAdapter(childFragmentManager, requireContext())
    }

    /**
     * Throws if selectedIndex is outside payments, for example when the list is empty.
     */
    private fun selectedPaymentChildId(): Long {
        return payments[selectedIndex].childId
    }

    /**
     * Each success deletes that child's stored rows and inserts the fetched ones inside one
     * transaction, so the table never holds a mix of old and new rows for that child. An error
     * only logs and clears loading. The completion count relies on the third callback running once
     * per request.
     */
    private fun loadPayments() {
        if (loading) {
            return
        }
        runWhenCreated()

        loading = true
        loadedCount = 0

        // With no children no request starts, so the finishing step is called directly.
        // loadedCount becomes 1, which is not below 0, so it runs through at once.
        if (payments.isEmpty()) {
            onAllPaymentsLoaded()
        }

        for (item in payments) {
            ApiClient.getPaymentList(item.childId, {
                it as BillingListResponse
                appBean.database.transactionSync {
                    appBean.database.deleteFromPaymentListItemModel().where(PaymentListItemTable.INSTANCE.childIdColumn, "=", item.childId).execute()

                    for (i in it.items) {
                        appBean.database.relationOfPaymentListItemModel().insert(BillingModel().apply {
                            bind(i)
                            childId = item.childId
                        })
                    }
                }
                (activity as? NavigationDrawerActivity)?.refreshBadges()
            }, {
                it as Throwable
                it.printStackTrace()
                loading = false
            }, {
                onAllPaymentsLoaded()
            })
        }
    }

    private fun onAllPaymentsLoaded() {
        loadedCount++

        if (loadedCount < payments.size) {
            return
        }

        appBean.database.relationOfBadgeModel().upsert(
            badges.findByFunction(FunctionItem.Key.payment).apply {


                // The badge counts stored rows that are unpaid and have a non-zero amount.
                functionCount = appBean.database.selectFromPaymentListItemModel().where(PaymentListItemTable.INSTANCE.paymentStatusColumn, "=", false)
                    .where(PaymentListItemTable.INSTANCE.amountColumn, "<>", 0)
                    .count()
            }
        )

        (activity as? NavigationDrawerActivity)?.refreshBadges()

        // Prefer the latest unpaid month, else the earliest month on record, else today.
        date = appBean.database.selectFromPaymentListItemModel()
            .where(PaymentListItemTable.INSTANCE.paymentStatusColumn, "=", false)
            .where(PaymentListItemTable.INSTANCE.amountColumn, ">", 0)
            .orderBy(PaymentListItemTable.INSTANCE.yearMonthColumn.orderInDescending()).firstOrNull()?.run {
                // yearMonth holds year*100+month. For 202404, 202404/100 = 2024, and 4-1 = 3 is
                // April, because Calendar months start at zero. The day is the first of the
                // month and the time stays from now.
                Calendar.getInstance().run {
                    set(Calendar.YEAR, yearMonth / 100)
                    set(Calendar.DAY_OF_MONTH, 1)
                    set(Calendar.MONTH, yearMonth % 100 - 1)

                    time
                }
            } ?: appBean.database.selectFromPaymentListItemModel()
                .orderBy(PaymentListItemTable.INSTANCE.yearMonthColumn.orderInAscending()).firstOrNull()?.run {
                    Calendar.getInstance().run {
                        set(Calendar.YEAR, yearMonth / 100)
                        set(Calendar.DAY_OF_MONTH, 1)
                        set(Calendar.MONTH, yearMonth % 100 - 1)

                        time
                    }
            } ?: Date()

        loading = false

        binding.invalidateAll()

        updatePagerAsync()
    }

    override fun setUpViews() {
        // Any arguments bundle makes date non-null, as Date(0) if "date" is missing, so
        // loadPayments runs only when there are no arguments. Otherwise the child pages get the
        // date and the pager updates at once.
        arguments?.let {
            date = Date(it.getLong("date"))
        }

        if (date != null) {
            childFragmentManager.fragments.forEach {
                it.arguments?.putSerializable("date", date)
            }

            updatePagerAsync()
        } else {
            loadPayments()
        }

        pagerAdapter.setParentFragment(this)

        binding.viewPager.adapter = pagerAdapter
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }

    fun showDetailFragment() {
        // The history screen gets the current date, the selected child and this fragment as its
        // callback.
        val fragment = PaymentHistoryFragment.newBuilder().setDate(date).setChildId(selectedPaymentChildId()).build().apply {
            callback = this@PaymentChildrenSelectFragment
        }
        activity?.supportFragmentManager?.beginTransaction()?.setCustomAnimations(R.anim.fade_in, R.anim.fade_out_and_shrink, R.anim.fade_in_and_expand, R.anim.fade_out)?.replace(R.id.container, fragment)?.addToBackStack(null)?.commit()
    }

    override fun onDateSelected(date: Date) {
        this.date = date

        updatePagerAsync()
    }

    /**
     * Needs date to be set, and each caller sets it first. Runs on the main dispatcher: it hides
     * progress, refreshes badges, then moves the pager to selectedIndex and redraws it.
     */
    fun updatePagerAsync() = CoroutineScope(Dispatchers.Main).launch {
        (activity as? NavigationDrawerActivity)?.apply {
            dismissProgress()


            refreshBadges()
        }

        pagerAdapter.setDate(date!!)
        binding.viewPager.currentItem = selectedIndex
        pagerAdapter.notifyDataSetChanged()
    }

    companion object {
        object PaymentChildrenSelectTabInflater : ((
            LayoutInflater,
            ViewGroup?,
            Boolean
        ) -> PaymentChildrenSelectTabBinding) {
            override fun invoke(
    inflater: LayoutInflater,
    container: ViewGroup?,
    attachToRoot: Boolean
) = PaymentChildrenSelectTabBinding.inflate(inflater,
                container, attachToRoot)
        }
    }
}
