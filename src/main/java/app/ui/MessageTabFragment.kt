/*
 * Shows a list of messages for one category, fetched page by page from the API or read from the
 * local database. The Builder puts categoryId, first and state into the arguments bundle, and
 * setUpViews and onResume read them back to decide whether to fetch the first page. loadNextPage
 * calls fetchMessages, which requests a page on the IO dispatcher. The success callback appends
 * the raw items to messages, turns them into MessageDraft rows on the Default dispatcher, and
 * fills the adapter on Main. The id of the last entry in messages is the offset for the next page,
 * and pageLoading stops the scroll listener from starting overlapping fetches.
 */
package app.ui

import android.os.Bundle
import android.os.Parcelable
import android.widget.AbsListView
import app.pager.MessageListAdapter
import app.childcare.data.MessageDraft
import app.childcare.data.MessageModelTable
import app.childcare.data.MessageViewModel
import app.childcare.data.ChildModelTable
import app.childcare.data.toMessageDrafts
import model.Message
import model.MessageChild
import model.MessageListResponse
import app.apiclient.ApiClient
import app.apiclient.DataQueries
import jp.melnezo.app.R
import jp.melnezo.app.view.activity.NavigationDrawerActivity
import jp.melnezo.app.common.utils.translated.translateAsync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MessageTabFragment : HiltMessageTabFragment<MessageTabBinding>(MessageTabBinding::inflate) {

    /**
     * Saved in onPause and after each page load, but restored only by loadAdapterAsync.
     */
    protected var listState: Parcelable? = null
    /**
     * Raw API items in arrival order; a swipe-refresh clears it so the next fetch sends no offset,
     * which also makes the adapter drop its rows.
     */
    private val messages = mutableListOf<Message>()
    private var firstLoad = true
    /**
     * Written from IO-side callbacks and from Main, and read by the scroll listener on the UI
     * thread.
     */
    @Volatile
    private var pageLoading = false

    override fun onPause() {
        listState = binding.listView.onSaveInstanceState()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        syncDrawer()
        // Writing false back into the arguments means a recreated fragment reads false in
        // setUpViews and does not fetch again.
        if (firstLoad && categoryId != -1L) {
            firstLoad = false
            arguments?.putBoolean("first", false)
            loadNextPage()
        }
        // Category -1 always reloads from the database; other categories only re-read clip flags,
        // even right after a fetch has been started.
        if (categoryId == -1L) loadAdapterAsync() else refreshReadStatus()
    }

    override fun setUpViews() {
        listState = arguments?.getParcelable("state")
        // A present bundle with no "first" key yields false, because getBoolean defaults to false;
        // only missing arguments give true.
        firstLoad = arguments?.getBoolean("first") ?: true

        binding.swipeRefreshLayout.setOnRefreshListener {
            // The swipe spinner is hidden at once; dismissProgress ends the other progress
            // indicator after the load.
            binding.swipeRefreshLayout.isRefreshing = false
            messages.clear()
            loadNextPage()
        }

        // Loads the next page once the list has been scrolled to its last item
        binding.listView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {}
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                // Fires only when scrolling stops, no page is loading, and the last adapter item
                // is on screen with its bottom edge inside the list.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !pageLoading &&
                    binding.listView.childCount > 0 &&
                    binding.listView.lastVisiblePosition == binding.listView.count - 1 &&
                    binding.listView.getChildAt(binding.listView.childCount - 1).bottom <= binding.listView.bottom
                ) {
                    loadNextPage()
                }
            }
        })

        binding.listView.setOnItemClickListener { parent, _, position, _ ->
            val item = parent?.getItemAtPosition(position)
            if (item is MessageDraft) openMessage(item)
        }
    }

    private fun syncDrawer() {
        val act = activity
        if (act is NavigationDrawerActivity) {
            act.updateDrawer()
        }
    }

    // -2 requests every category; -1 is only read from the local database
    protected val categoryId: Long
        get() = arguments?.getLong("categoryId") ?: -2L

    /**
     * With messages ending in id 540, this requests offset "540" and limit "100".
     */
    fun loadNextPage() {
        firstLoad = false
        pageLoading = true
        val oldestId = messages.lastOrNull()?.id
        fetchMessages(100, oldestId)
    }

    private fun fetchMessages(pageSize: Long?, firstRecordId: Long?) = CoroutineScope(Dispatchers.IO).launch {
        val categoryIdStr = when {
            categoryId == -2L -> ""
            // Category -1 never reaches the network; it clears the loading flag and shows clipped
            // records from the database.
            categoryId == -1L -> { pageLoading = false; loadAdapterAsync(); return@launch }
            else -> categoryId.toString()
        }
        runWhenCreated()
        ApiClient.getMessageList(
            category = categoryIdStr,
            offset = firstRecordId?.toString() ?: "",
            limit = pageSize?.toString() ?: "",
            onSuccess = { body ->
                val response = body as MessageListResponse
                messages.addAll(response.items)
                CoroutineScope(Dispatchers.Default).launch {
                    // Each message gets a translated subject, a clip flag from the local message
                    // table, and the nursery name of its first child's local record, if any.
                    val chara = response.items.map { message ->
                        MessageDraft().apply {
                            id = message.id
                            name = message.subject?.let { translateAsync(it, true) }
                            date = message.sentAt
                            status = message.has_attachment
                            isChecked = DataQueries.queries.findFirstByColumn(MessageModelTable.INSTANCE.idColumn, "=", message.id)?.isClip ?: false
                            items = message.childs
                            val child = message.childs.firstOrNull()?.let {
                                DataQueries.queries.findOneByColumn(ChildModelTable.INSTANCE.idColumn, "=", it.childId)
                            }
                            note = child?.getNurseryName()
                            setMessage(MessageViewModel().apply { bind(message) })
                        }
                    }
                    withContext(Dispatchers.Main) {
                        val adapter = binding.listView.adapter as MessageListAdapter
                        // A null offset means a first page or a refresh, so old rows are replaced;
                        // otherwise the page is appended.
                        if (firstRecordId == null) adapter.clear()
                        adapter.addAll(chara)
                        adapter.notifyDataSetChanged()
                        dismissProgress {}
                        listState = binding.listView.onSaveInstanceState()
                        syncDrawer()
                        // Cleared last, so the scroll listener cannot start another page while the
                        // adapter is still being updated.
                        pageLoading = false
                    }
                }
            },
            onError = { throwable ->
                pageLoading = false
                binding.loadingJob?.cancel()
                dismissProgress {
                    // The error dialog is set to close the screen when dismissed.
                    showGetErrorDialog(errorText = (throwable as Throwable).message, finishOnClose = true)
                }
            },
            onComplete = {}
        )
    }

    /**
     * The async block inherits Dispatchers.Main, so the database query also runs on the main
     * thread.
     */
    private fun loadAdapterAsync() = CoroutineScope(Dispatchers.Main).launch {
        val records = async {
            when {
                categoryId == -2L -> DataQueries.queries.findWhere(null, "", "")
                categoryId == -1L -> DataQueries.queries.findWhere(MessageModelTable.INSTANCE.clipColumn, "=", true)
                // Positive ids filter by category; 0 and negatives other than -1 and -2 give an
                // empty list.
                0L < categoryId -> DataQueries.queries.findWhere(MessageModelTable.INSTANCE.categoryColumn, "=", categoryId)
                else -> emptyList()
            }
        }.await()
        val chara = toMessageDrafts(records)
        val adapter = binding.listView.adapter as MessageListAdapter
        adapter.clear()
        adapter.addAll(chara)
        adapter.notifyDataSetChanged()
        dismissProgress {}
        val state = listState
        if (state != null) {
            binding.listView.onRestoreInstanceState(state)
        }
    }

    /**
     * Re-reads clip flags one by one, synchronously, and returns early when the adapter is not a
     * MessageListAdapter.
     */
    private fun refreshReadStatus() {
        val adapter = binding.listView.adapter as? MessageListAdapter ?: return
        for (i in 0 until adapter.count) {
            val item = adapter.getItem(i)
            if (item is MessageDraft) {
                item.isChecked = DataQueries.queries.findFirstByColumn(MessageModelTable.INSTANCE.idColumn, "=", item.id)?.isClip ?: false
            }
        }
        adapter.notifyDataSetChanged()
    }

    protected fun openMessage(model: MessageDraft) {
        // Marks every child entry as read before opening the detail, so the list shows it as read
        // on return.
        model.items.forEach { (it as MessageChild).read = true }
        (binding.listView.adapter as? MessageListAdapter)?.notifyDataSetChanged()

        val detail = MessageDetailFragment.newBuilder()
            .setMessageId(model.id)
            .build()
        // Added to the back stack so Back returns here; this fragment's onPause saves the scroll
        // state first.
        activity?.supportFragmentManager?.beginTransaction()
            ?.setCustomAnimations(R.anim.fade_in, R.anim.fade_out_and_shrink,
                R.anim.fade_in_and_expand, R.anim.fade_out)
            ?.replace(R.id.container, detail)
            ?.addToBackStack(null)
            ?.commit()
    }

    /**
     * The defaults are all categories, a first load and no saved state; only categoryId has a
     * setter.
     */
    data class Builder(
        private var categoryId: Long = -2L,
        private var first: Boolean = true,
        private var state: Parcelable? = null
    ) {
        fun setCategoryId(v: Long) = apply { categoryId = v }
        fun build(): MessageTabFragment = MessageTabFragment().apply {
            arguments = Bundle().apply {
                putLong("categoryId", this@Builder.categoryId)
                putBoolean("first", first)
                putParcelable("state", state)
            }
        }
    }

    companion object {
        fun newBuilder(): Builder = Builder()
    }
}
