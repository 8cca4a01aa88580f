package app.pager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;

import app.childcare.data.AttendanceModel;
import app.childcare.data.AttendanceModel2;
import app.childcare.data.ChildRecord;
import app.prefs.DateViewsKt;
import jp.melnezo.app.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * One row of the attendance history per notice and child: the dates, the child and the category,
 * the nursery's status, an unread dot while a response is unread and a comment icon when the
 * nursery has answered. Icons use INVISIBLE, so every row keeps the same layout.
 */
public final class AttendanceListAdapter extends BindingAdapter {
    public AttendanceListAdapter(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void bind(Object item, ViewDataBinding binding) {
        bindItem((AttendanceModel) item, (SubjectCardBase) binding);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_attendance_list;
    }

    public void bindItem(AttendanceModel object, SubjectCardBase binding) {
        Intrinsics.checkNotNullParameter(object, "object");
        Intrinsics.checkNotNullParameter(binding, "binding");
        AttendanceModel2 attendance = object.getAttendance();
        ChildRecord child = object.getChild();
        if (attendance == null) {
            return;
        }
        DateViewsKt.setFormattedDate(binding.dateFromText, attendance.getFrom());
        DateViewsKt.setFormattedDate(binding.dateToText, attendance.getTo());
        // A one-day notice shows its start date only, as the detail screen does.
        int toVisibility = DateViewsKt.isSameDay(attendance.getFrom(), attendance.getTo()) ? View.GONE : View.VISIBLE;
        binding.separator.setVisibility(toVisibility);
        binding.dateToText.setVisibility(toVisibility);
        String childName = child != null && child.getChildName() != null ? child.getChildName() : "";
        String category = attendance.getCategory() != null && attendance.getCategory().getName() != null ? attendance.getCategory().getName() : "";
        binding.subjectText.setText(childName + " " + category);
        ApprovalStatus status = ApprovalStatus.Companion.fromLabel(attendance.getResponseStatus());
        binding.statusText.setText(status.getLabel());
        binding.cardView.setCardBackgroundColor(ContextCompat.getColor(getContext(), status.getColorResId()));
        boolean answered = !TextUtils.isEmpty(attendance.getResponseComment());
        binding.commentStatusIcon.setVisibility(answered ? View.VISIBLE : View.INVISIBLE);
        binding.iconView.setVisibility(answered && !Boolean.TRUE.equals(attendance.getHasReadResponse()) ? View.VISIBLE : View.INVISIBLE);
    }
}
