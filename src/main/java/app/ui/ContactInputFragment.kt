/*
 * Builds a parent's contact-book entry form for one child and date, then sends it either as a
 * draft or as a final entry. setUpViews reads the ChildRecord argument and, for each enabled item,
 * inflates a section into binding.container. It tags views so they can be found later and prefills
 * them from saved values. Pickers and time dialogs write their choice back into button text with a
 * trailing "▼". sendContact reads those texts and the selection alphas back, maps them to numbers
 * or null, and posts a ContactSendBody. The submitting flag keeps one send in flight, and Builder
 * packs the arguments that the getters read.
 */
package app.ui

import android.app.AlertDialog
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.InputType
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleObserver
import app.apiclient.ApiClient
import app.contact.model.DefecationItem
import app.contact.model.FoodItem
import app.contact.model.MoodItem
import app.contact.model.PickupItem
import app.contact.model.PoolItem
import model.ChildRecord
import model.ChildRecord.Audience
import model.ChildRecord.CategoryType
import model.ChildRecord.TimeOfDay
import model.CustomItem
import app.pager.ScheduleTabPagerAdapter.ScheduleTab
import jp.melnezo.app.R
import jp.melnezo.app.common.network.body.ContactCustomBody
import jp.melnezo.app.common.network.body.ContactSendBody
import jp.melnezo.app.common.utils.translated.AlertDialogHelper
import jp.melnezo.app.common.utils.translated.TranslatableButton
import jp.melnezo.app.common.utils.translated.setFragmentTitleRes
import jp.melnezo.app.common.utils.translated.translate
import jp.melnezo.app.view.activity.MainActivity
import jp.melnezo.app.view.activity.NavigationDrawerActivity
import jp.melnezo.app.view.activity.ToolbarActivityBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.internal.toLongOrDefault
import okhttp3.internal.trimSubstring
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import android.view.LayoutInflater

/**
 * Wraps ContactInputBinding.inflate as a function object with the same three arguments and the
 * same result.
 */
object ContactInputInflater : ((LayoutInflater, ViewGroup?, Boolean) -> ContactInputBinding) {
    override fun invoke(
    inflater: LayoutInflater,
    container: ViewGroup?,
    attachToRoot: Boolean
) = ContactInputBinding.inflate(inflater, container, attachToRoot)
}

/**
 * Goes back through MainActivity.handleBackPress. When the fragment's activity is null or is some
 * other activity, nothing happens.
 */
class ContactInputNavigateCoroutine(
    private val f: ContactInputFragment
) {
    suspend fun invokeNavigateAsync() {
        f.activity.let {
            if (it is MainActivity) {
                it.handleBackPress()
            }
        }
    }
}

object ContactInputCoroutine {
    suspend fun invokeAsync() {

    }
}

/**
 * State lives in the arguments (contactItem, childId, date) and in the views themselves.
 * sendContact rebuilds the request from the views each time, so the view tags and IDs set in
 * setUpViews are the contract between building and sending.
 */
