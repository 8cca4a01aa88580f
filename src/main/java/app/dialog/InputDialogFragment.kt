/*
 * A fragment that shows either a one-field text entry dialog or a list-choice dialog, set up
 * through an argument Bundle. Builder packs the options into that Bundle under string keys, and
 * onCreate reads the same keys back into fields. onCreateDialog then picks the text dialog or the
 * choice dialog from listId and list. Text and single-choice results go to Callback, while
 * multi-choice results go to onMultiSelectListener. Because these are lateinit, setCallback,
 * appBean and onMultiSelectListener must be assigned before the matching dialog is used.
 */
package app.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import jp.melnezo.app.ChildCareApp
import jp.melnezo.app.R

class InputDialogFragment : ViewBindingInflater() {
    /**
     * Only label, input type, max lines, password and value have setters; valueId, maxLength,
     * listId, multiple, list and selected keep their defaults unless passed as constructor
     * arguments.
     */
    class Builder(
        private var editLabel: String? = null,
        private var valueId: Int? = null,
        private var value: String? = null,
        private var maxLines: Int = 1,
        private var inputType: Int = InputType.TYPE_CLASS_TEXT,
        private var maxLength: Int = -1,
        private var listId: Int = 0,
        private var multiple: Boolean = false,
        private var list: ArrayList<CharSequence> = arrayListOf(),
        private var selected: ArrayList<CharSequence> = arrayListOf(),
        private var password: Boolean = false
    ) {
        fun setLabel(editLabel: String?): Builder {
            this.editLabel = editLabel
            return this
        }

        fun setInputType(inputType: Int): Builder {
            this.inputType = inputType
            return this
        }

        fun setMaxLines(maxLines: Int): Builder {
            this.maxLines = maxLines
            return this
        }

        fun setPassword(password: Boolean): Builder {
            this.password = password
            return this
        }

        fun setValue(value: String?): Builder {
            this.value = value
            return this
        }

        /**
         * valueId is put only when non-null, so onCreate can tell "absent" from any real resource
         * id by checking containsKey; null strings are stored as null.
         */
        fun build(): InputDialogFragment {
            val inputDialogFragment = InputDialogFragment()
            val arguments = Bundle().apply {
                putString("editLabel", editLabel)
                valueId?.also { putInt("valueId", it) }
                putString("value", value)
                putInt("maxLines", maxLines)
                putInt("inputType", inputType)
                putInt("maxLength", maxLength)
                putInt("listId", listId)
                putBoolean("multiple", multiple)
                putCharSequenceArrayList("list", list)
                putCharSequenceArrayList("selected", selected)
                putBoolean("password", password)
            }
            inputDialogFragment.arguments = arguments
            return inputDialogFragment
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Builder) return false

            return this.editLabel == other.editLabel
                    && this.valueId == other.valueId
                    && this.value == other.value
                    && this.maxLines == other.maxLines
                    && this.inputType == other.inputType
                    && this.maxLength == other.maxLength
                    && this.listId == other.listId
                    && this.multiple == other.multiple
                    && this.list == other.list
                    && this.selected == other.selected
                    && this.password == other.password
        }

        /**
         * Uses the same eleven fields as equals, so equal builders hash alike; a null editLabel or
         * value adds 0 through Kotlin's nullable hashCode, and a null valueId adds 0 explicitly.
         */
        override fun hashCode(): Int {
            var result = editLabel.hashCode()
            result = 31 * result + (valueId ?: 0)
            result = 31 * result + (value?.hashCode() ?: 0)
            result = 31 * result + maxLines
            result = 31 * result + inputType
            result = 31 * result + maxLength
            result = 31 * result + listId
            result = 31 * result + multiple.hashCode()
            result = 31 * result + list.hashCode()
            result = 31 * result + selected.hashCode()
            result = 31 * result + password.hashCode()
            return result
        }

