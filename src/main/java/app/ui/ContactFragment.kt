/*
 * Shows one side of a child's contact-book entry for the day selected in the enclosing children
 * screen, chosen by the tab argument, and on the family's side decides which write, copy or draft
 * buttons appear. setUpViews reads the arguments, then suspends until a ChildRecord for childId is
 * found and hands it to showItem. The record comes from the parent's loaded day summary or from a
 * new ApiClient request. showItem fills the body through addItems, which turns each answer group
 * into a titled section via addSection, or shows a translated "nothing sent" line instead.
 * openInput and copyDayBefore leave the page by replacing the container with the input form.
 */
package app.ui

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.apiclient.ApiClient
import app.contact.model.PickupItem
import app.pager.ScheduleTabPagerAdapter.ScheduleTab
import app.prefs.AppSettings
import com.google.gson.Gson
import model.ChildRecord
import model.ChildRecord.Audience
import model.ChildRecord.TimeOfDay
import model.DayRecord
import jp.melnezo.app.R
import jp.melnezo.app.common.utils.translated.translate
import jp.melnezo.app.common.utils.translated.translateAsync
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import rx.functions.Action0
import rx.functions.Action1
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One side of a child's contact-book day: what the family sent (HOME) or what the nursery wrote
 * (NURSERY), or a line saying there is none. The family's side offers to write the day, to copy
 * the day before, or to go on with a draft.
 */
open class ContactFragment : HiltInjectedDialogFragment2<ContactInfoBinding>(ContactInfoBinding::inflate) {

    /**
     * Stays 0 when the argument is missing; ChildMatchCallback and copyDayBefore compare it with
     * each record's childId, so it must be set before any lookup.
     */
    protected var childId : Long = 0L

    /**
     * Selects which answers are listed: HOME keeps those sent with the parent audience value,
     * NURSERY those with the nursery value, and each side uses its own time-of-day labels.
     */
    private var tab = ScheduleTab.HOME

    // The children screen holding this page: its day and the day's summary
    private val listFragment: ContactChildrenSelectFragment?
        get() = (parentFragment as? DestinationSelectFragment)?.listFragment

    /**
     * Falls back to the current moment when there is no children screen or no selected date, so
     * requests and the form then use today.
     */
    private val date: Date
        get() = listFragment?.selectedDate ?: Date()

    // Read by MediaUtilsKt.showPdfDialogIfNeeded
    val storage: AppSettings
        get() = appBean.storage

    public override fun setUpViews() {
        childId = arguments?.getLong("childId") ?: 0L
        // A missing tab argument reads as 0, which is then passed to ScheduleTab.fromCode.
        tab = ScheduleTab.fromCode(arguments?.getInt("tab") ?: 0)
        // Every optional area starts hidden, so nothing shows until showItem decides from the
        // record.
        binding.footerLayout.visibility = View.GONE
        binding.extraLayout.visibility = View.GONE
        binding.titleText.visibility = View.GONE
        lifecycleScope.launch {
            // The coroutine waits here until a ChildMatchCallback resumes it with the child's
            // record or null; lifecycleScope cancels the wait when the view's owner is destroyed.
            val item = suspendCancellableCoroutine<ChildRecord?> { continuation ->
                val summary = listFragment?.contactSummary
                if (summary != null) {
                    // The summary is already loaded, so the continuation resumes before this block
                    // returns.
                    ChildMatchCallback(continuation, this@ContactFragment).call(summary)
                } else {
                    // Without the day's summary (its fetch failed) the day is asked for again.
                    ApiClient.getContact(
                        SimpleDateFormat("yyyyMMdd", Locale.US).format(date),
                        { ChildMatchCallback(continuation, this@ContactFragment).call(it as DayRecord?) },
                        { showGetErrorDialog(errorText = (it as Throwable?)?.message) },
                        EmptyAction
                    )
                }
            }
            // Runs only after resumption; a null record leads to the empty-state line.
            showItem(item)
        }
    }

    private fun showItem(item: ChildRecord?) {
        if (tab == ScheduleTab.HOME) {
            // Unsent (0): write or copy; a draft (1) can be taken up again; a sent day (2) is closed.
            val status = item?.sendStatus ?: 0
            // Example: status 1 hides the footer and shows the extra area; status 2 hides both.
            binding.footerLayout.visibility = if (status == 0) View.VISIBLE else View.GONE
            binding.extraLayout.visibility = if (status == 1) View.VISIBLE else View.GONE
            // Both buttons open the form with the same record, which is null when the child has
            // none for the day.
            binding.secondaryButton.setOnClickListener { openInput(item) }
            binding.tertiaryButton.setOnClickListener { openInput(item) }
            binding.primaryButton.setOnClickListener { copyDayBefore(item) }
        }
        // addItems runs only for a non-null record; the empty line appears when there is no record
        // or no section was added.
        if (item == null || !addItems(item)) {
            binding.titleText.visibility = View.VISIBLE
            // Launched because translateAsync suspends; the word replacements in
            // facilityTextLoader apply to the translated text.
            lifecycleScope.launch(
                block = facilityTextLoader(if (tab == ScheduleTab.HOME) "家庭からの連絡はありません" else "園からの連絡はありません")
            )
        } else if (tab == ScheduleTab.NURSERY) {
            // Only the nursery side, and only when it listed something, checks for a PDF to show.
            MediaUtilsKt.showPdfDialogIfNeeded(this, item)
        }
    }