open class ContactInputFragment : HiltFragmentPrimary<ContactInputBinding>(ContactInputBinding::inflate), LifecycleObserver,
    TimePickerDialogFragment.OnTimeSetListener {

    // 連絡帳に表示する項目と、連絡帳タイプの対応
    protected val contactItem: ChildRecord?
        get() {
            // Read from the arguments on every access. as? yields null when the key is absent or
            // holds another type, and every use below goes through a safe call.
            val contactItem = arguments?.getSerializable("contactItem")
            return contactItem as? ChildRecord
        }

    // タイムピッカー
    private var timePicker: TimePickerDialogFragment? = null

    // 設定する子供のID
    protected val childId: Long
        get() = arguments?.getLong("childId") ?: 0L

    // 二重送信防止フラグ
    private var submitting: Boolean = false

    // 子供の様子のタグ名
    private val childStatusTag = "childStatus"

    // 日付
    private var date : Date = Date()

    // ピッカーの種類
    private enum class PickerType {
        // Each constant selects one branch both when showPicker builds the NumberPicker and when
        // its OK button writes the value back, so a new constant needs a branch in both places.
        Temperature,
        Count,
        Parent,
        Custom
    }

    // ピッカーの種類
    private var pickerType: PickerType = PickerType.Count

    // 状態
    private var savedState: Parcelable? = null

    // 表示済みの項目種別
    private val addedTypes = ArrayList<CategoryType>()

    // 未選択時のボタン表示
    private val placeholderTexts = arrayListOf("時間▼", "体温▼", "お迎え▼", "未選択▼")

    /**
     * Status type 1 posts without a confirmation dialog, and the success message uses the draft
     * text.
     */
    fun saveDraft(){
        sendContact(1)
    }

    /**
     * Only the positive button goes back to the main screen. No negative callback is given, so
     * cancelling just closes the dialog.
     */
    open fun confirmCancel() {
        AlertDialogHelper.create(
            activity,
            message = getString(R.string.contact_cancel_dialog),
            positive = getString(R.string.ok),
            negative = getString(R.string.cancel),
            positiveCallback = { goToMainScreen() },
        ).show()
    }

    /**
     * Status type 2 goes through a confirmation dialog in sendContact before anything is posted.
     */
    fun submit() {
        sendContact(2)
    }

    /**
     * Builds the request from what the views show right now, not from saved data. Each section is
     * found by the tag or container ID that setUpViews gave it, so a section that was never built
     * leaves its fields null, or 0 for mood. Any text over 2000 characters stops the send with an
     * error dialog before submitting is set, so the user can shorten it and press again.
     */
    private fun sendContact(statusType: Int) {
        // 連投防止
        if (submitting) return
        val body = ContactSendBody()
        // 投稿状態(連絡帳:2,下書き:1)
        body.statusType = statusType
        // 日付
        val simpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
        // yyyyMMdd gives eight digits: the year, then a two-digit month and a two-digit day.
        // Locale.US keeps the digits ASCII.
        body.date = simpleDateFormat.format(date)
        // 子供ID
        body.childId = childId.toString()
        // 認証token
        body.token = appBean.database.selectFromChildModel().whereId(childId).value().token!!

        // 体温（夜）
        val temperatureLayoutNight = binding.container.findViewWithTag<ViewGroup?>("temperature_2")
        // Button texts are parsed back: any entry of placeholderTexts means nothing was chosen and
        // becomes null, and otherwise the trailing "▼" is stripped, so "07:30▼" written by
        // onTimeSet becomes "07:30". The tags "temperature_2" and "temperature_1" must match the
        // "temperature_${rawValue}" tags set in setUpViews.
        body.temperatureNightTime =
            temperatureLayoutNight?.findViewById<TranslatableButton?>(R.id.temperature_time_select_button)
                ?.originalText?.let {
                    (if (placeholderTexts.contains(it)) null else it)?.toString()?.replace("▼", "")
                }
        // The picker writes text such as "36.5℃▼", and removing "℃▼" leaves "36.5". String.format
        // uses the default locale, so the decimal mark may be a comma. The value therefore passes
        // through DecimalStringKt.replaceCommaWithDot before BigDecimal parses it.
        body.temperatureNightValue =
            temperatureLayoutNight?.findViewById<TranslatableButton?>(R.id.temperature_select_button)
                ?.originalText?.let {
                    (if (placeholderTexts.contains(it)) null else it)?.toString()?.replace("℃▼", "")
                        ?.let { value -> DecimalStringKt.replaceCommaWithDot(value) }
                }?.let { BigDecimal(it) }
        // 体温（朝）
        val temperatureLayoutDay = binding.container.findViewWithTag<ViewGroup?>("temperature_1")
        // The morning fields use the same parsing as the night fields, read from the layout tagged
        // "temperature_1".
        body.temperatureDayTime =
            temperatureLayoutDay?.findViewById<TranslatableButton?>(R.id.temperature_time_select_button)
                ?.originalText?.let {
                    (if (placeholderTexts.contains(it)) null else it)?.toString()?.replace("▼", "")
                }
        body.temperatureDayValue =
            temperatureLayoutDay?.findViewById<TranslatableButton?>(R.id.temperature_select_button)
                ?.originalText?.let {
                    (if (placeholderTexts.contains(it)) null else it)?.toString()?.replace("℃▼", "")
                        ?.let { value -> DecimalStringKt.replaceCommaWithDot(value) }
                }?.let { BigDecimal(it) }
        // プール
        body.poolValue = (binding.container.findViewById<ViewGroup?>(R.id.pool_button_group) as? RadioGroup)
            ?.run {
                (findViewById<RadioButton?>(checkedRadioButtonId)?.tag as? String)?.toInt()
            }
        // 機嫌（夜）
        val moodLayoutNight = binding.container.findViewWithTag<ViewGroup?>("mood_2")
            ?.findViewById<ViewGroup?>(R.id.moodRadioGroup)
        // deselectMoodCount gives the 1-based position of the lit (alpha 1.0) mood button, or 0.
        // The stored value runs against the button order: with three buttons, the first gives 4 −
        // 1 = 3 and the third gives 4 − 3 = 1, while nothing lit stays 0.
        val selectIdCountNight = moodLayoutNight.deselectMoodCount()
        body.moodNightValue = if (selectIdCountNight == 0) {
            // 未選択の場合は0
            0
        } else {
            4 - selectIdCountNight
        }
        // 機嫌（朝）
        val moodLayoutToday = binding.container.findViewWithTag<ViewGroup?>("mood_1")
            ?.findViewById<ViewGroup?>(R.id.moodRadioGroup)
        // The morning mood uses the same mapping, from the layout tagged "mood_1".
        val selectIdCountToday = moodLayoutToday.deselectMoodCount()
        body.moodDayValue = if (selectIdCountToday == 0) {
            // 未選択の場合は0
            0
        } else {
            4 - selectIdCountToday
        }
        // 食事（夜）
        val foodLayoutNight = binding.container.findViewWithTag<ViewGroup?>("food_view_2")
        // Each food RadioButton carries its answer number as a String tag. With no button checked,
        // checkedRadioButtonId is -1, the lookup finds nothing and the value stays null.
        val foodIdNight = foodLayoutNight?.findViewById<RadioGroup?>(R.id.foodRadioGroup)?.run {
            (findViewById<RadioButton?>(checkedRadioButtonId)?.tag as? String)?.toInt()
        }
        body.foodNightValue = foodIdNight
        // Only answer 1 reads the detail text. For other answers foodNightDetail stays unset even
        // if the field holds text.
        if (foodIdNight == 1) {
            // 食べたとき、詳細入力ができるのでbodyに格納
            val foodTextNight = foodLayoutNight?.findViewById<EditText?>(R.id.food_text)
            if (foodTextNight?.text != null) {
                // This check runs before submitting is set, so returning here leaves the form open
                // for another try; the same holds for every length check below.
                if (foodTextNight.text.length > 2000) {
                    showGetErrorDialog(R.string.contact_error_food_night_dialog)
                    return
                }
                body.foodNightDetail = foodTextNight.text.toString()
            }
        }
        // 食事（朝）
        val foodLayoutDay = binding.container.findViewWithTag<ViewGroup?>("food_view_1")
        val foodIdDay = foodLayoutDay?.findViewById<RadioGroup?>(R.id.foodRadioGroup)?.run {
            (findViewById<RadioButton?>(checkedRadioButtonId)?.tag as? String)?.toInt()
        }
        body.foodDayValue = foodIdDay
        if (foodIdDay == 1) {
            // 食べたときは詳細入力できる　bodyに格納
            val foodTextDay = foodLayoutDay?.findViewById<EditText?>(R.id.food_text)
            if (foodTextDay?.text != null) {
                if (foodTextDay.text.length > 2000) {
                    showGetErrorDialog(R.string.contact_error_food_day_dialog)
                    return
                }
                body.foodDayDetail = foodTextDay.text.toString()
            }
        }
        // 排便（夜）
        val defecationLayoutNight = binding.container.findViewWithTag<ViewGroup?>("defecation_2")
        // Defecation layout children are read by position. Child 1 is the option group, whose lit
        // position (1-based, or 0 for none) is stored as is, without the reversal used for mood.
        // Child 2 must be the count button.
        body.defecationNightValue =
            (defecationLayoutNight?.getChildAt(1) as? ViewGroup).deselectMoodCount()
        // Count text such as "3回▼" becomes 3 once "回▼" is stripped. A placeholder gives null, and
        // so does any other non-numeric text, through toIntOrNull.
        body.defecationNightCount =
            (defecationLayoutNight?.getChildAt(2) as? TranslatableButton)?.originalText?.let {
                val countNight = (if (placeholderTexts.contains(it)) null else it)
                    ?.toString()
                    ?.replace("回▼", "")
                countNight?.toIntOrNull()
            }
        // 排便（朝）
        val defecationLayoutDay = binding.container.findViewWithTag<ViewGroup?>("defecation_1")
        body.defecationDayValue =
            (defecationLayoutDay?.getChildAt(1) as? ViewGroup).deselectMoodCount()
        body.defecationDayCount =
            (defecationLayoutDay?.getChildAt(2) as? TranslatableButton)?.originalText?.let {
                (if (placeholderTexts.contains(it)) null else it)?.toString()?.replace("回▼", "")
                    ?.toIntOrNull()
            }

        // Sleep times come from the start and end buttons inside R.id.sleep_container, where
        // onTimeSet writes them as "HH:mm▼".
        val sleepLayout = binding.container.findViewById<ViewGroup?>(R.id.sleep_container)
        body.sleepStartTime = sleepLayout?.findViewById<TranslatableButton?>(R.id.sleep_select_start_button)?.originalText?.let {
            (if (placeholderTexts.contains(it)) null else it)?.toString()?.replace("▼", "")
        }
        body.sleepEndTime = sleepLayout?.findViewById<TranslatableButton?>(R.id.sleep_select_end_button)?.originalText?.let {
            (if (placeholderTexts.contains(it)) null else it)?.toString()?.replace("▼", "")
        }
        // お子様の様子
        val statusLayout = binding.container.findViewWithTag<ViewGroup?>(childStatusTag)
        // Several inflated layouts share the ID R.id.state_text: child status, free-text custom
        // items and pickup. Each lookup is therefore scoped to the parent found by its own tag or
        // container.
        val statusText = statusLayout?.findViewById<EditText?>(R.id.state_text)
        if (statusText?.text != null) {
            if (statusText.text.length > 2000) {
                showGetErrorDialog(R.string.contact_error_status_dialog)
                return
            }
            body.childStatus = statusText.text.toString()
        }

        // カスタム
        val contactItem = contactItem
        // One ContactCustomBody is added per parent custom item, even when its section was not
        // built; the view lookup then finds nothing and textValue stays null. The tag searched for
        // is the Long categoryId itself, matched by equals, as set in setUpViews.
        contactItem?.customItems?.filter { it.isParent }?.forEach { customItem ->
            val categoryId = customItem.categoryId
            val customLayout = binding.container.findViewWithTag<View?>(categoryId)
            val contactCustomBody = ContactCustomBody()

            contactCustomBody.typeId = customItem.categoryId.toInt()
            // A selector showing "未選択▼", which the picker writes when its first row is chosen,
            // matches a placeholder and so sends null.
            if (customItem.isSelector) {
                // 選択式の場合
                contactCustomBody.textValue =
                    (customLayout as? TranslatableButton)?.originalText?.let {
                        (if (placeholderTexts.contains(it)) null else it)?.toString()?.replace("▼", "")
                    }
            } else {
                // フリーワードの場合はEditViewのデータを取得
                val customEditText = customLayout as? EditText
                if (customEditText?.text != null) {
                    if (customEditText.text.length > 2000) {
                        showGetErrorDialog(R.string.contact_error_custom_dialog)
                        return
                    }
                    contactCustomBody.textValue = customEditText.text.toString()
                }
            }
            body.custom.add(contactCustomBody)
        }

        // お迎え
        val pickupLayout = binding.container.findViewById<ViewGroup?>(R.id.pickup_container)
        // The pickup label is turned back into its position in R.array.picker_pickup, and a label
        // not in the array gives -1 from indexOf. originalText is compared with the raw array
        // entries that the picker writes.
        body.pickupPerson =
            pickupLayout?.findViewById<TranslatableButton?>(R.id.pickup_person_button)?.originalText?.let {
                (if (placeholderTexts.contains(it)) null else it)?.toString()?.replace("▼", "")
            }?.let {
                // 文字列を数値に変換
                resources.getStringArray(R.array.picker_pickup).indexOf(it)
            }
        body.pickupTime =
            pickupLayout?.findViewById<TranslatableButton?>(R.id.pickup_time_button)?.originalText?.let {
                (if (placeholderTexts.contains(it)) null else it)?.toString()?.replace("▼", "")
            }
        val pickupText = pickupLayout?.findViewById<EditText?>(R.id.state_text)
        if (pickupText?.text != null) {
            if (pickupText.text.length > 2000) {
                showGetErrorDialog(R.string.contact_error_pickup_dialog)
                return
            }
            body.pickupNote = pickupText.text.toString()
        }

        // 二重送信防止
        submitting = true

        // submitting is set just above, once every check has passed. A draft posts at once, while
        // a final send waits for confirmation; cancelling there clears submitting so the buttons
        // work again. After a post, onSubmitError is the one place that clears it.
        if (body.statusType == 1) {
            postContact(body)
        } else {
            AlertDialogHelper.create(
                activity,
                title = getString(R.string.contact_submit_confirm_title),
                message = getString(R.string.contact_submit_confirm_message),
                positive = getString(R.string.ok),
                negative = getString(R.string.cancel),
                positiveCallback = {
                    postContact(body)
                },
                negativeCallback = {
                    submitting = false
                },
            ).show()
        }
    }
    // 連絡帳データPOST
    private fun postContact(body: ContactSendBody) {
        // The body is handed to the success callback so that the result dialog can tell a draft
        // from a final send.
        runWhenCreated()
        // The third callback is empty: progress is hidden by the success and error paths.
        ApiClient.submitContactForm(
            body,
            { onSubmitSuccess(body) },
            { e -> onSubmitError(e as Throwable) },
            { },
        )
    }

    /**
     * Picks the draft or final message from statusType. Only the positive button leaves the
     * screen. submitting is not cleared on this path, so the send buttons stay blocked while the
     * dialog is up.
     */
    private fun onSubmitSuccess(body: ContactSendBody) {
        AlertDialogHelper.create(
            activity,
            message = getString(
                if (body.statusType == 1) R.string.contact_draft_success else R.string.contact_submit_success
            ),
            positive = getString(R.string.ok),
            negative = getString(R.string.cancel),
            positiveCallback = {
                CoroutineScope(Dispatchers.Main).launch {
                    goToMainScreen()
                }
            },
        ).show()
        dismissProgress()
    }

    /**
     * Clears submitting first so another attempt is possible. The error dialog is passed to
     * dismissProgress as a lambda rather than shown directly.
     */
    private fun onSubmitError(e: Throwable) {
        submitting = false
        dismissProgress { showSendErrorDialog(errorText = e.message) }
    }

    /**
     * Builds the whole form: it reads the date, creates the time picker and changes the toolbar,
     * then appends a header and one section per enabled item to binding.container in enableItems
     * order. addedTypes is cleared before the loop so that parseItemType can skip types already
     * built.
     */
    override fun setUpViews() {
        // 日付を取得
        date = arguments?.run {
            // build stores "date" as epoch milliseconds. With no arguments at all, the form uses
            // the current time.
            Date(getLong("date"))
        } ?: Date()
        savedState = arguments?.getParcelable("state")
        // The fragment itself is the OnTimeSetListener. This one dialog instance is reused by
        // every time button, and its show tag says which button onTimeSet updates.
        timePicker = TimePickerDialogFragment.newInstance(this)
        // submitButton saves a draft, while extraButton does the final send.
        binding.submitButton.setOnClickListener {
            saveDraft()
        }
        binding.extraButton.setOnClickListener {
            submit()
        }
        setFragmentTitleRes(R.string.action_contact)

        hideHostLoading()
        setHostBackButtonVisible(true)
        // Paired with navigateHostTo(0) in onDestroyView.
        navigateHostTo(R.mipmap.icon_close)
        val activityBinding = (activity as? NavigationDrawerActivity)?.binding
        activityBinding!!.toolbar.menu.clear()
        loadData()

        // 表示済み項目をリセット
        addedTypes.clear()

        // The form is hidden when sendStatus is 1 or 2 and shown otherwise, including when
        // contactItem is null.
        binding.formLayout.visibility =
            if (contactItem?.sendStatus == 1 || contactItem?.sendStatus == 2) {
                View.GONE
        } else {
                View.VISIBLE
        }

        val containerView = binding.container
        val child = appBean.database.selectFromChildModel().whereId(childId)
        val childModel = child.value()

        // The header is added before any section, so it stays first in the container.
        View.inflate(requireContext(),R.layout.item_contact_input_top,null).also { topView ->
            val simpleDateFormat = SimpleDateFormat("yyyy年M月d日の連絡帳")
            val formatDateStr = simpleDateFormat.format(date)
            topView.findViewById<TextView>(R.id.contact_input_title_date).text = formatDateStr
            topView.findViewById<TextView>(R.id.contact_input_title_name).text = resources.getString(R.string.ms, childModel.childName)
            containerView.addView(topView)
        }

        // Entries are handled in list order. parseItemType returns None for unknown keys and for
        // types already built, and the else branch ignores None. Branches with morning and night
        // variants then scan enableItems themselves for both keys.
        contactItem?.enableItems?.forEach { value ->
            when(parseItemType(value)){
                CategoryType.Temperature -> {
                    // 体温
                    val timeList = ArrayList<TimeOfDay>()
                    // timeList follows enableItems order, so the slot listed first is built first.
                    // A section with neither key adds nothing, not even its title or divider.
                    contactItem?.enableItems?.forEach {
                        if (it == "parent_temperature_night") {
                            timeList.add(TimeOfDay.AfterNoon)
                        } else if (it == "parent_temperature_morning") {
                            timeList.add(TimeOfDay.BeforeNoon)
                        }
                    }
                    if (timeList.isNotEmpty()) {
                        View.inflate(requireContext(), R.layout.item_contact_info_title, null)
                            .also { titleSection ->
                                titleSection.findViewById<TextView>(R.id.title_text).text =
                                    "□検温"
                                containerView.addView(titleSection)
                            }
                        // The saved value for this slot is the first temperature entry sent by a
                        // parent whose parentTargetDateType matches the slot's rawValue.
                        timeList.forEach { timeOfDay ->
                            val temperatureItem =
                                contactItem?.itemValues?.temperature?.firstOrNull { item ->
                                    item.sendType == Audience.Parent.rawValue
                                            && item.parentTargetDateType == timeOfDay.rawValue
                                }
                            View.inflate(requireContext(), R.layout.item_contact_info_termperature_input, null)
                                .also { temperatureInputLayout ->
                                    temperatureInputLayout.tag = "temperature_${timeOfDay.rawValue}"
                                    // The night slot keeps the layout's default title; only the
                                    // morning slot swaps it.
                                    if (timeOfDay == TimeOfDay.BeforeNoon) {
                                        temperatureInputLayout.findViewById<TextView>(R.id.temperature_title).setText(R.string.contact_msg_today_temperature)
                                    }
                                    // This tag uses the enum name. onTemperatureTimeClick shows
                                    // the time picker with the same string, so onTimeSet can find
                                    // this button by the dialog's tag.
                                    temperatureInputLayout.findViewById<TranslatableButton>(R.id.temperature_time_select_button)
                                        .also { timeSelectButton ->
                                            timeSelectButton.tag = "temperature_time_$timeOfDay"
                                            timeSelectButton.setOnClickListener { view ->
                                                onTemperatureTimeClick(
                                                    timeOfDay,
                                                    timeSelectButton,
                                                    view
                                                )
                                            }
                                            // An empty saved time keeps the layout's own
                                            // placeholder text.
                                            temperatureItem?.targetTime?.run {
                                                if (this.isNotEmpty()) {
                                                    timeSelectButton.text = "${temperatureItem.targetTime}▼"
                                                }
                                            }
                                        }
                                    temperatureInputLayout.findViewById<TranslatableButton>(R.id.temperature_select_button)
                                        .also { temperatureSelectButton ->
                                            temperatureSelectButton.tag = "temperature_${timeOfDay}"
                                            temperatureSelectButton.setupPickerButton(PickerType.Temperature)
                                            temperatureItem?.temperatureValue?.run {
                                                if (this.isNotEmpty()) {
                                                    // Written as "${value}℃▼", the same shape the
                                                    // temperature picker writes, so sendContact strips
                                                    // it the same way.
                                                    temperatureSelectButton.text = "${temperatureItem.temperatureValue}℃▼"
                                                }
                                            }
                                        }
                                    containerView.addView(temperatureInputLayout)
                                }
                        }
                        View.inflate(requireContext(), R.layout.item_devider, null)
                            .also { containerView.addView(it) }
                    }
                }
                CategoryType.Pool -> {
                    // Maps the first saved pool entry's poolJoin to an answer, falling back to
                    // NoAnswer when there is none. That answer's buttonId is then checked in the
                    // RadioGroup.
                    val poolValue =
                        PoolItem.Answer.values().firstOrNull { answer ->
                            answer.index == contactItem?.itemValues?.pool?.firstOrNull()?.poolJoin
                        } ?: PoolItem.Answer.NoAnswer
                    View.inflate(context, R.layout.item_contact_info_title, null).also {
                        it.findViewById<TextView>(R.id.title_text).text = "□プール"
                        containerView.addView(it)
                    }
                    View.inflate(context, R.layout.item_contact_info_pool_input, null)
                        .also {
                            it.findViewById<RadioGroup>(R.id.pool_button_group)
                                .check(poolValue.buttonId)
                            containerView.addView(it)
                        }
                    View.inflate(context, R.layout.item_devider, null).also {
                        containerView.addView(it)
                    }
                }
                CategoryType.Mood -> {
                // 機嫌
                    val timeList = ArrayList<TimeOfDay>()
                    contactItem?.enableItems?.forEach {
                        if (it == "parent_mood_night") {
                            timeList.add(TimeOfDay.AfterNoon)
                        } else if (it == "parent_mood_today") {
                            timeList.add(TimeOfDay.BeforeNoon)
                        }
                    }
                    if (timeList.isNotEmpty()) {
                        View.inflate(requireContext(), R.layout.item_contact_info_title, null)
                            .also { titleSection ->
                                titleSection.findViewById<TextView>(R.id.title_text).text = "□機嫌"
                                containerView.addView(titleSection)
                            }
                        timeList.forEach { timeOfDay ->
                            val moodItem =
                                contactItem?.itemValues?.mood?.firstOrNull { item ->
                                    item.sendType == Audience.Parent.rawValue
                                            && item.targetTime == timeOfDay.rawValue
                                }
                            // Answers match on index. With no saved entry for this slot, NoAnswer
                            // is used, and its buttonId decides whether anything is restored.
                            val moodValue = MoodItem.Answer.values().firstOrNull { answer ->
                                moodItem != null && answer.index == moodItem.moodValue
                            } ?: MoodItem.Answer.NoAnswer
                            View.inflate(
                                requireContext(),
                                R.layout.item_contact_info_mood_input,
                                null
                            ).also { moodInputLayout ->
                                moodInputLayout.tag = "mood_${timeOfDay.rawValue}"
                                if (timeOfDay == TimeOfDay.BeforeNoon) {
                                    moodInputLayout.findViewById<TextView>(R.id.mood_title).setText(
                                        R.string.contact_msg_today_mood
                                    )
                                }
                                // 選択中のボタンID（項目ごとに保持）
                                var selectedId: Int? = null
                                // selectedId belongs to this layout and is captured by each
                                // button's listener, so every time slot toggles on its own.
                                // onMoodSelected returns the new value, which is null after a
                                // second tap on the same button.
                                moodInputLayout.findViewById<ViewGroup>(R.id.moodRadioGroup)
                                    .also { moodRadioGroup ->
                                        for (i in 0 until moodRadioGroup.childCount) {
                                            moodRadioGroup.getChildAt(i)
                                                .setOnClickListener {
                                                    selectedId = onMoodSelected(moodRadioGroup, selectedId, it)
                                                }
                                        }
                                        // 既存のデータで選択肢を復元させる
                                        if (moodValue.buttonId != 0) {
                                            // callOnClick runs the same listener as a tap, which
                                            // sets the alphas and selectedId. A buttonId of 0
                                            // means there is nothing to restore.
                                            moodRadioGroup.findViewById<RadioButton>(
                                                moodValue.buttonId
                                            ).callOnClick()
                                        }
                                    }
                                containerView.addView(moodInputLayout)
                            }
                        }
                        View.inflate(context, R.layout.item_devider, null).also {
                            containerView.addView(it)
                        }
                    }
                }
                CategoryType.Food -> {
                // 食事
                    val timeList = ArrayList<TimeOfDay>()
                    contactItem?.enableItems?.forEach {
                        if (it == "parent_food_night") {
                            timeList.add(TimeOfDay.AfterNoon)
                        } else if (it == "parent_food_today") {
                            timeList.add(TimeOfDay.BeforeNoon)
                        }
                    }
                    // タイトル表示
                    if (timeList.isNotEmpty()) {
                        View.inflate(requireContext(), R.layout.item_contact_info_title, null)
                            .also { titleSection ->
                                titleSection.findViewById<TextView>(R.id.title_text).text = "□食事"
                                containerView.addView(titleSection)
                            }
                        timeList.forEach { timeOfDay ->
                            val eatItem =
                                contactItem?.itemValues?.foodParent?.firstOrNull { item ->
                                    item.targetTime == timeOfDay.rawValue
                                }
                            // eatStatus is converted with toInt before it is matched against
                            // answer indexes. No saved entry gives NoAnswer.
                            val eatValue = FoodItem.Answer.values().firstOrNull { answer ->
                                answer.index == eatItem?.eatStatus?.toInt()
                            } ?: FoodItem.Answer.NoAnswer
                            View.inflate(
                                requireContext(),
                                R.layout.item_contact_info_food_input,
                                null
                            ).also { foodInputLayout ->
                                if (timeOfDay == TimeOfDay.BeforeNoon) {
                                    foodInputLayout.findViewById<TextView>(R.id.food_title).setText(
                                        R.string.contact_msg_today_food
                                    )
                                }
                                // The detail field starts enabled only when the saved answer is
                                // the eat button. After that, the checked-change listener keeps it
                                // in step.
                                foodInputLayout.findViewById<EditText>(R.id.food_text)
                                    .also { eatText ->
                                        eatText.isEnabled = eatValue.buttonId == R.id.food_eat

                                        eatItem?.eatDetail?.run {
                                            if (this.isNotEmpty()) {
                                                eatText.setText(
                                                    eatItem.eatDetail,
                                                    TextView.BufferType.NORMAL
                                                )
                                            }
                                        }
                                    }
                                // Both onFoodChecked and sendContact find this layout by the tag
                                // "food_view_${rawValue}".
                                foodInputLayout.tag = "food_view_${timeOfDay.rawValue}"
                                foodInputLayout.findViewById<RadioGroup>(R.id.foodRadioGroup)
                                    .setOnCheckedChangeListener { group, checkedId ->
                                        onFoodChecked(containerView,timeOfDay, group, checkedId)
                                    }
                                containerView.addView(foodInputLayout)
                                // The listener is set, and the layout tagged and added, before
                                // check() runs. check fires onFoodChecked, which looks this layout
                                // up by tag inside containerView.
                                foodInputLayout.findViewById<RadioGroup>(R.id.foodRadioGroup)
                                    .check(eatValue.buttonId)
                            }
                        }
                        View.inflate(context, R.layout.item_devider, null).also {
                            containerView.addView(it)
                        }
                    }
                }
                CategoryType.Defecation -> {
                // 排便
                    val timeList = ArrayList<TimeOfDay>()
                    contactItem?.enableItems?.forEach {
                        if (it == "parent_defecation_night") {
                            timeList.add(TimeOfDay.AfterNoon)
                        } else if (it == "parent_defecation_today") {
                            timeList.add(TimeOfDay.BeforeNoon)
                        }
                    }
                    if (timeList.isNotEmpty()) {
                        View.inflate(requireContext(), R.layout.item_contact_info_title, null)
                            .also { titleSection ->
                                titleSection.findViewById<TextView>(R.id.title_text).text =
                                    "□排便"
                                containerView.addView(titleSection)
                            }
                        timeList.forEach { timeOfDay ->
                            val defecationItem =
                                contactItem?.itemValues?.defecation?.firstOrNull { item ->
                                    item.targetTimeParent == timeOfDay.rawValue
                                            && item.sendType == Audience.Parent.rawValue
                                }
                            val defecationValue =
                                DefecationItem.Answer.values().firstOrNull { answer ->
                                    answer.index == defecationItem?.defecationValue
                                } ?: DefecationItem.Answer.NoAnswer
                            View.inflate(
                                requireContext(),
                                R.layout.item_contact_info_defecation_input,
                                null
                            ).also { defecationInputLayout ->
                                defecationInputLayout.tag = "defecation_${timeOfDay.rawValue}"

                                // AfterNoon is labelled as last night and any other slot as this
                                // morning. The label is inserted into the contact_msg_defecation
                                // string.
                                val text = when(timeOfDay){
                                    TimeOfDay.AfterNoon -> "昨晩"
                                    else -> "今朝"
                                }
                                defecationInputLayout.findViewById<TextView>(R.id.defecation_title).text = getString(R.string.contact_msg_defecation, text)
                                // 選択中のボタンID（項目ごとに保持）
                                var selectedId: Int? = null
                                // Same toggle as mood, but through onDefecationSelected, which
                                // also dims or lights the count button.
                                defecationInputLayout.findViewById<ViewGroup>(R.id.defecation_radio_group)
                                    .also { defecationRadioGroup ->
                                        for (i in 0 until defecationRadioGroup.childCount) {
                                            defecationRadioGroup.getChildAt(i)
                                                .setOnClickListener {
                                                    selectedId = onDefecationSelected(defecationRadioGroup, selectedId, it)
                                                }
                                        }
                                        // 既存のデータで選択肢を復元させる
                                        if (defecationValue.buttonId != 0) {
                                            defecationRadioGroup.findViewById<RadioButton>(
                                                defecationValue.buttonId
                                            ).callOnClick()
                                        }
                                    }
                                // The count button is reached twice through the same ID: here as a
                                // Button for its tag and saved text, then as a TranslatableButton
                                // for the picker listener. A saved count shows as "${count}回▼",
                                // the form sendContact parses.
                                defecationInputLayout.findViewById<Button>(R.id.defecation_count_select_button)
                                    .also { defecationCountSelectButton ->
                                        defecationCountSelectButton.tag = "defecation_count"
                                        defecationItem?.defecationCount?.run {
                                            defecationCountSelectButton.text =
                                                "${defecationItem.defecationCount}回▼"
                                        }
                                    }
                                defecationInputLayout.findViewById<TranslatableButton>(R.id.defecation_count_select_button)
                                    .setupPickerButton(PickerType.Count)
                                containerView.addView(defecationInputLayout)
                            }
                        }
                    }
                    View.inflate(context, R.layout.item_devider, null).also {
                        containerView.addView(it)
                    }
                }
                // Only the first entry sent by a parent is used to prefill the sleep times.
                CategoryType.Sleep -> {
                    // 睡眠
                    val sleepItem =
                        contactItem?.itemValues?.sleep?.firstOrNull { item ->
                            item.sendType == Audience.Parent.rawValue
                        }
                    View.inflate(context, R.layout.item_contact_info_title, null).also {
                        it.findViewById<TextView>(R.id.title_text).text = "□睡眠"
                        containerView.addView(it)
                    }
                    View.inflate(context, R.layout.item_contact_info_sleep_input, null)
                        .also {
                            // Both buttons open the shared time picker with show tags
                            // "sleep_select_start_button" and "sleep_select_end_button". Those
                            // tags must equal the buttons' own tags for onTimeSet to find them.
                            it.findViewById<TranslatableButton>(R.id.sleep_select_start_button)
                                .also { sleepStartButton ->
                                    sleepStartButton.setOnClickListener { view ->
                                        onSleepStartClick(sleepStartButton, view)
                                    }
                                    sleepItem?.startTime?.run {
                                        sleepStartButton.text = "${sleepItem.startTime}▼"
                                    }
                                }
                            it.findViewById<Button>(R.id.sleep_select_end_button)
                                .also { sleepEndButton ->
                                    sleepEndButton.setOnClickListener { view ->
                                        onSleepEndClick(view)
                                    }
                                    sleepItem?.endTime?.run {
                                        sleepEndButton.text = "${sleepItem.endTime}▼"
                                    }
                                }
                            containerView.addView(it)
                        }
                    View.inflate(context, R.layout.item_devider, null).also {
                        containerView.addView(it)
                    }
                }
                // Only the first entry sent by a parent prefills the text. The root is tagged
                // childStatusTag so that sendContact can find the EditText under it.
                CategoryType.Status -> {
                // お子様の様子
                    val child =
                        contactItem?.itemValues?.childStatus?.firstOrNull { item ->
                            item.sendType == Audience.Parent.rawValue
                        }
                    val categoryTitle = "□お子様の様子"
                    View.inflate(context, R.layout.item_contact_info_title, null).also {
                        it.findViewById<TextView>(R.id.title_text).text = categoryTitle
                        containerView.addView(it)
                    }
                    View.inflate(
                        context,
                        R.layout.item_contact_info_state_view_home_input,
                        null
                    ).also {
                        it.tag = childStatusTag
                        it.findViewById<EditText>(R.id.state_text).also { stateEditText ->
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // View.FOCUSABLE_AUTO exists from API 26 on, hence the version
                                // check.
                                stateEditText.setFocusable(View.FOCUSABLE_AUTO)
                            }
                            stateEditText.inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE
                            stateEditText.setSingleLine(false)
                            stateEditText.isFocusableInTouchMode = true

                            child?.textValue?.run {
                                stateEditText.setText(
                                    child.textValue,
                                    TextView.BufferType.NORMAL
                                )
                            }
                        }
                        containerView.addView(it)
                    }
                    View.inflate(context, R.layout.item_devider, null).also {
                        containerView.addView(it)
                    }
                }
                CategoryType.Custom -> {
                    // A custom section is built only when a parent custom item's categoryId equals
                    // the ID parsed from this enableItems key. Otherwise nothing is added, not
                    // even the divider.
                    val custom =
                        contactItem?.customItems?.firstOrNull { customChild ->
                            customChild.isParent && customChild.categoryId == parseCategoryId(value)
                        }

                    if (custom != null) {
                        View.inflate(context, R.layout.item_contact_info_title, null).also {
                            it.findViewById<TextView>(R.id.title_text).text = "□${
                                custom.categoryName
                            }"
                            containerView.addView(it)
                        }

                        val isSelector = custom.isSelector
                        if (isSelector) {
                            View.inflate(
                                context,
                                R.layout.item_contact_info_custom_selector_input,
                                null
                            ).also {
                                it.findViewById<TextView>(R.id.custom_title).text =
                                    custom.categoryDescription

                                it.findViewById<TranslatableButton>(R.id.custom_button)
                                    .also { customButton ->
                                        custom.textValue?.run {
                                            customButton.text = "${custom.textValue}▼"
                                        }
                                        // The tag is the Long categoryId. showPicker uses it to
                                        // find the selector's items, and sendContact uses it to
                                        // find this button.
                                        customButton.tag = custom.categoryId
                                        customButton.setupPickerButton(PickerType.Custom)
                                    }
                                containerView.addView(it)
                            }
                        } else {
                            View.inflate(
                                context,
                                R.layout.item_contact_info_state_view_home_input,
                                null
                            ).also {
                                // The free-text field is tagged with categoryId, which is the tag
                                // sendContact searches for.
                                it.findViewById<EditText>(R.id.state_text).also { stateEditText ->
                                    stateEditText.tag = custom.categoryId
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        stateEditText.setFocusable(View.FOCUSABLE_AUTO)
                                    }
                                    stateEditText.isFocusableInTouchMode = true
                                    stateEditText.inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE
                                    stateEditText.setSingleLine(false)

                                    custom.textValue?.run {
                                        stateEditText.setText(
                                            custom.textValue,
                                            TextView.BufferType.NORMAL
                                        )
                                    }
                                }
                                it.findViewById<TextView>(R.id.state_title).also { stateTitle ->
                                    stateTitle.text = custom.categoryDescription
                                }
                                containerView.addView(it)
                            }
                        }
                        View.inflate(context, R.layout.item_devider, null).also {
                            containerView.addView(it)
                        }
                    }
                }
                CategoryType.Pickup -> {
                    val pickUpItem =
                        contactItem?.itemValues?.pickup?.firstOrNull()
                    // Maps pickupPersonType to an answer. The button starts at its placeholder
                    // text and shows the answer's label only when one is saved. sendContact maps
                    // that label back to its index in R.array.picker_pickup, so the label must
                    // match an entry there.
                    val pickupValue = PickupItem.Answer.values().firstOrNull { answer ->
                        answer.index == pickUpItem?.pickupPersonType
                    } ?: PickupItem.Answer.NoAnswer
                    View.inflate(context, R.layout.item_contact_info_title, null).also {
                        it.findViewById<TextView>(R.id.title_text).text = "□お迎え"
                        containerView.addView(it)
                    }
                    View.inflate(context, R.layout.item_contact_info_pickup_input, null)
                        .also { pickupInputLayout ->
                            pickupInputLayout.findViewById<TranslatableButton>(R.id.pickup_person_button)
                                .also { pickupPersonButton ->
                                    pickupPersonButton.text = "お迎え▼"
                                    pickupPersonButton.setupPickerButton(PickerType.Parent)
                                    if (pickupValue != PickupItem.Answer.NoAnswer)
                                        pickupPersonButton.text = "${pickupValue.string}▼"
                                }
                            pickupInputLayout.findViewById<TranslatableButton>(R.id.pickup_time_button)
                                .also { pickupTimeButton ->
                                    pickupTimeButton.setOnClickListener {
                                        onPickupTimeClick(pickupTimeButton, it)
                                    }
                                    pickUpItem?.targetTime?.run {
                                        pickupTimeButton.text = "${pickUpItem.targetTime}▼"
                                    }
                                }
                            // The note is set even when there is no saved pickup, and a null text
                            // leaves the field empty.
                            pickupInputLayout.findViewById<EditText>(R.id.state_text)
                                .also { pickupEditText ->
                                    pickupEditText.setText(
                                        pickUpItem?.notes,
                                        TextView.BufferType.NORMAL
                                    )
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        pickupEditText.setFocusable(View.FOCUSABLE_AUTO)
                                    }
                                    pickupEditText.inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE
                                    pickupEditText.setSingleLine(false)
                                    pickupEditText.isFocusableInTouchMode = true
                                }
                            containerView.addView(pickupInputLayout)
                        }
                    View.inflate(context, R.layout.item_devider, null).also {
                        containerView.addView(it)
                    }
                }
                else -> {}
            }
        }

    }

    private fun loadData(): Job {
        return CoroutineScope(Dispatchers.Main).launch {
        }
    }


    /**
     * Maps an enableItems key to a CategoryType through parentCategoryTypeMap and rawValue.
     * Unknown keys, raw values with no matching type, and types already in addedTypes all give
     * None. Each non-custom type is recorded on first use, so a later key of the same type is
     * skipped. Custom is never recorded, so each custom key reaches its branch.
     */
    private fun parseItemType(value: String) :CategoryType {
        if (!ChildRecord.Companion.parentCategoryTypeMap.contains(value)) {
            return CategoryType.None
        }
        val type = ChildRecord.Companion.parentCategoryTypeMap[value]

        val findType = CategoryType.values().firstOrNull {
            it.rawValue == type
        }
        return if (findType != null) {
            if (addedTypes.find { added ->
                    added == findType
                } == null) {
                if (findType != CategoryType.Custom) {
                    addedTypes.add(findType)
                    findType
                } else {
                    findType
                }
            } else {
                // 他でもう追加されていたら、追加しない
                CategoryType.None
            }
        } else {
            // パラメーターがよくわからないものだったら、追加しない
            CategoryType.None
        }
    }


    // 7文字目以降の数値に20を足してカテゴリIDにする
    private fun parseCategoryId(text: String): Long {
        // trimSubstring cuts from index 6 to the end and trims whitespace around it; a non-number
        // there counts as 0. A key whose part from index 6 is "3" gives 3 + 20 = 23, and one with
        // no number gives 20.
        return text.trimSubstring(6, text.length).toLongOrDefault(0L) + 20
    }


    override fun onPause() {
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the icon set in setUpViews by passing 0.
        navigateHostTo(0)
    }

    /**
     * Routes a click to showPicker with this button, so the picker knows which text to read and
     * overwrite.
     */
    private fun TranslatableButton.setupPickerButton(type: PickerType) {
        this.setOnClickListener {
            this@ContactInputFragment.showPicker(type, this, it)
        }
    }
    /**
     * Builds a NumberPicker dialog for the type, starting at the value the button's text implies.
     * On OK it writes the choice back into the button text in the form sendContact parses.
     * onDefecationSelected dims the count button to 0.2 when no countable answer is lit, and the
     * alpha check below relies on that.
     */
    private fun showPicker(type: PickerType, button: TranslatableButton, view: View) {
        // view.alphaが薄い場合は、ピッカーを表示しない
        if (view.alpha < 0.5f) return

        val builder = AlertDialog.Builder(requireContext())

        // CustomCategory用の選択項目
        var selectorCategory: CustomItem? = null
        if (type == PickerType.Custom) {
            // The button's tag holds the Long categoryId set in setUpViews. With no matching
            // custom item, no picker is shown.
            selectorCategory = contactItem?.customItems?.firstOrNull {
                button.tag == it.categoryId
            }
            if (selectorCategory == null) {
                return
            }
        }

        val picker = NumberPicker(context)
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values are chosen by scrolling.
        picker.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        // デフォルトの初期値
        var minValue = 0
        var maxValue = 0
        var initialValue = 0
        picker.also {
            var displayedRawValuesId: Int? = null
            when (type) {
                PickerType.Temperature -> {
                    // Values are tenths of a degree, so 350 to 420 stands for 35.0 to 42.0.
                    // NumberPicker shows displayedValues[value − minValue], so this array needs 71
                    // entries.
                    displayedRawValuesId = R.array.picker_temperature
                    // initialがない時は、36.0がセットされるようにする　
                    // picker時の値は、整数になるように10倍にして調整
                    initialValue = 360
                    // Text "36.5℃▼" gives the substring "36.5", and 36.5 × 10 = 365. Text shorter
                    // than four characters makes substring throw, and the catch leaves 360.
                    try {
                        val dd = button.originalText ?: ""
                        val decimalValue = dd.substring(0, 4).toFloat()
                        initialValue = (decimalValue * 10).toInt()
                    } catch (e: Exception) {
                    }
                    minValue = 350
                    maxValue = 420
                }

                PickerType.Parent -> {
                    // -1 marks no match. The loop compares each raw array entry with originalText
                    // minus "▼". The picker shows translated labels, but its value is a position,
                    // so OK can look up the raw entry.
                    initialValue = -1
                    val pickupPersonData = picker.resources.getStringArray(R.array.picker_pickup)
                    picker.displayedValues = pickupPersonData.map { it.translate() }.toTypedArray()
                    // ボタンの文字列から初期値を求める
                    try {
                        for ((ix, text) in pickupPersonData.withIndex()) {
                            if (text == button.originalText?.removeSuffix("▼")) {
                                initialValue = ix
                                break
                            }
                        }
                    }  catch (e: Exception) {
                        initialValue = 0
                    }
                    // The range 0 to 5 needs six entries in R.array.picker_pickup.
                    minValue = 0
                    maxValue = 5
                }
                PickerType.Count -> {
                    minValue = 1
                    maxValue = 9
                    // 初期値が設定されていないときは1で表示する
                    displayedRawValuesId = R.array.picker_count
                    // The first character is taken as the count, so "3回▼" starts at 3, and any
                    // text without a leading digit falls back to 1. Only one-digit counts
                    // round-trip, which fits the range 1 to 9.
                    initialValue = try {
                        button.originalText.toString().substring(0, 1).toInt()
                    } catch (e: Exception) {
                        1
                    }
                }
                PickerType.Custom -> {
                    // customの中から選択するやつ
                    initialValue = -1
                    minValue = 0
                    // Row 0 is the "未選択" entry added below, so rows run from 0 to size; two
                    // selector items give rows 0 to 2.
                    maxValue = selectorCategory!!.selectorItems.size
                    val list = mutableListOf<String?>()
                    selectorCategory.selectorItems.forEach {
                        list.add(it.selectorItemTitle)
                    }
                    // 「未選択」表示項目を先頭に追加
                    list.add(0, "未選択")
                    picker.displayedValues = list.toTypedArray()
                    initialValue = try {
                        // indexOf returns -1 for text that matches no row, rather than throwing.
                        list.indexOf(button.originalText?.removeSuffix("▼"))
                    } catch (e: Exception){
                        0
                    }
                }
            }
            displayedRawValuesId?.let {
                picker.displayedValues = picker.resources.getStringArray(it)
            }
            picker.minValue = minValue
            picker.maxValue = maxValue
            picker.value = initialValue
            builder.setView(picker)
        }

        builder.setPositiveButton("決定".translate()) { _, _ ->
            when (type) {
                PickerType.Temperature -> {
                    // Divides by 10.0 and keeps one decimal, so 372 becomes "37.2℃▼". The default
                    // locale may put a comma here, which sendContact turns back into a dot.
                    button.text = String.format("%.1f℃▼", picker.value / 10.0)
                }
                PickerType.Count -> {
                    button.text = "${picker.value}回▼"
                }
                PickerType.Parent -> {
                    val pickupPersonData = resources.getStringArray(R.array.picker_pickup)
                    // Writes the raw array entry, not the translated display text, so
                    // sendContact's indexOf on the same array finds it.
                    button.text = "${pickupPersonData[picker.value]}▼"
                }
                PickerType.Custom -> {
                    // The list is rebuilt the same way as when the picker was built, so
                    // picker.value indexes the same row. Row 0 writes "未選択▼", a placeholder that
                    // sends null.
                    val list = mutableListOf<String?>().also { list ->
                        selectorCategory?.selectorItems?.forEach {
                            list.add(it.selectorItemTitle)
                        }
                        list.add(0, "未選択")
                    }
                    button.text = "${list[picker.value]}▼"
                }
            }
        }

        builder.setNegativeButton("キャンセル".translate(), null)

        builder.create().show()
    }

    // 最後に選択状態（alpha=1.0）の子の位置+1を返す。なければ0
    private fun ViewGroup?.deselectMoodCount(): Int {
        // When several children are lit, the last one wins. For example, children at alphas 0.2,
        // 1.0 and 0.2 give 2.
        if (this == null) return 0
        var count = 0
        for (i in 0 until childCount) {
            if (getChildAt(i).alpha == 1.0f) count = i + 1
        }
        return count
    }


    /**
     * Toggles one choice by alpha. The tapped child lights up and all others dim, unless it was
     * already selected, in which case all dim and null is returned. Tap A and A is lit, returning
     * A; tap B and B is lit, returning B; tap B again and nothing is lit, returning null. Children
     * are matched by ID, so each needs a distinct ID.
     */
    private fun onMoodSelected(group: ViewGroup, selectedId: Int?, view: View): Int? {

        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (view.id != child.id || (selectedId != null && child.id == selectedId)) {
                child.alpha = 0.2f
            } else {
                child.alpha = 1.0f
            }
        }
        return if (selectedId != null && selectedId == view.id) {
            null
        } else {
            view.id
        }

    }


    /**
     * Enables the detail field only for the eat button. The field is found by the tag "food_text"
     * inside the layout tagged for this slot, so that EditText must carry the tag as well as its
     * ID.
     */
    private fun onFoodChecked(layout: LinearLayout, timeOfDay: TimeOfDay, group: RadioGroup, checkedId: Int) {
        val foodView = layout.findViewWithTag<ViewGroup>("food_view_${timeOfDay.rawValue}")
        val editText = foodView.findViewWithTag<EditText>("food_text")
        editText.isEnabled = checkedId == R.id.food_eat
    }



    /**
     * Works the same way as onMoodSelected, and also handles the count button in the parent
     * layout. The count button is dimmed first and lit again only when the newly lit child's tag
     * is not "0". While dimmed, showPicker will not open it, but sendContact still reads its text.
     */
    private fun onDefecationSelected(
        group: ViewGroup,
        selectedId: Int?,
        view: View,
    ): Int? {

        val defecationCountSelectButton =
            (group.parent as ViewGroup).findViewById<Button>(R.id.defecation_count_select_button)
        defecationCountSelectButton.alpha = 0.2f

        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (view.id != child.id || (selectedId != null && child.id == selectedId)) {
                child.alpha = 0.2f
            } else {
                child.alpha = 1.0f
                if (child.tag != "0") {
                    val countSelectButton =
                        (group.parent as ViewGroup).findViewById<Button>(R.id.defecation_count_select_button)
                    countSelectButton.alpha = 1.0f
                }
            }
        }
        return if (selectedId != null && selectedId == view.id) {
            null
        } else {
            view.id
        }
    }


    // 時間選択
    private fun onSleepStartClick(sleepStartSelectButton: TranslatableButton, view: View) {
        // Starts at 20:00, or at the time already on the button: "21:15▼" loses its "▼" and splits
        // on ":" into 21 and 15. onTimeSet finds the button by the dialog's show tag
        // "sleep_select_start_button", so the button must carry that tag.
        timePicker!!.setTime(20, 0)
        val timeStr = sleepStartSelectButton.originalText?.let {
            (if (placeholderTexts.contains(it)) null else it)
        }
        if (timeStr != null) {
            val timeTripText = timeStr.toString().replace("▼","")
            val timeList = timeTripText.split(":")
            val hour = timeList[0].toInt()
            val minute = timeList[1].toInt()
            timePicker!!.setTime(hour, minute)
        }
        timePicker!!.show(parentFragmentManager, "sleep_select_start_button")
    }

    private fun onSleepEndClick(view: View) {
        // Opens at 06:00 every time. The tag passed to show is how onTimeSet finds the end button.
        timePicker!!.setTime(6, 0)
        timePicker!!.show(parentFragmentManager, "sleep_select_end_button")
    }

    /**
     * Defaults to 16:00 and otherwise starts from the time on the button, parsed as in
     * onSleepStartClick.
     */
    private fun onPickupTimeClick(pickupTimeButton: TranslatableButton, view: View) {
        // TimePickerの初期時刻
        timePicker!!.setTime(16, 0)

        pickupTimeButton.originalText?.let {
            (if (placeholderTexts.contains(it)) null else it)?.run {
                    val timeTripText = this.toString().replace("▼","")
                    val timeList = timeTripText.split(":")
                    val hour = timeList[0].toInt()
                    val minute = timeList[1].toInt()
                    timePicker!!.setTime(hour, minute)
                }
        }
        timePicker!!.show(parentFragmentManager, "pickup_time_button")
    }

    /**
     * Morning slots start at 06:00 and other slots at 20:00, unless the button already shows a
     * time. The show tag, "temperature_time_" plus the enum name, matches the tag setUpViews gave
     * this button.
     */
    private fun onTemperatureTimeClick(timeOfDay: TimeOfDay, temperatureTimeSelectButton: TranslatableButton, view: View) {
        // 午前と午後でピッカーの初期時刻を変える
        if (timeOfDay == TimeOfDay.BeforeNoon) {
            // TimePickerの初期時刻
            timePicker!!.setTime(6, 0)
        } else {
            // TimePickerの初期時刻
            timePicker!!.setTime(20, 0)
        }
        val pickerTimeStr = temperatureTimeSelectButton.originalText?.let {
            (if (placeholderTexts.contains(it)) null else it)?.toString()?.replace("▼","")
        }

        if (pickerTimeStr != null) {
            // 時刻をセットする
            val timeList = pickerTimeStr.split(":")
            val hour = timeList[0].toInt()
            val minute = timeList[1].toInt()
            timePicker!!.setTime(hour, minute)
        }
        timePicker!!.show(parentFragmentManager, "temperature_time_${timeOfDay.toString()}")
    }


    /**
     * Writes the chosen time, zero-padded and followed by "▼", into whichever button carries the
     * dialog's tag: 7 and 5 give "07:05▼", which the click handlers and sendContact parse back.
     * One dialog is shared, so its tag is the one most recently passed to show.
     */
    override fun onTimeSet(hourOfDay: Int, minute: Int) {
        Log.d("tag","${hourOfDay}:${minute} :${timePicker!!.tag}")
        requireView()
            .findViewWithTag<Button>(timePicker!!.tag)
            .text = String.format("%02d:%02d▼", hourOfDay, minute)
    }

    /**
     * Leaves the form through MainActivity's back handling. Under any other activity it does
     * nothing.
     */
    private fun goToMainScreen() {
        (activity as? MainActivity)
            ?.handleBackPress()
    }

    // 画面生成用のビルダー
    data class Builder(
        private var childId: Long = 0L,
        private var tabType: ScheduleTab = ScheduleTab.HOME,
        private var contactItem: ChildRecord? = null,
        private var first: Boolean = true,
        private var state: Parcelable? = null,
        private var date: Date = Date(),
    ) {
        fun setContactItem(contactItem: ChildRecord?): Builder {
            this.contactItem = contactItem
            return this
        }

        fun setDate(date: Date): Builder {
            this.date = date
            return this
        }

        fun setChildId(childId: Long): Builder {
            this.childId = childId
            return this
        }

        /**
         * Each setter returns the same Builder for chaining. build puts every field into the
         * arguments Bundle that the fragment's getters read. date goes in as epoch milliseconds,
         * and contactItem only when it is not null; otherwise the getter returns null.
         */
        fun build() = ContactInputFragment().also {
            it.arguments = Bundle().also { bundle ->
                bundle.putLong("childId", childId)
                bundle.putInt("tabType", tabType.code)
                bundle.putBoolean("first", first)
                bundle.putParcelable("state", state)
                bundle.putLong("date", date.time)
                contactItem?.let { item -> bundle.putSerializable("contactItem", item) }
            }
        }
    }

    companion object {
        /**
         * Starts from the defaults: childId 0, the HOME tab, no contact item and the current time.
         */
        fun newBuilder() : Builder {
            return Builder()
        }
    }
}
