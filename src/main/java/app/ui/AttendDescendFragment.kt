/*
 * Shows a month-by-month list of attendance records for one category, fetched from ApiClient as a
 * year-month string and rendered through AttendDescendAdapter. setUpViews reads the arguments
 * written by Builder and builds a Calendar set to the start of the month. The four navigation and
 * picker listeners share that Calendar as a cursor: each one moves it, copies it into date and
 * calls fetchRecords. fetchRecords saves the list scroll state and starts the request, whose
 * callbacks store the result and call updateViews. updateViews refills the adapter, restores the
 * scroll state and relabels the navigation buttons. Loads also happen whenever the process
 * lifecycle reaches ON_START.
 */
package app.ui

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.apiclient.ApiClient
import app.childcare.data.AttendanceDay
import model.AttendanceRecordResponse
import app.pager.AttendDescendAdapter
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import jp.melnezo.app.R
import jp.melnezo.app.common.utils.translated.TranslatableTextView
import jp.melnezo.app.common.utils.translated.setFragmentTitleRes
import jp.melnezo.app.common.utils.translated.showToast
import jp.melnezo.app.common.utils.translated.translate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class AttendDescendFragment : HiltAttendDescendFragment<AttendDescendTabBinding>(AttendDescendTabBinding::inflate),
    LifecycleObserver {
    /**
     * Collects fragment arguments. Only categoryId has a chainable setter, so the other fields
     * keep their constructor defaults unless passed to the constructor.
     */
    data class Builder(
        private var categoryId: Long = 0L,
        private var first: Boolean = true,
        private var state: Parcelable? = null,
        private var date: Date = Date()
    ) {

        /**
         * The Bundle keys written here must match the keys setUpViews reads. The date is stored as
         * epoch milliseconds because Bundle has no Date type.
         */
        fun build(): AttendDescendFragment {
            val fragment = AttendDescendFragment()
            val args = Bundle()
            args.putLong("categoryId", categoryId)
            args.putBoolean("first", first)
            args.putParcelable("state", state)
            args.putLong("date", date.time)
            fragment.arguments = args
            return fragment
        }

        fun setCategoryId(categoryId: Long): Builder {
            this.categoryId = categoryId
            return this
        }
    }

    companion object {
        fun builder(): Builder = Builder()
    }

    /**
     * Stays null until a load succeeds and is reset to null when a load fails. updateViews treats
     * null as an empty list.
     */
    private var records: AttendanceRecordResponse? = null
    private var categoryId: Long = 0L
    /**
     * Saved ListView scroll state. It is captured before each fetch and in onPause, then restored
     * after the adapter is refilled.
     */
    protected var state: Parcelable? = null
    protected var date: Date = Date()
    protected var first: Boolean = true

    override fun setUpViews() {
        // The date read here is replaced by the month start computed below, so the screen always
        // opens on the current month.
        date = arguments?.getLong("date")?.let { Date(it) } ?: Date()
        categoryId = arguments?.getLong("categoryId") ?: 0L
        state = arguments?.getParcelable("state")
        first = arguments?.getBoolean("first") ?: true
        setFragmentTitleRes(R.string.action_attend_descend)
        if (activity == null) return

        val httpContext = requireActivity()

        val headerTv = TranslatableTextView(httpContext)
        headerTv.text = "中抜け"
        headerTv.textAlignment = View.TEXT_ALIGNMENT_CENTER
        // Adds a centered header label to the column container above the list.
        binding.adapterAttendDescendList.timeContainer.addView(headerTv)

        // A pull-to-refresh reloads the month currently held in date.
        binding.swipeRefreshLayout.setOnRefreshListener({ refreshData() })

        // Start from the first day of the current month at midnight
        val calendar: Calendar = Calendar.getInstance()
        // Clearing minutes, seconds and milliseconds, then setting the hour to 0 and the day to 1,
        // gives local midnight on the first of the month. This keeps month arithmetic from
        // spilling into another month, as adding months to a 31st could.
        calendar.clear(Calendar.MINUTE)
        calendar.clear(Calendar.SECOND)
        calendar.clear(Calendar.MILLISECOND)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        date = calendar.time

        run {
            // The icon needs explicit 32x64 bounds because setCompoundDrawables, unlike the
            // intrinsic-bounds variant, draws nothing without them. The tint follows the button's
            // text color.
            val icon = getResources().getDrawable(R.mipmap.arrow_left, null)
            icon.setBounds(0, 0, 32, 64)
            icon.setColorFilter(binding.monthBackButton.currentTextColor, PorterDuff.Mode.SRC_IN)
            binding.monthBackButton.setCompoundDrawables(icon, null, null, null)
            binding.monthBackButton.compoundDrawablePadding = 8
            // The listeners capture this same calendar instance, so each move starts from the
            // month left by the previous one.
            binding.monthBackButton.setOnClickListener({ view -> onPrevMonthClick(calendar, view) })
        }

        run {
            val icon = getResources().getDrawable(R.mipmap.arrow_right, null)
            icon.setBounds(0, 0, 32, 64)
            icon.setColorFilter(binding.monthPrevButton.currentTextColor, PorterDuff.Mode.SRC_IN)
            // monthPrevButton carries the right arrow and moves one month forward.
            binding.monthPrevButton.setCompoundDrawables(null, null, icon, null)
            binding.monthPrevButton.compoundDrawablePadding = 8
            binding.monthPrevButton.setOnClickListener({ view -> onNextMonthClick(calendar, view) })
        }

        binding.yearSelectButton.setOnClickListener({ view -> showYearPicker(calendar, view) })

        binding.monthSelectButton.setOnClickListener({ view -> showMonthPicker(calendar, view) })

        // Adding an observer to a lifecycle that is already started replays ON_START at once. That
        // runs onStartFragment and performs the first load.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

    }

    private fun refreshData() {
        fetchRecords()
    }

    private fun stopRefreshAsync() {
        // Runs on Main so the view calls happen on the UI thread, whichever thread ApiClient uses
        // for the callback.
        CoroutineScope(Dispatchers.Main).launch {
            dismissProgress({ stopRefresh() })
        }
    }

    private fun stopRefresh() {
        binding.swipeRefreshLayout.isRefreshing = false
    }

    private fun updateViews(): Job {
        // Runs on the main dispatcher. The returned Job is not awaited by either caller.
        return CoroutineScope(Dispatchers.Main).launch {
            val cal1 = java.util.Calendar.getInstance()
            cal1.time = date
            val cal2 = java.util.Calendar.getInstance()
            cal2.time = date
            val daysList = java.util.ArrayList<AttendanceDay>()

            // Each record is wrapped in a new AttendanceDay. When records is null the list ends up
            // empty, which clears the old month's rows.
            records?.records?.forEach { it ->
                val attendanceDay = AttendanceDay()
                attendanceDay.bind(it)
                daysList.add(attendanceDay)
            }

            // The cast throws if the ListView has no AttendDescendAdapter attached.
            val adp: AttendDescendAdapter = binding.listView.adapter as AttendDescendAdapter
            adp.clear()
            adp.addAll(daysList)
            adp.notifyDataSetChanged()
            state?.let {
                binding.listView.onRestoreInstanceState(it)
            }

            stopRefresh()

            val c: java.util.Calendar = java.util.Calendar.getInstance()
            c.time = date
            // Calendar.MONTH is zero-based, so 1 is added for display. For example, index 0 shows
            // as 1.
            binding.yearSelectButton.setText("${c.get(Calendar.YEAR)}年 ▽")
            binding.monthSelectButton.setText("${c.get(Calendar.MONTH) + 1}月 ▽")

            c.add(Calendar.MONTH, -1)
            binding.monthBackButton.let { btn ->
                btn.setText("${c.get(Calendar.MONTH) + 1}月")
                // The back button is disabled when the previous month falls before year 2000.
                // Viewing month 1 of 2000 moves c into year 1999, so the button is off. This
                // matches the year picker's lower bound.
                btn.isEnabled = c.get(Calendar.YEAR) >= 2000
                // Disabled buttons use a fixed color constant. Enabled buttons use the platform
                // holo blue.
                btn.setTextColor(if (!btn.isEnabled) -0x777778 else btn.getResources().getColor(android.R.color.holo_blue_dark))


            }



            // c currently sits one month before date, so adding 2 lands on the month after date.
            c.add(Calendar.MONTH, 2)
            binding.monthPrevButton.let { btn ->
                btn.setText("${c.get(Calendar.MONTH) + 1}月")
                val current = java.util.Calendar.getInstance()
                // No moving past the current month
                btn.isEnabled =
                    if (cal1.get(Calendar.YEAR) >= current.get(Calendar.YEAR) && cal1.get(
                            Calendar.MONTH
                        ) >= current.get(Calendar.MONTH)
                    ) {
                        false
                    } else {
                        true
                    }
                btn.setTextColor(if (!btn.isEnabled) -0x777778 else btn.getResources().getColor(android.R.color.holo_blue_dark))

            }


            // The flag is also written back into the arguments Bundle, so a fragment recreated
            // from those arguments sees it as already shown.
            if (first) {
                first = false
                val args: Bundle? = arguments
                if (args != null) {
                    args.putBoolean("first", false)
                }
            }
        }
    }

    private fun fetchRecords() {
        runWhenCreated()
        // yyyyMM gives a four-digit year followed by a zero-padded two-digit month, so month index
        // 2 is sent as 03. Locale.US keeps the digits ASCII.
        val format: DateFormat = SimpleDateFormat("yyyyMM", Locale.US)
        // The scroll position is saved before the request, so the refilled list can return to it.
        state = binding.listView.onSaveInstanceState()
        val dateStr = format.format(date)
        // The success and failure callbacks cast their untyped argument. The third callback only
        // stops the refresh indicator.
        ApiClient.getAttendanceDescend(categoryId, dateStr, { onRecordsLoaded(it as AttendanceRecordResponse) }, { onLoadFailed(it as Throwable) }, {
            stopRefreshAsync()
        })
    }

    private fun onRecordsLoaded(records: AttendanceRecordResponse) {
        this.records = records
        updateViews()
        // The progress indicator is dismissed only after the UI update has been launched.
        dismissProgress({ stopRefreshing() })
    }

    private fun stopRefreshing() {
        binding.swipeRefreshLayout.isRefreshing = false
    }

    private fun onLoadFailed(e: Throwable) {
        this.records = null
        // Calling updateViews with null records empties the list and still relabels the navigation
        // buttons for the selected month.
        updateViews()
        binding.viewModel?.cancel()
        binding.swipeRefreshLayout.isRefreshing = false
        // The error dialog is shown through the dismissProgress callback, after the progress UI
        // has closed.
        dismissProgress({ showErrorDialog(e) })
        e.printStackTrace()
    }

    private fun showErrorDialog(e: Throwable) {
        showGetErrorDialog(errorText = e.message)
    }


    private fun showMonthPicker(calendar: Calendar, view: View) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(getContext())
        val picker: NumberPicker = NumberPicker(builder.context)
        picker.displayedValues = null
        // The picker shows months 1 to 12, while Calendar stores 0 to 11. The starting value is
        // converted by adding 1.
        picker.minValue = 1
        picker.maxValue = 12
        picker.value = calendar.get(Calendar.MONTH) + 1
        picker.setOnValueChangedListener { picker, oldVal, newVal ->
            updateMonthPickerColors(
                picker,
                oldVal,
                newVal
            )
        }
        builder.setView(picker)
        builder.setPositiveButton(
            "決定".translate(),
            { dialog, which -> onMonthPicked(builder, calendar, picker, dialog, which) }
        )
        builder.setNegativeButton(
            "キャンセル".translate(),
            null
        )
        builder.create().show()
    }

    // Grays out future months in the picker wheel via its private paint
    private fun updateMonthPickerColors(picker: NumberPicker, oldVal: Int, newVal: Int) {
        val cal = Calendar.getInstance()
        cal.time = date
        if (cal.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            val count: Int = picker.childCount
            for (i in 0..count) {
                val child: View? = picker.getChildAt(i)
                if (child is EditText) {
                    try {
                        // mSelectorWheelPaint is a private field inside NumberPicker. When it is
                        // absent or cannot be read, the exceptions are only logged and the colors
                        // stay unchanged.
                        val selectorWheelPaintField = picker.javaClass.getDeclaredField("mSelectorWheelPaint")
                        selectorWheelPaintField.isAccessible = true
                        val paint: Paint = selectorWheelPaintField.get(picker) as Paint
                        if ((child as EditText).text.toString().toInt() > Calendar.getInstance().get(Calendar.MONTH) + 1) {
                            paint.color = Color.GRAY
                        } else {
                            paint.color = Color.BLACK
                        }
                        picker.invalidate()
                    } catch (e: NoSuchFieldException) {
                        Log.d("NoSuchFieldException", e.toString())
                    } catch (e: IllegalAccessException) {
                        Log.d("IllegalAccessException", e.toString())
                    }
                }
            }
        }
    }

    private fun onMonthPicked(
        builder: AlertDialog.Builder,
        calendar: Calendar,
        picker: NumberPicker,
        dialog: DialogInterface,
        which: Int
    ) {
        // The picker value minus 1 gives the zero-based month. If the current month index is 3 and
        // the user picks 6, then 5 > 3, so the month is clamped to 3 and a toast is shown. Earlier
        // years accept any month.
        if (calendar.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) && picker.value - 1 > Calendar.getInstance().get(
                Calendar.MONTH
            )
        ) {
            calendar.set(Calendar.MONTH, Calendar.getInstance().get(Calendar.MONTH))
            showToast("未来の月を選択したため、今日の年月を表示します。", 0)
        } else {
            calendar.set(Calendar.MONTH, picker.value - 1)
        }
        date = calendar.time
        println(date.toString())
        fetchRecords()
    }

    private fun onPrevMonthClick(calendar: Calendar, view: View) {
        // Calendar.add rolls the year as needed, so going back from month index 0 gives index 11
        // of the previous year.
        calendar.add(Calendar.MONTH, -1)
        date = calendar.time
        println(date.toString())
        fetchRecords()
    }

    private fun onNextMonthClick(calendar: Calendar, view: View) {
        calendar.add(Calendar.MONTH, +1)
        date = calendar.time
        println(date.toString())
        fetchRecords()
    }

    private fun showYearPicker(calendar: Calendar, view: View) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(getContext())
        val picker: NumberPicker = NumberPicker(builder.context)
        picker.setDisplayedValues(null)
        picker.setMinValue(2000)
        // The picker spans years 2000 to 2100 and opens on the calendar's year.
        picker.setMaxValue(2100)
        picker.setValue(calendar.get(Calendar.YEAR))
        picker.setOnValueChangedListener(
            { picker, p1, p2 ->
                updateYearPickerColors(
                    picker,
                    p1,
                    p2
                )
            }
        )
        builder.setView(picker)
        builder.setPositiveButton(
            "決定",
            { dialog, which -> onYearPicked(builder, picker, calendar, dialog, which) }
        )
        builder.setNegativeButton("キャンセル", null)
        builder.create().show()
    }

    // Grays out future years in the picker wheel via its private paint
    private fun updateYearPickerColors(picker: NumberPicker, oldVal: Int, newVal: Int) {
        val count: Int = picker.getChildCount()
        for (i in 0..count) {
            val child: View? = picker.getChildAt(i)
            if (child is EditText) {
                try {
                    val selectorWheelPaintField = picker.javaClass.getDeclaredField("mSelectorWheelPaint")
                    selectorWheelPaintField.setAccessible(true)
                    val paint: Paint = selectorWheelPaintField.get(picker) as Paint
                    if ((child as EditText).getText().toString().toInt() > Calendar.getInstance().get(Calendar.YEAR)) {
                        paint.setColor(Color.GRAY)
                    } else {
                        paint.setColor(Color.BLACK)
                    }
                    picker.invalidate()
                } catch (e: NoSuchFieldException) {
                    Log.d("NoSuchFieldException", e.toString())
                } catch (e: IllegalAccessException) {
                    Log.d("IllegalAccessException", e.toString())
                }
            }
        }
    }

    private fun onYearPicked(
        builder: AlertDialog.Builder,
        picker: NumberPicker,
        calendar: Calendar,
        dialog: DialogInterface,
        which: Int
    ) {
        // A future year resets both the year and the month to today's.
        if (picker.getValue() > Calendar.getInstance().get(Calendar.YEAR)) {
            calendar.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR))
            calendar.set(Calendar.MONTH, Calendar.getInstance().get(Calendar.MONTH))
            showToast(
                    ("未来の年を選択したため、今日の年月を表示します。"),
                    0
            )
        } else if (picker.getValue() == Calendar.getInstance().get(Calendar.YEAR) && calendar.get(
                Calendar.MONTH
            ) > Calendar.getInstance().get(Calendar.MONTH)
        ) {
            calendar.set(Calendar.YEAR, picker.getValue())
            calendar.set(Calendar.MONTH, Calendar.getInstance().get(Calendar.MONTH))
            showToast(
                    ("未来の月が選ばれていたため、今日の月を表示します。"),
                    0
            )
        } else {
            // Any past year keeps the cursor's month unchanged.
            calendar.set(Calendar.YEAR, picker.value)
        }
        date = calendar.time
        println(date.toString())
        fetchRecords()
    }

    override fun onPause() {
        // Saving the scroll state here lets the next updateViews restore the position after the
        // app returns.
        state = binding.listView.onSaveInstanceState()

        super.onPause()
    }

    override fun onDestroy() {
        // Removes the observer added in setUpViews. Otherwise the process lifecycle would keep
        // this destroyed fragment and call fetchRecords on it.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        super.onDestroy()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun applicationWillEnterForeground() {

    }

    /**
     * Fires each time the whole app moves to the foreground, not when this fragment starts, and
     * reloads the selected month.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStartFragment() {
        fetchRecords()
    }
}