    // Adds this side's answers to the body; false when there are none.
    private fun addItems(item: ChildRecord): Boolean {
        val home = tab == ScheduleTab.HOME
        val audience = if (home) Audience.Parent.rawValue else Audience.Nursery.rawValue
        // Maps a time-of-day code to a label with a trailing space; any other code, including
        // null, gives no prefix.
        fun time(value: Long?) = when (value) {
            TimeOfDay.BeforeNoon.rawValue -> if (home) "今朝 " else "午前 "
            TimeOfDay.AfterNoon.rawValue -> if (home) "昨晩 " else "午後 "
            else -> ""
        }
        val values = item.itemValues
        val body = binding.bodyLayout
        // Clears earlier views so a repeated call does not duplicate sections; the final
        // childCount check depends on this.
        body.removeAllViews()
        // On HOME each reading gets a time prefix, e.g. BeforeNoon, "08:00" and 36.5 give "今朝
        // 08:00 36.5℃"; missing parts leave empty slots.
        addSection("□検温", values?.temperature.orEmpty().filter { it.sendType == audience }
            .map { "${if (home) time(it.parentTargetDateType) else ""}${it.targetTime ?: ""} ${it.temperatureValue ?: ""}℃" })
        // A mood or bowel movement left unanswered is sent as 0
        addSection("□機嫌", values?.mood.orEmpty().filter { it.sendType == audience && (it.moodValue ?: 0) > 0 }
            .map { time(it.targetTime) + listOf("", "悪い", "普通", "良い").getOrElse(it.moodValue ?: 0) { "" } })
        // Food, pool and pickup are listed only on HOME and are not filtered by audience;
        // eatStatus indexes the label list, so 0 or an unknown code gives an empty label.
        addSection("□食事", if (!home) emptyList() else values?.foodParent.orEmpty()
            .map { time(it.targetTime) + listOf("", "食べた", "食べない").getOrElse(it.eatStatus?.toInt() ?: 0) { "" } + " " + (it.eatDetail ?: "") })
        // Value 2 with count 3 gives "普通 3回"; a null count adds no suffix.
        addSection("□排便", values?.defecation.orEmpty().filter { it.sendType == audience && (it.defecationValue ?: 0) > 0 }
            .map { time(it.targetTimeParent) + listOf("", "なし", "普通", "ゆるい", "かたい").getOrElse(it.defecationValue ?: 0) { "" } + (it.defecationCount?.let { count -> " ${count}回" } ?: "") })
        addSection("□睡眠", values?.sleep.orEmpty().filter { it.sendType == audience }
            .map { "${it.startTime ?: ""}～${it.endTime ?: ""}" })
        // Entries without text are dropped.
        addSection("□お子様の様子", values?.childStatus.orEmpty().filter { it.sendType == audience }.mapNotNull { it.textValue })
        addSection("□プール", if (!home) emptyList() else values?.pool.orEmpty()
            .map { listOf("", "入る", "入らない").getOrElse(it.poolJoin ?: 0) { "" } })
        // The person label is the first PickupItem.Answer whose index matches; no match leaves it
        // empty.
        addSection("□お迎え", if (!home) emptyList() else values?.pickup.orEmpty().map { pickup ->
            val person = PickupItem.Answer.values().firstOrNull { it.index == pickup.pickupPersonType }?.string ?: ""
            "$person ${pickup.targetTime ?: ""} ${pickup.notes ?: ""}"
        })
        // Each custom item for this side that has text or an image gets its own section titled by
        // its category name.
        item.customItems.filter { it.isParent == home && (it.textValue != null || it.hasImage) }.forEach { custom ->
            val lines = ArrayList<CharSequence>()
            custom.textValue?.let { lines.add(it) }
            // Without a stored child the image link is left out, and an item with no text then
            // adds no section.
            val child = appBean.database.selectFromChildModel().whereId(childId).valueOrNull()
            if (custom.hasImage && child != null) {
                // The image is fetched when its link is tapped and opens in the viewer.
                val link = SpannableString("添付ファイルを表示".translate())
                // The default file name joins category and display order ids, e.g. category 5,
                // order 2 gives "5_2.png".
                link.setSpan(
                    AttachmentSpan(this, custom.displayOrderId, custom.categoryId, custom.fileName ?: "${custom.categoryId}_${custom.displayOrderId}.png", date, child, {}, {}),
                    0, link.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                lines.add(link)
            }
            addSection("□${custom.categoryName ?: ""}", lines)
        }
        // True only when some section was added, since addSection adds views only for non-blank
        // lines.
        return body.childCount > 0
    }

    private fun addSection(title: String, answers: List<CharSequence>) {
        val lines = answers.filter { it.isNotBlank() }
        // A group with no lines left adds neither title nor lines, which is what lets addItems
        // detect an empty side.
        if (lines.isEmpty()) return
        View.inflate(requireContext(), R.layout.item_contact_info_title, null).also {
            it.findViewById<TextView>(R.id.title_text).text = title
            binding.bodyLayout.addView(it)
        }
        lines.forEach { line ->
            binding.bodyLayout.addView(TextView(requireContext()).apply {
                // Plain strings are trimmed and translated; spanned text such as the attachment
                // link is kept as it is, so its span survives.
                text = if (line is String) line.trim().translate() else line
                // Needed so taps on link spans reach them.
                movementMethod = LinkMovementMethod.getInstance()
            })
        }
    }

    private fun openInput(item: ChildRecord?) {
        val fragment = ContactInputFragment.newBuilder().setChildId(childId).setDate(date).setContactItem(item).build()
        // A detached fragment (null activity) skips navigation; the back stack entry lets back
        // return to this page.
        activity?.supportFragmentManager?.beginTransaction()
            ?.setCustomAnimations(R.anim.fade_in, R.anim.fade_out_and_shrink, R.anim.fade_in_and_expand, R.anim.fade_out)
            ?.replace(R.id.container, fragment)
            ?.addToBackStack(null)
            ?.commit()
    }

    // Opens the form for this day filled with the family's answers of the day before.
    private fun copyDayBefore(item: ChildRecord?) {
        // The previous day is formatted as yyyyMMdd for the request.
        ApiClient.getContact(SimpleDateFormat("yyyyMMdd", Locale.US).format(MediaUtilsKt.previousDay(date)), { day ->
            val before = (day as DayRecord?)?.items?.firstOrNull { it.childId == childId }
            // A copy, so the day's summary keeps its own values
            val copy = Gson().run { fromJson(toJson(item ?: before ?: ChildRecord()), ChildRecord::class.java) }
            copy.childId = childId
            // The copy is marked unsent and takes the previous day's answers, which are null when
            // that day has no record.
            copy.sendStatus = 0
            copy.itemValues = before?.itemValues
            // Custom items keep today's categories but take the text of the previous day's item
            // with the same categoryId, or null.
            copy.customItems.forEach { custom ->
                custom.textValue = before?.customItems?.firstOrNull { it.categoryId == custom.categoryId }?.textValue
            }
            openInput(copy)
        }, { showGetErrorDialog(errorText = (it as Throwable).message) }, null)
    }

    /**
     * Resumes the waiting coroutine with the first item whose childId matches the fragment's, or
     * null when the record, its items or a match are missing.
     */
    private class ChildMatchCallback(
        private val continuation: CancellableContinuation<ChildRecord?>,
        private val contact: ContactFragment  // To access childId
    ) : Action1<DayRecord?> {
        override fun call(record: DayRecord?) {
            val match = record?.items?.firstOrNull { it.childId == contact.childId }
            continuation.resumeWith(Result.success(match))
        }
    }

    /**
     * Returns a block without running it; when launched it translates the text and replaces two
     * words before setting the title.
     */
    private fun facilityTextLoader(text: String): suspend CoroutineScope.() -> Unit = {
        val translated = translateAsync(text)
            .replace("garden", "facility")
            .replace("park", "facility")

        binding.titleText.text = translated
    }

    /**
     * Passed as ApiClient's completion action, so completion does nothing here.
     */
    private object EmptyAction : Action0 {
        override fun call() {}
    }

    private fun noOpSuspend(): suspend CoroutineScope.() -> Unit = {
        // Intentionally empty
    }

    /**
     * Defaults are HOME and childId 0; build writes them under the keys setUpViews reads.
     */
    class Builder {
        private var tab = ScheduleTab.HOME
        private var childId = 0L

        fun setTab(tab: ScheduleTab): Builder {
            this.tab = tab
            return this
        }

        fun setChildId(childId: Long): Builder {
            this.childId = childId
            return this
        }

        fun build() = ContactFragment().also {
            it.arguments = Bundle().apply {
                putInt("tab", tab.code)
                putLong("childId", childId)
            }
        }
    }

    companion object {
        fun builder() = Builder()
    }
}
