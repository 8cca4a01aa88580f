/*
 * Shows one child's attendance record, found by the id stored in the fragment arguments, and lets
 * the user delete it after confirming. setUpViews reads the row through DataQueries, fills the
 * bound views, and hides sections whose data is empty or would repeat the start date. Tapping the
 * back button opens a confirmation dialog, and OK sends the delete request through ApiClient. The
 * success, error and finish callbacks each dismiss the progress indicator. Instances come from
 * newBuilder, which puts the id into the arguments under the key the getter reads.
 */
package app.ui

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.apiclient.ApiClient
import app.apiclient.DataQueries
import app.childcare.data.AttendanceChildTable
import app.pager.ApprovalStatus
import app.prefs.DateViewsKt
import jp.melnezo.app.R
import jp.melnezo.app.common.utils.translated.AlertDialogHelper
import jp.melnezo.app.common.utils.translated.setFragmentTitleRes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AttendanceDetailFragment : HiltAttendanceDetailFragment<FragmentAttendanceDetailBinding>(
    FragmentAttendanceDetailBinding::inflate) {

    /**
     * Falls back to 0 when there are no arguments, and Bundle.getLong also returns 0 for a missing
     * key.
     */
    protected val attendanceChildId: Long
        get() = arguments?.getLong(Companion.ATTENDANCE_CHILD_ID) ?: 0L

    override fun setUpViews() {
        setFragmentTitleRes(R.string.attendance_detail)
        setHostBackButtonVisible(true)
        // If no row matches the id, every view keeps its layout default, but the delete listener
        // below is still attached.
        DataQueries.queries.findFilteredRow(AttendanceChildTable.INSTANCE.idColumn, "=", attendanceChildId)?.let {
            binding.titleText.text = it.child?.childName

            it.attendance?.let { attendance -> DataQueries.queries.countByFlag(attendance.id) }

            binding.phoneText.text = it.attendance?.category?.name
            // With no reason name, the whole status container is hidden instead of filling the
            // memo text.
            it.attendance?.reason?.name?.let { _ ->
                binding.memoText.text = it.attendance?.reason?.name
            } ?: run {
                binding.statusContainer.visibility = View.GONE
            }

            DateViewsKt.setFormattedDate(binding.nameText, it.attendance?.from)
            DateViewsKt.setFormattedDate(binding.addressText, it.attendance?.to)

            // isSameDay is null when the start is null, so comparing against true treats a missing
            // start like different days and keeps the end date and footer visible.
            val isSameDay = it.attendance?.from?.let { from -> DateViewsKt.isSameDay(from, it.attendance?.to) }
            val visibility = if (isSameDay == true) View.GONE else View.VISIBLE
            binding.footerText.visibility = visibility
            binding.addressText.visibility = visibility

            // Both a null and an empty comment hide the container.
            if (it.attendance?.comment.isNullOrEmpty()){
                binding.dateContainer.visibility = View.GONE
            }else{
                binding.timeText.text = it.attendance?.comment
            }

            // The parsed status supplies both the label text and the colour resource for the card
            // background.
            val status = ApprovalStatus.fromLabel(it.attendance?.responseStatus)
            binding.extraText.text = status.label

            val context = binding.root.context
            val backgroundColor = ContextCompat.getColor(context, status.colorResId)
            binding.detailCard.setCardBackgroundColor(backgroundColor)
            binding.detailCard.visibility = View.VISIBLE
            binding.noteText.text = it.attendance?.responseComment
        }
        binding.backButton.setOnClickListener { onDeleteClick(it) }
    }

    private fun onDeleteClick(view: View){
        AlertDialogHelper.create(
            activity,
            getString(R.string.title_delete_attendance),
            positive = getString(R.string.ok),
            negative = getString(R.string.cancel),
            positiveCallback = { deleteAttendance() }
        ).show()
    }

    private fun deleteAttendance(){
        runWhenCreated()
        ApiClient.deleteAttendanceChild(
            attendanceChildId.toInt(),
            { onDeleteSuccess(it as Void?) },
            { onDeleteError(it as Throwable) },
            { onDeleteFinished() }
        )
    }

    private fun onDeleteSuccess(v: Void?){
        // The dialog must be shown on the UI thread, and lifecycleScope drops the work if the
        // fragment's lifecycle has ended.
        lifecycleScope.launch(Dispatchers.Main) {
            dismissProgress()
            val title = getString(R.string.title_delete_attendance_success)
            // Closing the message goes back, leaving the detail screen of the deleted record.
            AlertDialogHelper.showMessage(activity, title){
                activity?.onBackPressed()
            }
        }
    }

    private fun onDeleteError(e: Throwable){
        dismissProgress()
        showSendErrorDialog(errorText = e.localizedMessage, finishOnClose = true)
    }

    private fun onDeleteFinished(){
        dismissProgress()
    }

    /**
     * Holds the id until build; its default of 0 matches the getter's fallback.
     */
    data class Builder(private var attendanceChildId: Long = 0) {

        fun setAttendanceChildId(attendanceChildId: Long) = apply {
            this.attendanceChildId = attendanceChildId
        }

        fun build(): AttendanceDetailFragment {
            val fragment = AttendanceDetailFragment()
            
            Bundle().let {
                it.putLong(ATTENDANCE_CHILD_ID, attendanceChildId)
                fragment.arguments = it
            }
            return fragment
        }
    }

    companion object {

        /**
         * Written by build and read by the attendanceChildId getter, so the id only round-trips
         * while both use this key.
         */
        private const val ATTENDANCE_CHILD_ID = "attendanceChildId"

        fun newBuilder() = Builder()
    }
}
