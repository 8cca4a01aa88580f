package app.ui

import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * A 24-hour time picker. One instance is shown again and again under different tags; the tag
 * tells the listener which button the chosen time belongs to.
 */
class TimePickerDialogFragment : DialogFragment() {

    interface OnTimeSetListener {
        fun onTimeSet(hourOfDay: Int, minute: Int)
    }

    private var listener: OnTimeSetListener? = null
    private var hour = 0
    private var minute = 0

    // The time the picker opens at
    fun setTime(hour: Int, minute: Int) {
        this.hour = hour
        this.minute = minute
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        TimePickerDialog(requireContext(), { _, hourOfDay, minute ->
            listener?.onTimeSet(hourOfDay, minute)
        }, hour, minute, true)

    companion object {
        fun newInstance(listener: OnTimeSetListener) = TimePickerDialogFragment().also {
            it.listener = listener
        }
    }
}
