/*
 * Shows one child's payment history for a chosen year as twelve month rows, newest month first,
 * and keeps a local cache and a badge count in step with the server. fetchPaymentData asks
 * ApiClient for the child's payment list. On success it stores the response in paymentData,
 * redraws through renderPaymentRows, rewrites the cached rows and the unpaid badge in one database
 * transaction, then asks the drawer activity to refresh its badges. The calendar field picks which
 * year's items are drawn, and date anchors the month handed on when a row is tapped. The year
 * picker updates both fields and redraws from the stored response. A tap on a row either opens
 * CardPaymentFragment for a payable month or passes that month's date to callback and goes back.
 */
package app.ui

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.Space
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import app.apiclient.ApiClient
import app.apiclient.AmountFormatter
import app.childcare.data.BadgeModel
import app.childcare.data.BillingModel
import app.childcare.data.ChildRecord
import app.childcare.data.FunctionItem
import app.childcare.data.PaymentListItemTable
import app.prefs.DateViewsKt.clearTime

import jp.melnezo.app.R
import jp.melnezo.app.common.utils.translated.translate
import jp.melnezo.app.view.activity.MainActivity
import jp.melnezo.app.view.activity.NavigationDrawerActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.listener.DateSelectListener

import model.BillingListResponse

import java.util.Calendar
import java.util.Date

