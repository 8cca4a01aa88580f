/*
 * Shows one child's payment breakdown for one month and lets the user move either to the history
 * tab or on to card payment. setUpViews reads the arguments, wires both buttons, draws an empty
 * state, looks up the child record, then calls loadPayment. loadPayment requests the month's
 * PaymentSummary and hands each result to showPaymentDetail, which redraws on the main dispatcher.
 * That redraw fills the total, the childcare, option and additional sections, and the exemption
 * block, then calls completeHostLoading. Builder stores date, childId, tabId and fromPaymentInput
 * in the arguments bundle that the getters read back.
 */
package app.ui

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.apiclient.AmountFormatter
import app.apiclient.ApiClient
import app.childcare.data.ChildRecord
import app.pager.DatePagerAdapter
import jp.melnezo.app.R
import jp.melnezo.app.common.utils.translated.TranslatableButton
import jp.melnezo.app.common.utils.translated.setFragmentTitle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import model.PaymentLine
import model.PaymentSummary
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class PaymentDetailFragment : HiltFragmentBase2<FragmentPaymentDetailBinding>(FragmentPaymentDetailBinding::inflate) {
    private var paymentSummary: PaymentSummary? = null
    private var tabNavigator: DatePagerAdapter? = null
    private lateinit var child: ChildRecord
    private var loading = false
    private var date: Date = Date()
    /**
     * Read from the arguments on every access, so it always matches the bundle; a missing key or a
     * null bundle gives 0.
     */
    private val childId: Long get() = arguments?.getLong("childId") ?: 0L
    protected val fromPaymentInput: Boolean get() = arguments?.getBoolean("fromPaymentInput") ?: false
    val tabId: Int get() = arguments?.getInt("tabId") ?: 0
    private fun formatAmount(line: PaymentLine): String {
        // A null or empty amount becomes "----" and "円" is appended in every case, so the result
        // always ends in the yen sign.
        val amount = (line.amount?.takeIf { it.isNotEmpty() } ?: "----") + "円"
        // Split digit runs from the surrounding text so only the numbers get formatted
        return amount
            .split("(?<=\\D)(?=\\d)|(?<=\\d)(?=\\D)".toRegex())
            .joinToString("") {
                // Example: "1200円" splits into "1200" and "円", and only "1200" goes through
                // AmountFormatter. "----円" has no digit boundary, so it is kept as it is. A digit
                // run beyond Int range fails toIntOrNull and stays unformatted.
                it.toIntOrNull()?.let { i -> AmountFormatter.format(i) } ?: it
            }
    }

    private fun loadPayment() {
        loading = true
        // Locale.US keeps the digits ASCII, so the month key is always six characters: the year,
        // then the zero-padded month.
        val format = SimpleDateFormat("yyyyMM", Locale.US)
        val month = format.format(date)
        // The first lambda stores and renders the summary, the second clears it and renders the
        // empty state, and the third ends host loading. The second and third also reset the
        // loading flag that setUpViews checks.
        ApiClient.getPaymentDetail(childId, month, {
            // Any other result type makes this cast throw ClassCastException.
            it as PaymentSummary
            paymentSummary = it
            showPaymentDetail(paymentSummary)
        }, {
            paymentSummary = null
            showPaymentDetail(paymentSummary)
            loading = false
        }, {
            // completeHostLoading is posted to the main dispatcher, because this lambda may not
            // already run there.
            CoroutineScope(Dispatchers.Main).launch {
                completeHostLoading()
            }
            loading = false
        })
    }

    /**
     * Returns the launched Job. All view work in the block runs on the main dispatcher.
     */
    private fun showPaymentDetail(info: PaymentSummary?) = CoroutineScope(Dispatchers.Main).launch {
        // isVisible here is the fragment's own visibility. When the fragment is hidden or
        // detached, the coroutine cancels itself before touching binding.
        if (!isVisible) {
            cancel("error", Exception("error"))
            return@launch
        }
        if (fromPaymentInput) {
            binding.paymentHistoryButton.isVisible = false
        }
        try {
            // The catch also covers the case where child has not been assigned yet, because
            // reading that lateinit property throws.
            binding.paymentDetailChildView.text = resources.getString(R.string.ms, child.childName)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("ERROR", isAdded.toString())
        }
        // A null summary counts as not payable, so the empty state shows the status branch.
        val isPayable = info?.payable ?: false
        val button: TranslatableButton = binding.transitionToPaymentButton
        if (isPayable) {
            val leftDrawable: Drawable =
                button.resources.getDrawable(R.drawable.arrow_right_white, null)
            // The arrow is drawn 40 wide and 64 tall, starting 8 pixels left of its usual origin.
            leftDrawable.setBounds(-8, 0, 32, 64)
            button.setCompoundDrawables(null, null, leftDrawable, null)
            button.setText(R.string.payment_payable)
            button.isVisible = true
        } else {
            button.setCompoundDrawables(null, null, null, null)
            // With a null info, null != 0 is true, so the status branch runs with all-null inputs.
            // isInvisible hides the button but keeps its layout space, which stops the rows below
            // from shifting.
            button.isInvisible = if (info?.totalFee != 0) {
                val status = PaymentStatusUtil.buildStatus(
                    this@PaymentDetailFragment,
                    info?.paymentStatus,
                    info?.paymentMethod,
                    info?.bankPaymentSucceeded,
                    info?.carriedOver,
                    info?.paymentDate
                )
                // The first element of the status triple is the label and the third is the
                // background resource.
                button.text = status.first
                button.setBackgroundResource(status.third)
                // The button is hidden when the computed label equals the zero-value string.
                status.first == getString(R.string.payment_zero_value)
            } else {
                true
            }
        }
        val calendar = Calendar.getInstance()
        calendar.time = date
        // Calendar months start at 0, so 1 is added before building the title.
        setFragmentTitle("${calendar[Calendar.YEAR]}年${calendar[Calendar.MONTH] + 1}月お支払い")
        val sdf = DateFormat.getDateInstance(DateFormat.SHORT)
        Log.d("LOG_TAG", sdf.format(date))
        binding.paymentValue.text =
            (info?.totalFee?.let { AmountFormatter.format(it) } ?: "----") + "円"
        // Clearing first lets repeat renders, such as the empty pass followed by the loaded pass,
        // avoid stacking duplicate rows.
        binding.childcareRowsLayout.removeAllViews()
        val childcareTotalTextView = binding.childcareTotalLayout
        // The section is hidden when the total is null or 0, and then its items are not drawn even
        // if the list has entries.
        if ((info?.childcareTotalFee ?: 0) == 0) {
            childcareTotalTextView.isVisible = false
        } else {
            childcareTotalTextView.isVisible = true
            binding.childcareTotalValue.text =
                (info?.childcareTotalFee?.let { AmountFormatter.format(it) }
                    ?: "----") + "円"
            for (childcareDetail in info?.childcareItems.orEmpty()) {
                val childcareView =
                    layoutInflater.inflate(R.layout.item_payment_detail_row, null) as ViewGroup
                val childcareTextView: TextView =
                    childcareView.findViewById(R.id.paymentDetailRowTitle)
                val title =
                    "${childcareDetail.day.orEmpty()}${childcareDetail.name.orEmpty()}"
                childcareTextView.text = title
                val chilecareValueTextView: TextView =
                    childcareView.findViewById(R.id.paymentDetailRowValue)
                chilecareValueTextView.text = formatAmount(childcareDetail)
                binding.childcareRowsLayout.addView(childcareView)
            }
        }
        // Same clear, hide-on-zero and fill pattern as the childcare section.
        binding.optionRowsLayout.removeAllViews()
        val optionTotalTextView = binding.optionTotalLayout
        if ((info?.optionTotalFee ?: 0) == 0) {
            optionTotalTextView.isVisible = false
        } else {
            optionTotalTextView.isVisible = true
            binding.optionTotalValue.text =
                (info?.optionTotalFee?.let { AmountFormatter.format(it) } ?: "----") + "円"
            for (optionDetail in info?.optionItems.orEmpty()) {
                val optionView =
                    layoutInflater.inflate(R.layout.item_payment_detail_row, null) as ViewGroup
                val optionTextView: TextView = optionView.findViewById(R.id.paymentDetailRowTitle)
                val title =
                    "${optionDetail.day.orEmpty()}${optionDetail.name.orEmpty()}"
                optionTextView.text = title
                val optionValueTextView: TextView = optionView.findViewById(R.id.paymentDetailRowValue)
                optionValueTextView.text = formatAmount(optionDetail)
                binding.optionRowsLayout.addView(optionView)
            }
        }
        // Same pattern again for additional charges.
        binding.additionalRowsLayout.removeAllViews()
        val additionalTotalTextView = binding.additionalTotalLayout
        if ((info?.additionalTotalFee ?: 0) == 0) {
            additionalTotalTextView.isVisible = false
        } else {
            additionalTotalTextView.isVisible = true
            binding.additionalTotalValue.text =
                (info?.additionalTotalFee?.let { AmountFormatter.format(it) }
                    ?: "----") + "円"
            for (additionalDetail in info?.additionalItems.orEmpty()) {
                val additionalView =
                    layoutInflater.inflate(R.layout.item_payment_detail_row, null) as ViewGroup
                val additionalTextView: TextView =
                    additionalView.findViewById(R.id.paymentDetailRowTitle)
                val title =
                    "${additionalDetail.day.orEmpty()}${additionalDetail.name.orEmpty()}"
                additionalTextView.text = title
                val additionalValueTextView: TextView =
                    additionalView.findViewById(R.id.paymentDetailRowValue)
                additionalValueTextView.text = formatAmount(additionalDetail)
                binding.additionalRowsLayout.addView(additionalView)
            }
        }

        // The exemption block appears only when a summary exists and flags an exemption.
        if (info != null && info.exemption) {
            binding.exemptionLayout.isVisible = true

            var explanationText = ""
            var titleText = R.string.payment_exemption_redemption_title
            // Stays true when the method matches neither known kind. In that case the rows are
            // cleared and no text is set, but the layout stays visible.
            var dummy = true
            var amountOptionText = R.string.payment_exemption_redemption_amount_option

            val amountText = String.format("%,d", info.exemptionAmount)
            val days = info.exemptionDays
            // Uses a fixed rate of 450 per day; for example, 3 days gives 1350, printed as "1,350"
            // with the default locale's grouping.
            val dayAmountText = String.format("%,d", days * 450)
            val exemption = info.exemptionMethod

            if (exemption == PaymentSummary.ExemptionKind.REDEMPTION.rawValue) {
                binding.exemptionLayout.setBackgroundResource(R.drawable.shape_dash_rounded_corners_0dp)
                explanationText =
                    resources.getString(R.string.payment_exemption_redemption_explanation, days, 450, days, dayAmountText )
                titleText = R.string.payment_exemption_redemption_title
                amountOptionText = R.string.payment_exemption_redemption_amount_option
                dummy = false
            } else if (exemption == PaymentSummary.ExemptionKind.LEGAL_REPRESENTATION.rawValue) {
                binding.exemptionLayout.background = null
                explanationText =
                    resources.getString(R.string.payment_exemption_legal_representation_explanation, days, 450, days, dayAmountText )
                titleText = R.string.payment_exemption_legal_representation_title
                amountOptionText = R.string.payment_exemption_legal_representation_amount_option
                dummy = false
            }

            binding.exemptionRowsLayout.removeAllViews()
            if (!dummy) {
                // amountVal becomes the option label followed by the grouped amount; for example,
                // an exemptionAmount of 1200 gives the label plus "1,200", and "円" is added below.
                val amountVal = "----".takeIf { amountText.isEmpty() }
                    ?.let {
                        it
                    }
                    ?: (resources.getString(amountOptionText) + amountText)
                val exemptionAmountView =
                    layoutInflater.inflate(R.layout.item_payment_detail_row, null) as ViewGroup
                val exemptionAmountTextView: TextView =
                    exemptionAmountView.findViewById(R.id.paymentDetailRowTitle)
                exemptionAmountTextView.text = resources.getString(titleText)
                val exemptionAmountValueTextView: TextView =
                    exemptionAmountView.findViewById(R.id.paymentDetailRowValue)
                exemptionAmountValueTextView.text = "${amountVal}円"
                binding.exemptionRowsLayout.addView(exemptionAmountView)
                binding.exemptionTextView.text = explanationText
            }

        } else {
            binding.exemptionLayout.isVisible = false
        }

        // Reached on every render that passes the visibility check, including the empty pass from
        // setUpViews.
        completeHostLoading()
    }

    protected fun getDate(): Date {
        return this.date
    }

    fun getChildIdValue(): Long {
        return childId
    }

    /**
     * Moves the pager to this fragment's tabId and asks it to reload. Nothing happens if no
     * navigator has been set.
     */
    fun openHistoryTab(view: View) {
        tabNavigator?.selectItem(tabId)
        tabNavigator?.reload()
    }

    fun openPaymentInput(view: View) {
        // When this screen was opened from payment input, it goes back instead of pushing a second
        // payment screen.
        if (fromPaymentInput) {
            requireActivity().onBackPressed()
            return
        }
        // Does nothing until a summary has loaded, and also when that summary is not payable.
        val ps = paymentSummary ?: return
        if (!ps.payable) {
            return
        }
        tabNavigator?.selectItem(tabId)
        val cpFragment = CardPaymentFragment.newBuilder()
            .withDate(date)
            .withChildId(childId)
            .build()
        // The four animations are enter, exit, pop-enter and pop-exit. addToBackStack lets back
        // return to this detail screen.
        activity?.supportFragmentManager?.beginTransaction()?.apply {
            setCustomAnimations(
                R.anim.fade_in,
                R.anim.fade_out_and_shrink,
                R.anim.fade_in_and_expand,
                R.anim.fade_out
            )
            replace(R.id.container, cpFragment)
            addToBackStack(null)
        }?.commit()
    }

    fun setTabNavigator(navigator: DatePagerAdapter?) {
        tabNavigator = navigator
    }

    override fun setUpViews() {
        // Missing arguments fall back to the current time.
        date = arguments?.getLong("date")?.let { Date(it) } ?: Date()
        binding.paymentHistoryButton.setOnClickListener {
            onPaymentHistoryClick(binding.paymentHistoryButton)
        }
        binding.transitionToPaymentButton.setOnClickListener {
            onPaymentInputClick(binding.transitionToPaymentButton)
        }
        // When arguments exist, the date is set again from the bundle, where a missing key yields
        // 0.
        arguments?.let { bundle ->
            date = Date(bundle.getLong("date"))
        }
        // Draws the empty state at once; since launch dispatches later, the render runs after
        // child is assigned below.
        showPaymentDetail(null)
        val backButtonDrawable: Drawable =
            resources.getDrawable(R.drawable.arrow_left_blue, null)
        // first throws NoSuchElementException when no stored child has this childId.
        child = appBean.database.selectFromChildModel().first {

            it.childId == childId
        }
        backButtonDrawable.setBounds(8, 0, 40, 64)
        binding.paymentHistoryButton.setCompoundDrawables(backButtonDrawable, null, null, null)
        binding.paymentHistoryButton.compoundDrawablePadding = 8

        // Skips a new request while one is still loading, unless the screen came from payment
        // input. It also skips the request when the fragment is not attached.
        val skipLoading = loading && !fromPaymentInput
        if (skipLoading || !isAdded) {
            return
        }
        loadPayment()
    }

    private fun onPaymentHistoryClick(view: View) {
        openHistoryTab(binding.paymentHistoryButton)
    }

    private fun onPaymentInputClick(view: View) {
        openPaymentInput(binding.transitionToPaymentButton)
    }

    /**
     * Every field has a default, so build always produces a complete bundle.
     */
    data class Builder(
        private var date: Date = Date(),
        private var childId: Long = 0L,
        private var tabId: Int = 0,
        private var fromPaymentInput: Boolean = false
    ) {

        /**
         * A null date is replaced by the current time.
         */
        fun date(date: Date?) = apply { this.date = date ?: Date() }

        fun childId(childId: Long) = apply { this.childId = childId }

        fun tabId(tabId: Int) = apply { this.tabId = tabId }

        fun fromPaymentInput(fromPaymentInput: Boolean) =
            apply { this.fromPaymentInput = fromPaymentInput }

        /**
         * The bundle keys match the ones read by the fragment's getters and by setUpViews.
         */
        fun build(): PaymentDetailFragment {
            val instance = PaymentDetailFragment()
            val bundle = Bundle().apply {
                putLong("date", date.time)
                putLong("childId", childId)
                putInt("tabId", tabId)
                putBoolean("fromPaymentInput", fromPaymentInput)
            }
            instance.arguments = bundle
            return instance
        }
    }

    companion object {
        /**
         * Returns a fresh Builder with the default values.
         */
        fun builder() = Builder()
    }
}
