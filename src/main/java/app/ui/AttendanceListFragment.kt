/*
 * Shows a paged attendance list that is filled from the local database and refreshed from the API.
 * On resume, createLoadJob fills the adapter from stored rows while fetchAttendanceList asks the
 * API for entries with a `from` bound of 100. saveAttendanceList writes each response into two
 * tables on a background coroutine and keeps that job in binding.attendanceList. loadMoreIfNeeded
 * awaits the job and reloads the adapter when items came back. savedState holds the list's scroll
 * position across pauses, requests and reloads, so each refill can put the user back where they
 * were.
 */
package app.ui

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.AbsListView
import android.widget.AdapterView
import app.apiclient.ApiClient
import app.apiclient.DataQueries
import app.childcare.data.AttendanceChildTable
import app.childcare.data.AttendanceModel
import app.childcare.data.AttendanceModel2
import app.childcare.data.ChildModelTable
import app.childcare.data.ChildRecord
import app.childcare.data.FunctionItem
import app.pager.AttendanceListAdapter
import model.AttendanceMessageListResponse
import jp.melnezo.app.R
import jp.melnezo.app.common.utils.translated.setFragmentTitleRes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

open class AttendanceListFragment : HiltInjectedActivityFragment<AttendanceListBinding>(AttendanceListBinding::inflate) {

    /**
     * Packs `first` and `state` into the fragment arguments under those keys; setUpViews reads
     * them back under the same keys.
     */
    data class Builder(
        private var first: Boolean = true,
        private var state: Parcelable? = null
    ) {
        fun build(): AttendanceListFragment {
            val fragment = AttendanceListFragment()
            fragment.arguments = Bundle().apply {
                putBoolean("first", first)
                putParcelable("state", state)
            }
            return fragment
        }
    }

    companion object {
        fun builder() = Builder()
    }

    /**
     * Scroll state that createLoadJob restores after every adapter refill. It is set from the
     * arguments, in onPause and before each request.
     */
    protected var savedState: Parcelable? = null
    private var first = true
    override fun onPause() {
        // Saved before pausing so the reload started in onResume can bring back the same scroll
        // position.
        savedState = binding.listView.onSaveInstanceState()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Stored rows are shown straight away, and the request that follows can then replace them.
        createLoadJob()
        fetchAttendanceList(100)
        setFragmentTitleRes(R.string.attendance_list)
    }

