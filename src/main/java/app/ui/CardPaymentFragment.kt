/*
 * Runs one child's monthly card payment screen: the fragment arguments carry a date and a child
 * id, and the screen loads the month's payment summary and any locally saved card, then lays
 * itself out from them. There are two paths. A new card is checked as it is typed, turned into a
 * token with 3-D Secure, and, once verified through onThreeDsResult, registered with the server
 * and saved locally. A saved card is charged through the confirm dialog, startCardRegistration and
 * onCardRegistered, which fetches the summary again. The shared `submitting` flag is set when
 * either path starts and is cleared on its error and completion callbacks, so a second tap does
 * nothing while a request is running.
 */
package app.ui

import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.apiclient.ApiClient
import app.apiclient.AmountFormatter
import brand.CardBrand
import cardtoken.CardTokenConfig
import cardtoken.CardTokenSdk
import cardtoken.TokenTask
import app.childcare.data.CardModel
import app.childcare.data.ChildRecord
import app.dialog.ConfirmDialogFragment
import format.CardNumberDelimiter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import jp.melnezo.app.R
import jp.melnezo.app.common.utils.translated.AlertDialogHelper
import jp.melnezo.app.common.utils.translated.translate
import jp.melnezo.app.common.utils.translated.setFragmentTitle
import jp.melnezo.app.view.activity.MainActivity
import jp.velnelin.android.exception.PayjpApiException
import jp.velnelin.android.exception.PayjpCardException
import jp.velnelin.android.model.ThreeDSecureStatus
import jp.velnelin.android.model.Token
import jp.velnelin.android.verifier.ui.PayjpThreeDSecureResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import model.ChargeResponse
import model.PaymentSummary
import threeds.ThreeDSecureTarget
import app.prefs.AppSettings
import app.prefs.DateViewsKt.clearTime
import model.CustomerCreateResponse
import error.CardNumberError
import error.ExpiryDateError as ExpiryError
import watcher.CardNumberWatcher
import watcher.ExpiryWatcher

/**
 * Instances come from Builder or newBuilder, which store the date and child id in the arguments;
 * the view binding is inflated through CardPaymentInflater.
 */
open class CardPaymentFragment : HiltFragmentBaseTwo<PaymentBinding>(CardPaymentInflater) {
    /**
     * Null until fetchPaymentInfo succeeds, and again after it fails; while null, the price shows
     * "----", isValidPubKey is false and isSubmittableCard is false.
     */
    private var paymentInfo: PaymentSummary? = null
    /**
     * The stored CardModel whose id equals the summary's nurseryId; it is replaced after a
     * successful registration in submitTokenPayment.
     */
    private var savedCard: CardModel? = null
    /**
     * Read by confirmThreeDs and onCardSubmit, which both refuse to start while it is true.
     */
    private var submitting = false
    /**
     * Set in setUpViews with first, which throws NoSuchElementException if no stored child matches
     * childId; refreshScreen reads it for the name line.
     */
    private lateinit var child: ChildRecord
    /**
     * Created in onCreate; setUpViews reads it, so it relies on onCreate having run first.
     */
    private lateinit var storage: AppSettings
    /**
     * Both flags start false, so the pay button stays disabled until each watcher has reported a
     * passing state at least once.
     */
    private val cardNumberValid = MutableStateFlow(false)
    private val expiryValid = MutableStateFlow(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireContext throws if the fragment is not attached to a context.
        storage = AppSettings(this.requireContext())
    }