        override fun toString(): String {
            return "Builder(editLabel=$editLabel, valueId=$valueId, value=$value, maxLines=$maxLines, " +
                    "inputType=$inputType, maxLength=$maxLength, listId=$listId, multiple=$multiple, " +
                    "list=$list, selected=$selected, password=$password)"
        }
    }

    companion object {
        fun newBuilder(): Builder = Builder()

        /**
         * Returning "" rejects the whole inserted text and returning source keeps it; the decision
         * looks only at the first code point of source. The six ranges are the Unicode blocks
         * Miscellaneous Symbols and Pictographs, Emoticons, Transport and Map Symbols,
         * Supplemental Symbols and Pictographs, Miscellaneous Symbols, and Dingbats.
         */
        val emojiFilter = InputFilter { source, start, end, dest, dstart, dend ->
            if (source.isEmpty())
                return@InputFilter ""


            // チェック対象のUnicode(Integer値)
            val codePoint = Character.codePointAt(source, 0)

            // x1F300(デコ文字に含まれるUnicode値) <= 檢測字符 < x1F600(デコ文字に含まれるUnicode値)
            if (codePoint in 0x1F300..0x1F5FF)
                return@InputFilter ""

            // x1F600(デコ文字に含まれるUnicode値) <= 檢測字符 < x1F650(デコ文字に含まれるUnicode値)
            if (codePoint in 0x1F600..0x1F64F)
                return@InputFilter ""

            // x1F680(デコ文字に含まれるUnicode値) <= 檢測字符 < x1F700(デコ文字に含まれるUnicode値)
            if (codePoint in 0x1F680..0x1F6FF)
                return@InputFilter ""

            // x1F900(デコ文字に含まれるUnicode値) <= 檢測字符 < x1FA00(デコ文字に含まれるUnicode値)
            if (codePoint in 0x1F900..0x1F9FF)
                return@InputFilter ""

            // x2600(デコ文字に含まれるUnicode値) <= 檢測字符 < x2700(デコ文字に含まれるUnicode値)
            if (codePoint in 0x2600..0x26FF)
                return@InputFilter ""

            // x2700(デコ文字に含まれるUnicode値) <= 檢測字符 < x27C0(デコ文字に含まれるUnicode値)
            if (codePoint in 0x2700..0x27BF)
                return@InputFilter ""

            // チェックした文字列に不正な文字が無ければ、入力された文字列をそのまま返す
            return@InputFilter source
        }

        // 半角英数（数字・アルファベット・記号（スペース・半角カナ除く））
        fun asciiFilter() = InputFilter { source, start, end, dest, dstart, dend ->
            val sourceStr = source.toString()
            // The class !-~ spans 0x21 to 0x7E, printable ASCII without space, and the whole
            // inserted chunk must match. Typing "ab" passes, but pasting "a b" is rejected
            // entirely. Each call builds a new filter.
            val regexp = "^[!-~]+$".toRegex()
            if (regexp.matches(sourceStr)) {
                source
            } else {
                ""
            }
        }

        // メールアドレス（半角英数+@．_-）
        private val emailFilter = InputFilter { source, start, end, dest, dstart, dend ->
            // メールアドレス
            val sourceStr = source.toString()
            val regexp = "^[0-9a-zA-Z@¥.¥_¥¥-]+$".toRegex()
            return@InputFilter if (regexp.matches(sourceStr)) source else ""
        }
    }

    /**
     * These mirror the Builder options and are filled from arguments in onCreate; the initial
     * values equal the defaults used there.
     */
    private var editLabel: String? = null
    private var valueId: Int? = null
    private var value: String? = null
    private var maxLines: Int = 1
    private var inputType: Int = InputType.TYPE_CLASS_TEXT
    private var maxLength: Int = -1
    private var listId: Int = 0
    private var multiple: Boolean = false
    private var password: Boolean = false

    private var list: ArrayList<CharSequence> = arrayListOf()
    private var selected: ArrayList<CharSequence> = arrayListOf()

    private var filters: ArrayList<InputFilter> = arrayListOf()
    /**
     * Index-aligned with list, holding the current tick state of each multi-choice item.
     */
    private var checked: ArrayList<Boolean> = arrayListOf()

    /**
     * Tracks whether the password is shown in plain text; flipped by the toggle button.
     */
    private var passwordVisible: Boolean = false

    /**
     * In the text dialog isValid gates onSubmit; the choice dialog calls onSubmit directly without
     * isValid.
     */
    interface Callback {
        fun onSubmit(value: String)
        fun isValid(value: String): Boolean
    }

    private lateinit var callback: Callback
    /**
     * Must run before any submit, since reading the lateinit callback earlier throws
     * UninitializedPropertyAccessException.
     */
    fun setCallback(callback: Callback) { this.callback = callback }
    lateinit var appBean: ChildCareApp

    // Receives whether any item is checked and the checked state of every item
    lateinit var onMultiSelectListener: (Boolean, BooleanArray) -> Unit

    // Filters used when no maximum length is given
    fun addFilter(filter: InputFilter) {
        // The list is copied into the EditText only when the text dialog is created, so filters
        // added later have no effect on an already built dialog.
        filters.add(filter)
    }

    /**
     * When arguments is null every field keeps its initial value.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.also { arguments ->
            this.editLabel = arguments.getString("editLabel")
            // A missing key becomes null, so createTextDialog skips the resource-based setText.
            this.valueId = if (arguments.containsKey("valueId")) {
                arguments.getInt("valueId")
            } else {
                null
            }
            this.value = arguments.getString("value")
            this.maxLines = arguments.getInt("maxLines", 1)
            this.inputType = arguments.getInt("inputType", InputType.TYPE_CLASS_TEXT)
            this.maxLength = arguments.getInt("maxLength", -1)
            this.listId = arguments.getInt("listId", 0)
            this.multiple = arguments.getBoolean("multiple", false)
            this.list = arguments.getCharSequenceArrayList("list") ?: arrayListOf()
            this.selected = arguments.getCharSequenceArrayList("selected") ?: arrayListOf()
            this.password = arguments.getBoolean("password", false)
        }
    }

    /**
     * Builds a plain AlertDialog list; the single-choice branch and the multi-choice branch are
     * chosen by multiple.
     */
    private fun createChoiceDialog(): Dialog {
        return AlertDialog.Builder(context).apply {
            if (!multiple) {
                // The single-choice list comes from the listId resource, or from list when no
                // resource is given. The tapped item's text goes to onSubmit, and the list closes
                // itself.
                if (listId > 0) {
                    setItems(listId) { dialogInterface, which ->
                        ((dialogInterface as AlertDialog).listView.getItemAtPosition(which) as String).also {
                            callback.onSubmit(it)
                        }
                    }
                } else {
                    setItems(list.toTypedArray()) { _, which -> callback.onSubmit(list[which].toString()) }
                }
            }
            // The multi-choice list and its OK and Cancel buttons appear only when list has items.
            if (multiple && list.isNotEmpty()) {
                checked.run {
                    clear()
                    // Each item is ticked when it occurs in selected; for example list [A, B, C]
                    // with selected [B] gives [false, true, false].
                    addAll(list.map { selected.indexOf(it) >= 0 })
                }

                setMultiChoiceItems(list.toTypedArray(), checked.toBooleanArray()) { _, which, isChecked ->
                    checked[which] = isChecked
                }
                setPositiveButton(android.R.string.ok) { _, _ ->
                    val anyChecked = checked.any { it }
                    // Sends whether at least one item is ticked, followed by a fresh array copy of
                    // every tick state.
                    onMultiSelectListener.invoke(anyChecked, checked.toBooleanArray())
                }
                // Cancel closes the dialog without calling onMultiSelectListener.
                setNegativeButton(android.R.string.cancel, null)
            }
        }.create()
    }

    private lateinit var binding: BaseDialogBinding

    /**
     * Inflates the entry layout, applies label, input type, filters and initial text, and wires
     * submit and the password toggle.
     */
    private fun createTextDialog(): Dialog {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.fragment_input_dialog,
            if (view is ViewGroup) view as ViewGroup? else null,
            false
        )

        editLabel?.also { editLabel ->
            binding.messageText.setText(editLabel)
        }
        if (password) {
            binding.negativeButton.visibility = View.VISIBLE
            // In password mode this replaces any inputType from the arguments.
            this.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            // パスワードの表示・非表示を切り替える
            binding.negativeButton.setOnClickListener {
                // The new type is chosen from the state before the flip, so the first tap switches
                // to visible text and the next tap hides it again.
                inputType = if (passwordVisible) {
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                } else {
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                }
                passwordVisible = !passwordVisible
                binding.valueEdit.inputType = inputType
            }
        }

        binding.valueEdit.maxLines = maxLines
        binding.valueEdit.inputType = inputType
        // A non-negative maxLength installs only a LengthFilter and drops filters from addFilter;
        // maxLength 0 blocks all input.
        if (maxLength >= 0) {
            binding.valueEdit.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        } else {
            binding.valueEdit.filters = filters.toTypedArray()
        }
        // setText with an Int loads a string resource; a non-null value set next replaces it.
        valueId?.let {
            binding.valueEdit.setText(it)
        }
        value?.let { value ->
            binding.valueEdit.setText(value)
        }

        binding.positiveButton.setOnClickListener {
            // When isValid returns false the dialog stays open and nothing is submitted.
            if (callback.isValid(binding.valueEdit.text.toString())) {
                callback.onSubmit(binding.valueEdit.text.toString())
                dismiss()
            }
        }

        return AlertDialog.Builder(context)
            .setView(binding.root)
            .create().apply {
                setOnShowListener {
                    // post queues the request on the UI thread, so it runs after the show listener
                    // returns.
                    binding.valueEdit.post {
                        appBean.inputMethodManager.showSoftInput(binding.valueEdit, 0)
                    }
                }
            }
    }

    /**
     * The text dialog is used only when there is no list resource (listId 0 or less) and list is
     * empty; otherwise the choice dialog is built.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return if (listId <= 0 && list.isEmpty()) {
            createTextDialog()
        } else {
            return createChoiceDialog()
        }
    }
}