    override fun setUpViews() {
        savedState = arguments?.getParcelable("state")
        first = arguments?.getBoolean("first") ?: true
        hideHostLoading()
        setHostBackButtonVisible(true)
        binding.refreshLayout.setOnRefreshListener(::refreshFromStart)
        binding.listView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Once scrolling stops with the last row visible, the next page is requested
                    // with that row's attendance id as the `to` bound.
                    if (binding.listView.lastVisiblePosition == binding.listView.count - 1) {
                        val item =
                            binding.listView.adapter.getItem(binding.listView.lastVisiblePosition)
                        if (item is AttendanceModel) {
                            item.attendance?.let { attendance -> fetchAttendanceList(to = attendance.id) }
                        }
                    }
                }
            }

            override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) = Unit
        })
        binding.listView.setOnItemClickListener(::onItemClick)
    }

    /**
     * Pull-to-refresh sends the same bound as onResume, so it does not build on pages already
     * loaded by scrolling.
     */
    private fun refreshFromStart() = fetchAttendanceList(100)
    private fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val item = parent.getItemAtPosition(position)
        if (item is AttendanceModel) {
            showDetail(item)
        }
    }

    /**
     * A null bound becomes an empty string. `to` goes to the client before `from`. The trailing
     * block calls loadMoreIfNeeded, which awaits the save job that the success callback stores.
     */
    private fun fetchAttendanceList(from: Long? = null, to: Long? = null) {
        runWhenCreated()
        // The list position is captured before each request so createLoadJob can restore it after
        // the adapter is refilled. An empty list keeps the position saved earlier.
        if (binding.listView.count > 0) savedState = binding.listView.onSaveInstanceState()
        ApiClient.getAttendanceList(
            to?.toString() ?: "", from?.toString() ?: "",
            { saveAttendanceList(it as AttendanceMessageListResponse) },
            { onLoadError(it as Throwable) }
        ) {
            loadMoreIfNeeded()
        }
    }

    /**
     * If a response item's child exists locally, its attendance is upserted and linked to that
     * child. If the child is not found, every link row for that child id is deleted instead. The
     * Deferred is kept in binding so loadMoreIfNeeded and onLoadError can reach it.
     */
    private fun saveAttendanceList(responseList: AttendanceMessageListResponse) {
        CoroutineScope(Dispatchers.Default).run {
            async {
                val db1 = appBean.database.relationOfAttendanceModel()
                val db2 = appBean.database.relationOfAttendanceChildModel()
                responseList.items.forEach { childcare ->
                    DataQueries.queries.findOneByColumn(ChildModelTable.INSTANCE.idColumn, "=", childcare.childId)
                        ?.let { parent ->
                            val saved = DataQueries.queries.findByOperator(
                                "=",
                                childcare.id
                            )
                            db1.upsert(
                                AttendanceModel2().also {
                                    // The read flag resets only when a non-null comment differs
                                    // from the saved one. For example, with saved "ok" marked
                                    // read, a new comment "later" gives false; a null comment
                                    // keeps true. With no saved row, the flag is false.
                                    it.hasReadResponse = if (childcare.responseComment != null && saved?.responseComment != childcare.responseComment) false else saved?.hasReadResponse ?: false
                                    it.bind(childcare)
                                }
                            ).also { attendance ->
                                if (attendance.findByChild(childcare.childId) == null) {
                                    db2.upsert(AttendanceModel().also {
                                        it.attendance = attendance
                                        it.child = parent
                                    })
                                }
                            }
                        } ?: appBean.database.deleteFromAttendanceChildModel().where(
                        AttendanceChildTable.INSTANCE.childColumn,
                        "=",
                        childcare.childId
                    ).execute()
                }
                // This count is the job's result, and loadMoreIfNeeded compares it with zero.
                responseList.items.size
            }.also {
                binding.setAttendanceList(it)
            }.start()
        }
    }

    private fun onLoadError(it: Throwable) {
        // Cancels the pending save job, if there is one, and stops the refresh spinner before the
        // error is shown.
        binding.attendanceList?.cancel()
        binding.refreshLayout.isRefreshing = false
        dismissProgress { showError(it) }
        it.printStackTrace()
    }

    private fun showError(it: Throwable) {
        showGetErrorDialog(errorText = it.message, asToast = true)
    }

    // Reloads the list from the database once the saved response holds any items.
    private fun loadMoreIfNeeded() {
        CoroutineScope(Dispatchers.Main).launch {
            // A missing job or a result that is not an Int counts as 0, so the adapter reloads
            // only after a save that held items. The spinner is cleared in both cases.
            when ((binding.attendanceList?.await() as? Int ?: 0) > 0) {
                true -> createLoadJob()
                false -> Unit
            }
            dismissProgress { binding.refreshLayout.isRefreshing = false }
        }
    }

    /**
     * The database read runs on IO and the adapter is refilled on Main. The position is restored
     * after addAll so it applies to the new rows.
     */
    private fun createLoadJob() = CoroutineScope(Dispatchers.Main).launch {
        val childList = async(Dispatchers.IO) {
            loadAttendanceList()
        }.await()
        (binding.listView.adapter as AttendanceListAdapter).let {
            it.clear()
            it.addAll(childList)
            it.notifyDataSetChanged()
        }
        savedState?.let { binding.listView.onRestoreInstanceState(it) }
        binding.refreshLayout.isRefreshing = false
    }

    /**
     * Returns stored attendance rows whose child id is among the records that findFunctionsFor
     * gives for the attendance_message key at Graduate level.
     */
    private fun loadAttendanceList(): List<AttendanceModel> {
        // Typed, so that Kotlin reads the Java Companion field rather than the nested class.
        val functionItems: FunctionItem.Companion = FunctionItem.Companion
        val childIds =
            functionItems.findFunctionsFor(
                DataQueries.queries.findAllSorted(),
                FunctionItem.Key.attendance_message, FunctionItem.Level.Graduate
            ).map {
                (it as ChildRecord).childId
            }
        return DataQueries.queries.findRange(0L, 0L).flatMap { it.queryAll() as List<AttendanceModel> }
            .filter { it.child?.childId in childIds }
    }

    /**
     * Opens the detail screen for model.id in place of the container and adds it to the back
     * stack, so Back returns to this list. Nothing happens when there is no activity.
     */
    protected fun showDetail(model: AttendanceModel) {
        AttendanceDetailFragment.newBuilder().setAttendanceChildId(model.id).build()
            .also {
                activity?.supportFragmentManager?.beginTransaction()
                    ?.setCustomAnimations(
                        R.anim.fade_in, R.anim.fade_out_and_shrink,
                        R.anim.fade_in_and_expand, R.anim.fade_out
                    )?.replace(
                        R.id.container, it
                    )?.addToBackStack(null)?.commit()
            }
    }
}