open class PaymentHistoryFragment :HiltFragmentBaseThree<FragmentPaymentHistoryBinding>(
    FragmentPaymentHistoryBinding::inflate),  DateSelectListener  {
    /**
     * Month anchor for navigation: openMonthFragment and onDetailClicked build their target date
     * from it. setUpViews seeds it from the "date" argument, and onYearPicked overwrites it.
     */
    protected var date: Date = Date()
    /**
     * Read on each access from the arguments written by Builder.build, falling back to 0 when
     * there are no arguments.
     */
    protected val childId: Long get() = arguments?.getLong("childId")?:0
    /**
     * Its YEAR decides which items renderPaymentRows matches and what the year button shows.
     * setUpViews replaces it with a calendar set to date.
     */
    private var calendar: Calendar = Calendar.getInstance()
    /**
     * Receives the first-of-month date chosen in onDetailClicked, or any date forwarded through
     * onDateSelected.
     */
    var callback:DateSelectListener?=null
    private var paymentData: BillingListResponse? = null
    private lateinit var child: ChildRecord
    private fun onYearSelectClicked(v:View) {
        showYearPicker(binding.paymentYearSelectButton)
    }
    /**
     * Collects the arguments and packs them into the Bundle keys "date" (epoch millis) and
     * "childId" that setUpViews and childId read back.
     */
    data class Builder(private var date: Date = Date(),private var childId: Long = 0L ){
        fun build(): PaymentHistoryFragment{
            val fragment = PaymentHistoryFragment()
            val bundle = Bundle()

            bundle.putLong("date", date.time)
            bundle.putLong("childId", childId)

            fragment.arguments = bundle
            return fragment
        }

        fun setDate(date: Date?):Builder{
            // A null date falls back to the current moment, so build always writes a usable "date"
            // value.
            this.date = date ?: Date()
            return this
        }

        fun setChildId(childId: Long):Builder{
            this.childId = childId
            return this
        }

    }

    companion object {
        fun newBuilder(): Builder = Builder()
    }
    private fun fetchPaymentData() {
        
            ApiClient.getPaymentList(
                childId = childId,
                onSuccess = {
                    it as BillingListResponse
                    paymentData = it
                    renderPaymentRows()
                    appBean.database.transactionSync {
                        // The delete is scoped to this child by the where clause below, so items
                        // the server no longer returns do not linger in the cache after the
                        // upserts.
                        val table = appBean.database.deleteFromPaymentListItemModel()
                        val em = PaymentListItemTable.INSTANCE
                        val sc = table.where(em.childIdColumn, "=", childId)
                        sc.execute()
                        // Each response item is copied into a BillingModel and tagged with childId
                        // so the scoped delete above can find it on the next refresh.
                        it.items.forEach {
                            val data = BillingModel()
                            data.bind(it)
                            data.childId = childId
                            appBean.database.relationOfPaymentListItemModel().upsert(data)
                        }

                        // Typed, so that Kotlin reads the Java Companion field rather than the nested class.
                        val badges: BadgeModel.Companion = BadgeModel.Companion
                        val badge = badges.findByFunction(FunctionItem.Key.payment)


                        val baseSelect = appBean.database.selectFromPaymentListItemModel()
                        val baseTable = PaymentListItemTable.INSTANCE
                        // Counts every cached row, with no childId condition, whose paymentStatus
                        // is false and whose amount is not 0. That number becomes the payment
                        // badge's functionCount.
                        val count = baseSelect
                            .where(baseTable.paymentStatusColumn, "=", false)
                            .where(baseTable.amountColumn, "<>", 0)
                            .count()
                        badge.functionCount = count
                        appBean.database.relationOfBadgeModel().upsert(badge)
                    }
                    val activity = activity
                    if (activity is NavigationDrawerActivity) {
                        // Runs after the transaction block, so the drawer reads the badge value
                        // just upserted.
                        activity.refreshBadges()
                    }
                },
                onError = {
                    it as Throwable
                    paymentData = null
                    renderPaymentRows()
                    it.printStackTrace()
                    showSendErrorDialog()
                },
                onComplete = {
                    CoroutineScope(Dispatchers.Main).launch{
                        // Hops to the main thread because onComplete may be called off it, and
                        // dismissing progress touches the UI.
                        dismissProgress()
                    }
                }
            )

    }



    /**
     * Runs on the main thread because both fetch callbacks call it. It rebuilds all rows from
     * scratch each time, so calling it again never stacks duplicate rows.
     */
    private fun renderPaymentRows() = CoroutineScope(Dispatchers.Main).launch{
        binding.paymentYearSelectButton.text = "${calendar.get(Calendar.YEAR)}年▼"
        // まずすでにある Row をクリア
        binding.rootLayout.removeAllViews()
        // The first inflated row is left empty and shaded gray to act as the header line above the
        // months.
        val firstRow = layoutInflater.inflate(R.layout.item_payment_history_row, null) as ViewGroup
        binding.rootLayout.addView(firstRow)
        for (i in 0 until firstRow.childCount) {
            val child = firstRow.getChildAt(i)
            if (child is Space) continue
            child.setBackgroundColor(resources.getColor(R.color.gray5))
        }
        // Months run from December down to January, so the latest month sits at the top.
        for (i in 12 downTo 1) {
            // Items are matched by a yyyyMM key. For example, year 2024 and i = 3 give 2024 * 100
            // + 3 = 202403. With no response, or no item for that key, data is null.
            val data = paymentData?.items?.firstOrNull{
                it.yearMonth == calendar.get(Calendar.YEAR) * 100 + i
            } // i 月の支払いデータを検索

            val row = layoutInflater.inflate(R.layout.item_payment_history_row, null) as ViewGroup
            // Odd months (1, 3, …, 11) get the blue band, which alternates the shading row by row.
            if(i%2==1){
                for (i in 0 until row.childCount) {
                    val child = row.getChildAt(i)
                    if (child is Space) continue
                    child.setBackgroundColor(resources.getColor(R.color.backgroundBlue)) // 奇数行だけ色
                }
            }

            // -1 marks a month with no data, so it is not mistaken for a zero amount in the value
            // == 0 checks.
            val value = data?.amount ?: -1
            val payable=data?.payable==true
            // 状態ごとの文字色
            val statusColor = if(payable){
                R.color.pink1
            }
            else  {
                if(value == 0){
                    R.color.black1
                }
                else{
                    when (data?.paymentStatus) {
                        false -> {
                            if (data?.carriedOver == true) R.color.green else R.color.pink1
                        }

                        true -> android.R.color.holo_blue_dark // 支払い済み
                        else -> R.color.black1
                    }
                }
            }

            // 月表示
            row.findViewById<TextView>(R.id.paymentHistoryMonthText).text = "${i}月"

            // 金額表示と色
            val amountText = row.findViewById<TextView>(R.id.paymentHistoryValueText)
            // A missing item or amount shows "----円". Otherwise AmountFormatter decides the
            // digits.
            amountText.text = "${data?.amount?.let { AmountFormatter.format(it) } ?: "----"}円"
            amountText.setTextColor(amountText.resources.getColor(statusColor))

            // 状態表示
            val statusText = row.findViewById<TextView>(R.id.paymentHistoryStatusText)
            // A payable month shows the payable label with a red arrow. All other months clear any
            // drawable first, then show either the zero-amount label or the first element of
            // PaymentStatusUtil.buildStatus.
            if(data?.payable==true){
                val drawable = statusText.resources.getDrawable(R.drawable.arrow_right_red, null)
                drawable.setBounds(0, 0, 16, 32) // 横サイズ, 縦サイズ（ピクセル単位）
                statusText.setCompoundDrawables(null, null, drawable, null)
                statusText.setText(R.string.payment_payable)
                statusText.setCompoundDrawablePadding(8)
            }
            else{
                statusText.setCompoundDrawables(null, null, null, null)
                if (value == 0) {
                    statusText.setText(R.string.payment_zero_value)
                } else {
                    statusText.text = PaymentStatusUtil.buildStatus(this@PaymentHistoryFragment,
                        data?.paymentStatus,
                        data?.paymentMethod,
                        data?.bankPaymentSucceeded,
                        data?.carriedOver, null
                    ).first
                }
            }
            statusText.setTextColor(statusText.resources.getColor(statusColor))

            // Only payable months make the status area tappable, and a tap leads to the card
            // payment screen.
            if(data?.payable == true){
                val layout = row.findViewById<View>(R.id.paymentHistoryStatusLayout)
                layout.setOnClickListener { view ->
                    openMonthFragment(i, view)
                }
            }
            // 矢印とクリック
            val arrow = row.findViewById<TextView>(R.id.paymentHistoryDetailText)
            // 詳細行矢印表示
             if (data != null) {
                 arrow.text = ""

                 val drawable = arrow.resources.getDrawable(R.drawable.arrow_right_blue, null)
                 drawable.setBounds(0, 0, 24, 48) // 横サイズ, 縦サイズ（ピクセル単位）
                 arrow.setCompoundDrawables(null, null, drawable, null)
                 arrow.setCompoundDrawablePadding(8)
            } else {
                arrow.visibility = View.INVISIBLE
                arrow.text = ""
            }
            val onclickview = row.findViewById<View>(R.id.paymentHistoryDetailLayout)
            // Tags the detail area with its month number, 1 to 12.
            onclickview.tag = i
            if(arrow.visibility == View.VISIBLE) {
                onclickview.setOnClickListener { view->
                    onDetailClicked(i,view)
                }
            }

            binding.rootLayout.addView(row)
        }
    }

    private fun openMonthFragment(month: Int,view:View) {
        // Starts from date rather than the calendar field and sets day 1 before the month. For
        // example, with date on January 31 and month 2, setting the month first would give
        // "February 31", which a lenient Calendar rolls into March.
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.MONTH, month - 1)

        val fragment = CardPaymentFragment.newBuilder()
            .withDate(calendar.time)
            .withChildId(this.childId)

            .build()

        // The replace goes on the back stack, so pressing back returns to this history list.
        activity?.supportFragmentManager
            ?.beginTransaction()
            ?.setCustomAnimations(
                R.anim.fade_in,
                R.anim.fade_out_and_shrink,
                R.anim.fade_in_and_expand,
                R.anim.fade_out
            )
            ?.replace(R.id.container, fragment)
            ?.addToBackStack(null)
            ?.commit()
    }

    private fun onDetailClicked(month: Int, view: View) {
        // Same first-of-month calculation as openMonthFragment. The result goes to callback, then
        // this screen is popped.
        val calendar = Calendar.getInstance().apply {
            time = date
            set(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.MONTH, month - 1)
        }

        callback?. onDateSelected(calendar.time)
        requireActivity().onBackPressed()
        (activity as? MainActivity)?.onComplete()

    }





    /**
     * Recolours the selector wheel by reflection on NumberPicker's private mSelectorWheelPaint:
     * grey for a year after the current one, black otherwise.
     */
    private fun tintPickerYears(
            picker:NumberPicker,oldVal:Int,newVal: Int) {
        // The range includes childCount, where getChildAt returns null. That null fails the
        // EditText check and is skipped.
        for (i in 0..picker.childCount) {
            val child = picker.getChildAt(i)
            if (child is EditText) {
                try {
                    val selectorWheelPaintField = picker.javaClass.getDeclaredField("mSelectorWheelPaint")
                    selectorWheelPaintField.isAccessible = true
                    val paint = selectorWheelPaintField.get(picker) as Paint
                    val value = child.text.toString().toInt()
                    if(value > Calendar.getInstance().get(Calendar.YEAR)){
                        paint.color = Color.GRAY
                    } else {
                        paint.color = Color.BLACK
                    }
                    picker.invalidate()
                } catch (e: NoSuchFieldException) {
                    Log.d("NoSuchFieldException", "$e")
                } catch (e: IllegalAccessException) {
                    Log.d("IllegalAccessException", "$e")
                }
            }
        }
    }

    /**
     * Clamps the choice to today. For example, if today is March 2025 and calendar is on November
     * 2023, picking 2025 moves calendar to March 2025. Picking 2026 also gives March 2025 and
     * shows a toast. Picking 2022 only changes the year.
     */
    private fun onYearPicked(builder: AlertDialog.Builder,picker: NumberPicker,di: DialogInterface?,which: Int) {
        if(picker.value > Calendar.getInstance().get(Calendar.YEAR)){
            calendar.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR))
            calendar.set(Calendar.MONTH, Calendar.getInstance().get(Calendar.MONTH))
            Toast.makeText(builder.context, "未来の年を選択したため、今日の年月を表示します。", Toast.LENGTH_SHORT).show()
        }
        else if(picker.value == Calendar.getInstance().get(Calendar.YEAR) && calendar.get(Calendar.MONTH) > Calendar.getInstance().get(Calendar.MONTH)){
            calendar.set(Calendar.YEAR, picker.value)
            calendar.set(Calendar.MONTH, Calendar.getInstance().get(Calendar.MONTH))
            Toast.makeText(builder.context, "未来の月が選ばれていたため、今日の月を表示します。", Toast.LENGTH_SHORT).show()
        }
        else {
            calendar.set(Calendar.YEAR, picker.value)
        }
        // date is synced from calendar so later row taps use the newly chosen year.
        date =  calendar.time
        println(date.toString())
        // Redraws from the already loaded paymentData and does not make a new request.
        renderPaymentRows()
    }

    fun showYearPicker(view:Button) {
        val builder = AlertDialog.Builder(context)
        val picker = NumberPicker(builder.context)

        // 表示値の配列を null にすることで value はそのまま整数として表示される
        picker.displayedValues = null

        // 数値範囲を年単位に設定
        picker.minValue = 2000
        // Years can be picked from 2000 to 2100. The wheel starts on the year currently shown.
        picker.maxValue = 2100
        picker.value = calendar.get(Calendar.YEAR)

        // 数値の文字色を変更（リスナー内で）
        picker.setOnValueChangedListener { picker, oldVal, newVal ->
            tintPickerYears(picker, oldVal, newVal)
        }
        // ダイアログにピッカーを設定
        builder.setView(picker)

        // ボタン設定
        builder.setPositiveButton("決定".translate()) { di, which ->
            onYearPicked(builder, picker, di, which)
        }
        // A null listener means cancel only closes the dialog and changes nothing.
        builder.setNegativeButton("キャンセル".translate(), null)
        // ダイアログを表示
        builder.create().show()
    }

    override fun onDateSelected(date: Date) {
        callback?.onDateSelected(date)
        requireActivity().onBackPressed()
    }


    override fun onResume(){
        super.onResume()
        // Fetches again on every resume, so returning from the card payment screen shows fresh
        // statuses and badge counts.
        fetchPaymentData()
    }

    override fun setUpViews() {
        // argDate is null only when there are no arguments. A Bundle without the "date" key gives
        // 0 instead.
        val argDate = arguments?.getLong("date")
        date = if (argDate != null) Date(argDate) else Date()
        hideHostLoading()
        setHostBackButtonVisible(true)
        val table=appBean.database.selectFromChildModel()
        // Looks up the cached child whose id matches, for the name in the title.
        val predicate=table.first{
            it.childId == childId
        }
        child = predicate
        val calendarInstance = Calendar.getInstance()
        clearTime(date)

        calendarInstance.time = date
        calendar = calendarInstance
        if(activity is AppCompatActivity){
            (activity as AppCompatActivity).title = "${resources.getString(R.string.payment_title).translate()} (${resources.getString(R.string.ms,child.childName)})"
        }
        // Draws the rows before the network call starts, so each month shows "----" until the
        // response arrives.
        renderPaymentRows()
        fetchPaymentData()
        binding.paymentYearSelectButton.setOnClickListener(::onYearSelectClicked)
    }
}