    /**
     * Wires the buttons, loads the child and payment data, and installs the input checks that
     * decide when the pay button is enabled.
     */
    override fun setUpViews() {
        dismissProgress()
        // While the delete-all flag is set (a fresh install), saved cards are cleared once and the flag is reset.
        if (storage.isDeleteAllPaymentCard) {
            appBean.database.deleteFromPaymentModel().execute()
            storage.isDeleteAllPaymentCard = false
        }
        binding.confirmButton
            .setOnClickListener { onCardSubmit(binding.confirmButton) }
        binding.cardInfoButton.setOnClickListener { toggleCardInfo(binding.cardInfoButton) }

        binding.paymentDetailButton.setOnClickListener { openPaymentDetail(binding.paymentDetailButton) }

        runWhenCreated()
        child = appBean
            .database
            .selectFromChildModel()
            .first { it.childId == childId }

        // The first draw has no summary yet, so it shows "----"; fetchPaymentInfo draws again once
        // the server answers.
        refreshScreen()
        fetchPaymentInfo()


        // カード番号は正しい形式で入力されているかのチェック処理
        binding.cardNameLayout.editText?.apply {
            // Cards of any brand are accepted, with hyphens as group separators; those hyphens are
            // removed again in submitNewCard before the token request.
            addTextChangedListener(object : CardNumberWatcher(CardNumberDelimiter.HYPHEN, CardBrand.allBrands()) {
                override fun onCardBrand(cardBrand: CardBrand) {
                    Log.d("cardBrand", cardBrand.toString())
                }

                // Only INVALID_CARD_NUMBER marks the field invalid; any other error value clears
                // the error text and counts as valid.
                override fun onError(error: CardNumberError) {
                    Log.d("error", error.name)
                    when (error) {
                        CardNumberError.INVALID_CARD_NUMBER -> {
                            binding.cardNameLayout.isErrorEnabled = true
                            binding.cardNameLayout.error = "正しいカード番号を入力してください"
                            cardNumberValid.value = false
                        }
                        else -> {
                            binding.cardNameLayout.isErrorEnabled = false
                            cardNumberValid.value = true
                        }

                    }
                }

                // Moves focus to the expiry field as soon as a brand is detected.
                override fun onCardBrandDetected(cardBrand: CardBrand) {
                    binding.expiryLayout.requestFocus()
                }
            })
        }

        // カード情報の有効期限は正しい形式で入力されているかのチェック処理
        binding.expiryLayout.editText?.apply {
            addTextChangedListener(object : ExpiryWatcher() {
                // Any exception thrown by the base watcher is printed and swallowed, so bad input
                // cannot crash the screen; in that case the validity flag keeps its previous
                // value.
                override fun afterTextChanged(s: Editable) {
                    try {
                        super.afterTextChanged(s)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onComplete() {
                    binding.securityCodeLayout.requestFocus()
                }

                // The five listed values mark the field invalid; any other value clears the
                // message and sets expiryValid to true.
                override fun onError(error: ExpiryError) {
                    Log.d("error", error.name)
                    when (error) {
                        ExpiryError.EXPIRED,        // 期限切れの場合
                        ExpiryError.MONTH_INVALID,  // 月の入力が正しくない場合
                        ExpiryError.YEAR_INVALID,   // 年の入力が正しくない場合
                        ExpiryError.YEAR_OVER_20_YEARS_LATER, // 年の入力が20年以上先の場合
                        ExpiryError.YEAR_REQUIRED, // 年が空の場合
                        -> {
                            binding.expiryLayout.isErrorEnabled = true
                            binding.expiryLayout.error = "正しい有効期限を入力してください"
                            expiryValid.value = false
                        }
                        else -> {
                            binding.expiryLayout.isErrorEnabled = false
                            binding.expiryLayout.error = ""
                            expiryValid.value = true
                        }
                    }
                }
            })
        }
        // If either edit text is missing, no collector is started and the pay button stays
        // disabled, as refreshScreen leaves it.
        binding.amountLayout.editText?.let { priceText ->
            binding.securityCodeLayout.editText?.let { code ->
                // 入力チェックがすべて通った時だけ決済ボタンを有効にする
                lifecycleScope.launch {
                    // StateFlows always hold a value, so this emits right away and again whenever
                    // either flag changes.
                    val validity = cardNumberValid.combine(expiryValid) { n, e ->
                        n && e
                    }
                    // The amount must be longer than one character and the security code 3 or 4
                    // characters long; for example, amount "5" fails, "50" passes, and code "12"
                    // fails.
                    val inputs = priceText
                        .textFlow()
                        .combine(code.textFlow()) { p, c ->
                            p.length > 1 &&
                                (c.length == 3 || c.length == 4)
                        }
                    validity
                        .combine(inputs) { p, t ->
                            p && t
                        }.collectLatest {
                            // isValidPubKey is read only when an input changes. A summary that
                            // arrives later, after refreshScreen has disabled the button, does not
                            // enable it again until the next edit.
                            val enabled = it && isValidPubKey
                            binding.payButton.alpha =
                                if (enabled) 1.0f else 0.5f
                            binding.payButton.isEnabled = enabled
                        }
                }
            }
        }

        binding.payButton.setOnClickListener { confirmThreeDs() }
    }

    /**
     * Asks the server for the selected month's summary and redraws the screen with the result.
     */
    private fun fetchPaymentInfo() {
        // Locale.US keeps the digits ASCII; March 2024 becomes "202403".
        val format = SimpleDateFormat("yyyyMM", Locale.US)
        val year_month = format.format(this.selectedDate)
        ApiClient.getPaymentDetail(
            this.childId,
            year_month,
            { info ->
                info as PaymentSummary
                // The callbacks deliver untyped values, so the cast above fails if a different
                // type arrives.
                paymentInfo = info
                // The saved card is matched by the summary's nurseryId, which is the same key
                // submitTokenPayment uses when it stores the card.
                savedCard = appBean.database.selectFromPaymentModel().firstOrNull {
                    it.id == info.nurseryId
                }
                refreshScreen()
            },
            { e ->
                e as Throwable
                // On failure the summary is cleared, so stale data from an earlier month cannot
                // stay on screen.
                paymentInfo = null
                refreshScreen()
                e.printStackTrace()
            },
            {
                // The completion callback switches to the main dispatcher before touching the
                // progress UI.
                CoroutineScope(Dispatchers.Main).launch {
                    dismissProgress()
                }
            },
        )
    }

    /**
     * Registers a verified token with the server, passing the saved customer id when a card is
     * already stored. On success it saves the card locally and clears the form.
     */
    private fun submitTokenPayment(token: Token) {
        ApiClient.createPaymentCard(
            childId,
            token.id,
            savedCard?.customerId,
            { customer ->
                customer as CustomerCreateResponse
                // Reuses the stored record for this nurseryId, or creates one with that id so
                // fetchPaymentInfo can find it later.
                val c = appBean.database.selectFromPaymentModel().find { it.id == paymentInfo?.nurseryId } ?: CardModel()
                    .also { it.id = paymentInfo!!.nurseryId }

                // isPayable and customerId are two of the conditions isSubmittableCard checks
                // before the confirm button can charge this card.
                c.isPayable = true
                c.customerId = customer.customerId
                // Keeps only the last four characters of the entered number; "4242-4242-4242-4242"
                // is stored as "4242".
                c.cardNumber = binding.cardNameLayout.editText?.text?.takeLast(4).toString()
                c.cardExpire = binding.expiryLayout.editText?.text?.toString()


                appBean.database.relationOfPaymentModel().save(c)

                savedCard = c

                AlertDialogHelper.showMessage(
                    activity = activity,
                    message = getString(R.string.payment_resist_card_success),
                )
                // The form is hidden and every field is emptied, so the entered card details do
                // not stay in the views after registration.
                binding.rootLayout.visibility = View.GONE
                binding.cardNameLayout.editText?.setText("", TextView.BufferType.NORMAL)
                binding.amountLayout.editText?.setText("", TextView.BufferType.NORMAL)
                binding.expiryLayout.editText?.setText("", TextView.BufferType.NORMAL)
                binding.securityCodeLayout.editText?.setText("", TextView.BufferType.NORMAL)
                dismissProgress()
            },
            {
                showSendErrorDialog()
            },
            {
                // The completion callback redraws the screen with the new savedCard and frees
                // `submitting` for the next attempt.
                refreshScreen()
                submitting = false
                dismissProgress()
            },
        )
    }

    /**
     * True only when the month is payable, a public key exists, the saved card has a customer id
     * and is payable, and paymentStatus is exactly false; a null status also gives false.
     */
    private val isSubmittableCard: Boolean
        get() =
            this.paymentInfo?.payable == true &&
                this.paymentInfo?.pubKey.isNullOrEmpty().not() &&
                savedCard?.customerId.isNullOrEmpty().not() &&
                savedCard?.isPayable == true &&
                this.paymentInfo?.paymentStatus == false

    private val isValidPubKey: Boolean
        get() = this.paymentInfo?.pubKey.isNullOrEmpty().not()

    /**
     * Redraws the whole screen on the main thread from paymentInfo and savedCard; the returned Job
     * is not awaited by the callers shown here.
     */
    private fun refreshScreen(): Job =
        GlobalScope.launch(Dispatchers.Main) {
            // Skipped once the fragment is detached, because resources and the binding need an
            // attached fragment.
            if (isAdded.not()) {
                return@launch
            }
            val calendar = Calendar.getInstance()
            calendar.time = selectedDate
            // For example, the title "… (2024年3月分)" is built from a zero-based month plus one.
            setFragmentTitle(
                resources.getString(R.string.payment_title) +
                    " (" +
                    calendar[Calendar.YEAR] +
                    "年" +
                    (calendar[Calendar.MONTH] + 1) +
                    "月分)",
            )
            // getActualMaximum gives the month's real length: February 2024 reads "2月1日 ～ 2月29日
            // ご利用分".
            binding.summaryText.text =
                (calendar[Calendar.MONTH] + 1).toString() +
                    "月1日 ～ " +
                    (calendar[Calendar.MONTH] + 1).toString() +
                    "月" +
                    calendar.getActualMaximum(Calendar.DAY_OF_MONTH) +
                    "日 ご利用分"

            val price = paymentInfo?.totalFee?.let { AmountFormatter.format(it) } ?: "----"
            binding.errorText.text = resources.getString(R.string.ms, this@CardPaymentFragment.child.childName)
            binding.totalText.text = "${price}円"
            binding.helperText.visibility = View.GONE
            binding.titleText.visibility = View.GONE
            // All three views are removed first, because addView throws if a view already has a
            // parent, and then they are added back in an order that depends on whether a card is
            // saved.
            binding.summaryLayout.removeView(binding.rootLayout)
            binding.summaryLayout.removeView(binding.confirmButton)
            binding.summaryLayout.removeView(binding.cardInfoButton)

            if (savedCard?.isPayable == true) {
                binding.cardInfoButton.text = resources.getString(R.string.payment_card_info_registered)
                binding.helperText.visibility = View.VISIBLE
                binding.titleText.visibility = View.VISIBLE
                binding.titleText.text = "登録済みのカード下4桁: " + savedCard?.cardNumber
                binding.helperText.text = "有効期限: " + savedCard?.cardExpire

                // With a saved card, the confirm button goes to index 1 and the info button and
                // form are added at the end.
                binding.summaryLayout.addView(binding.confirmButton, 1)
                binding.summaryLayout.addView(binding.cardInfoButton)
                binding.summaryLayout.addView(binding.rootLayout)
            } else {
                binding.cardInfoButton.text = resources.getString(R.string.payment_card_info)
                // Without a saved card, the form goes to index 1, and the info button inserted at
                // 1 pushes it to 2; the confirm button is added last.
                binding.summaryLayout.addView(binding.rootLayout, 1)
                binding.summaryLayout.addView(binding.cardInfoButton, 1)
                binding.summaryLayout.addView(binding.confirmButton)
            }

            // isClickable is used here rather than isEnabled, and onCardSubmit checks isClickable
            // again, so the dimmed button cannot start a charge.
            if (isSubmittableCard.not()) {
                binding.confirmButton.isClickable = false
                binding.confirmButton.alpha = 0.5f
            } else {
                binding.confirmButton.isClickable = true
                binding.confirmButton.alpha = 1f
            }

            if (paymentInfo?.paymentStatus == true) {
                binding.confirmButton.setText(R.string.payment_paid)
            } else {
                binding.confirmButton.setText(R.string.payment_submit_button)
            }

            // Every redraw disables the pay button; only the validation collector in setUpViews
            // enables it again, on the next input change.
            binding.payButton.alpha = 0.5f
            binding.payButton.isEnabled = false
            if (isValidPubKey.not()) {
                binding.rootLayout.visibility = View.GONE
            }

            val children = appBean.database.selectFromChildModel()
            val child = children.whereId(childId).getOrNull(0L)
            // The child's two document addresses (columns url1 and url2).
            val method = child?.url1
            val order = child?.url2
            // Both link rows get padding of 40 on every side, and the detail row loses its top
            // padding when both rows are shown.
            binding.detailLayout.setPadding(40, 40, 40, 40)
            binding.methodLayout.setPadding(40, 40, 40, 40)
            // Each row is shown only when its address exists, and it opens that address in a
            // bottom-sheet web dialog.
            if (method != null) {
                binding.methodLayout.visibility = View.VISIBLE
                binding.methodLayout.setOnClickListener {
                    BottomSheetWebDialog(method).show(parentFragmentManager, "")
                }
            } else {
                binding.methodLayout.visibility = View.GONE
            }
            if (order != null) {
                binding.detailLayout.visibility = View.VISIBLE
                binding.detailLayout.setOnClickListener {
                    BottomSheetWebDialog(order).show(parentFragmentManager, "")
                }
            } else {
                binding.detailLayout.visibility = View.GONE
            }
            if (method != null && order != null) {
                binding.detailLayout.setPadding(40, 0, 40, 40)
            }
            // The underlined link text replaces a row's text only when exactly one of the two rows
            // is shown.
            val text = SpannableString(context?.getString(R.string.link_purchase_all))
            text.setSpan(UnderlineSpan(), 0, text.length, 0)
            if (method != null && order == null) {
                binding.methodLayout.text = text
            } else if (method == null && order != null) {
                binding.detailLayout.text = text
            }
        }

    /**
     * Opens the month's detail screen in the same container and adds it to the back stack, so Back
     * returns here.
     */
    fun openPaymentDetail(view: View) {
        val fragment =
            PaymentDetailFragment
                .builder()
                .date(selectedDate)
                .childId(childId)
                .fromPaymentInput(true)
                .build()
        activity?.supportFragmentManager
            ?.beginTransaction()
            ?.setCustomAnimations(
                R.anim.fade_in,
                R.anim.fade_out_and_shrink,
                R.anim.fade_in_and_expand,
                R.anim.fade_out,
            )
            ?.replace(
                R.id.container,
                fragment,
            )
            ?.addToBackStack(null)
            ?.commit()
    }

    /**
     * Shows or hides the card entry form.
     */
    fun toggleCardInfo(view: View) {
        if (binding.rootLayout.visibility == View.VISIBLE) {
            binding.rootLayout.visibility = View.GONE
        } else {
            binding.rootLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Asks for confirmation before a new-card payment; submitNewCard runs only on OK, and Cancel
     * leaves `submitting` untouched because it has not been set yet.
     */
    fun confirmThreeDs() {
        // Checks the pay button's isClickable, not its isEnabled, together with the public key and
        // the `submitting` flag.
        if (binding.payButton.isClickable && isValidPubKey && submitting.not()) {
            AlertDialogHelper
                .create(
                    context = activity,
                    message = getString(R.string.threeD_confirm_message_title),
                    positive = getString(R.string.ok),
                    negative = getString(R.string.cancel),
                    positiveCallback = { submitNewCard() },
                    negativeCallback = { },
                ).show()
        }
    }

    fun onCardSubmit(view: View) {
        // The saved-card charge needs the same conditions that refreshScreen used to make the
        // confirm button clickable.
        if (binding.confirmButton.isClickable.not() || isSubmittableCard.not() || submitting) {
            return
        }
        confirmCardSubmit()
    }

    /**
     * Creates a 3-D Secure card token from the form. On success the verification flow starts in
     * MainActivity, and `submitting` stays true until the result reaches onThreeDsResult.
     */
    private fun submitNewCard() {
        submitting = true
        val dateText = binding.expiryLayout.editText?.text
        // The expiry is split at "/": "08/27" gives month "08" and year "2027", because "20" is
        // put in front of the second part.
        val parts = dateText.toString().split("/")
        // Input without a slash, such as "0827", gives only one part, so the method reports an
        // expiry error and stops.
        if (parts.size < 2) {
            Log.d("error", "split error")
            showSendErrorDialog(errorText = resources.getString(R.string.payjp_card_form_error_invalid_expiration))
            submitting = false
            return
        }
        // The SDK is set up again with the current summary's public key on every new-card attempt.
        CardTokenSdk.init(
            CardTokenConfig.Builder(paymentInfo!!.pubKey!!)
                .setRedirectName("ccw-connect")
                .setDebugEnabled(false)
                .build(),
        )
        runWhenCreated()
        val tds = CardTokenSdk.tokenService()
        tds
            .createToken(
                binding.cardNameLayout.editText?.text.toString().replace("-", ""),
                binding.securityCodeLayout.editText?.text.toString(),
                parts[0],
                "20${parts[1]}",
                binding.amountLayout.editText?.text.toString(),
                threeDSecure = true,
            ).enqueue(
                object : TokenTask.Callback<Token> {
                    override fun onSuccess(data: Token) {
                        // The success callback switches to the main thread before starting the
                        // verification UI, which needs MainActivity as its host.
                        CoroutineScope(Dispatchers.Main).launch {
                            val mainActivity = activity as? MainActivity
                            if (mainActivity != null) {
                                CardTokenSdk.verifier().startThreeDSecureFlow(ThreeDSecureTarget.of(data), mainActivity)
                            } else {
                                showSendErrorDialog(errorText = resources.getString(R.string.msg_send_failed))
                            }
                            dismissProgress()
                        }
                    }

                    // Chooses the error message: two card error codes have their own strings, and
                    // any other error looks for a resource named after its API error code.
                    override fun onError(throwable: Throwable) {
                        Log.e("MainActivity", "failure creating token", throwable)
                        val msg = if (throwable is PayjpCardException && throwable.code.contains("invalid_card_name")) {
                            getString(R.string.threeD_invalide_card_name)
                        } else if (throwable is PayjpCardException && throwable.code.contains("sensitive_data_provided")) {
                            getString(R.string.sensitive_data_provided_error)
                        } else {
                            // If the cast to PayjpApiException fails, or no resource with that
                            // name exists so getIdentifier returns 0, getString throws and the
                            // generic send-failure message is used instead.
                            try {
                                resources.getString(
                                    resources.getIdentifier("payjp_card_form_error_${(throwable as PayjpApiException).apiError.code}", "string", requireActivity().packageName),
                                )
                            } catch (e: Exception) {
                                resources.getString(R.string.msg_send_failed)
                            }
                        }
                        showSendErrorDialog(errorText = msg)
                        dismissProgress()
                        submitting = false
                    }
                },
            )
    }

    /**
     * Sets `submitting` before the dialog opens; Cancel clears it and OK starts the charge.
     */
    private fun confirmCardSubmit() {
        submitting = true
        val cal = Calendar.getInstance()
        cal.time = selectedDate
        // Builds the month as a yyyymm number; March 2024 gives 2024 * 100 + 2 + 1 = 202403,
        // because Calendar.MONTH counts from zero.
        val date = cal[Calendar.YEAR] * 100 + cal[Calendar.MONTH] + 1
        AlertDialogHelper
            .create(
                context = activity,
                title = getString(R.string.payment_submit_dialog_title),
                message = getString(R.string.payment_submit_dialog_message),
                positive = getString(R.string.ok),
                negative = getString(R.string.cancel),
                positiveCallback = { startCardRegistration(date) },
                negativeCallback = { submitting = false },
            ).show()
    }

    /**
     * Charges the saved customer for the summary's total fee in month `i`, using the yyyymm number
     * from confirmCardSubmit.
     */
    private fun startCardRegistration(i: Int) {
        runWhenCreated()
        val savedCard = this.savedCard!!.customerId!!
        ApiClient.submitPayment(
            childId,
            i,
            paymentInfo!!.totalFee!!,
            savedCard,
            {
                onCardRegistered(it as ChargeResponse)
            },
            {
                onCardRegistrationError(it as Throwable)
            },
            {
                // The completion callback clears `submitting` whether the charge succeeded or
                // failed.
                submitting = false
            },
        )
    }

    /**
     * Shows the server's translated message in a dialog that cannot be cancelled; tapping it
     * fetches the summary again, which redraws the screen.
     */
    private fun onCardRegistered(b: ChargeResponse) {
        dismissProgress()
        // When the response code is "invalid_card", the stored card is marked unpayable first, so
        // the next fetch reloads it and isSubmittableCard turns false.
        if (b.code == "invalid_card") {
            appBean.database.transactionSync {
                clearInvalidCard()
            }
        }
        lifecycleScope.launch {
            // Typed, so that Kotlin reads the Java Companion field rather than the nested class.
            val dialogs: ConfirmDialogFragment.Companion = ConfirmDialogFragment.Companion
            val builder = dialogs.createBuilder()

            val dialog = builder.setMessage(b.message.translate()).build()
            dialog.isCancelable = false
            dialog
                .setOnClickListener { _: Any?, _: Any? -> fetchPaymentInfo() }

                .show(childFragmentManager, null)
        }
    }

    /**
     * Changes only the database record; the in-memory savedCard is replaced on the next
     * fetchPaymentInfo.
     */
    private fun clearInvalidCard() {
        val c = appBean.database.selectFromPaymentModel().firstOrNull { it.id == savedCard!!.id }
        c?.isPayable = false

        if (c != null) {
            appBean.database.relationOfPaymentModel().save(c)
        }
    }

    private fun onCardRegistrationError(throwable: Throwable) {
        dismissProgress()
        showSendErrorDialog()
        submitting = false
    }

    /**
     * Public entry point for the 3-D Secure outcome: a failed outcome shows an error, and a
     * successful one finishes the token and registers it.
     */
    fun onThreeDsResult(result: PayjpThreeDSecureResult) {
        if (result.isSuccess().not()) {
            showSendErrorDialog(errorText = getString(R.string.threeD_error))
            submitting = false
            return
        }
        // With a null token the method returns without a message.
        val token = CardTokenSdk.verifier().completeThreeDSecure(result)
        if (token == null) {
            return
        }
        runWhenCreated()
        token
            .enqueue(
                object : TokenTask.Callback<Token> {
                    override fun onSuccess(data: Token) {
                        // Only a VERIFIED status continues to registration; any other status shows
                        // the 3-D Secure error and clears `submitting`.
                        if (data.card.threeDSecureStatus == ThreeDSecureStatus.VERIFIED) {
                            submitTokenPayment(data)
                            return
                        }
                        dismissProgress()
                        showSendErrorDialog(errorText = getString(R.string.threeD_error))
                        submitting = false
                    }

                    override fun onError(throwable: Throwable) {
                        dismissProgress()
                        Log.e("CardFormViewSample", "failure creating token", throwable)
                        // Shows the exception's own message, or the generic 3-D Secure error when
                        // the message is null.
                        showSendErrorDialog(errorText = throwable.message ?: getString(R.string.threeD_error))
                        submitting = false
                    }
                },
            )
    }

    /**
     * Defaults to the current time and child id 0 when no values are set.
     */
    data class Builder(
        private var date: Date = Date(),
        private var childId: Long = 0L,
    ) {
        fun build(): CardPaymentFragment {
            val fragment = CardPaymentFragment()
            val bundle = Bundle()
            // The date is stored as epoch milliseconds and read back by selectedDate.
            bundle.putLong(KEY_DATE, date.time)
            bundle.putLong(KEY_CHILD_CODE, childId)
            fragment.arguments = bundle
            return fragment
        }

        fun withChildId(value: Long): Builder {
            childId = value
            return this
        }

        fun withDate(value: Date?): Builder {
            // A null date becomes the current time.
            date = value ?: Date()
            return this
        }
    }

    /**
     * Gives 0 when there are no arguments.
     */
    protected val childId: Long get() = arguments?.getLong(KEY_CHILD_CODE) ?: 0L

    /**
     * The clearTime fallback is used only when arguments is null; a bundle without the key returns
     * 0 from getLong, which gives Date(0).
     */
    protected val selectedDate: Date
        get() = arguments?.getLong(KEY_DATE)?.let(::Date) ?: Date().also { clearTime(it) }


    companion object {
        private const val KEY_DATE = "date"
        private const val KEY_CHILD_CODE = "childId"

        fun newBuilder(): Builder = Builder()
    }
}
