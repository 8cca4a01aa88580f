/*
 * Fills one attendance list row from an AttendanceDay: a day and weekday title, a time range or
 * the absence text, a background color taken from the record, and one centered line per temporary
 * leave slot. BindingAdapter supplies the recycled or new binding and calls bind, which casts and
 * hands off to bindItem. The list must hold AttendanceDay items, and the layout's binding must be
 * an AttendDescendItemBinding.
 */
package app.pager;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import java.util.ArrayList;
import java.util.Iterator;

import app.childcare.data.AttendanceDay;
import model.TimeSlot;
import jp.melnezo.app.R;
import jp.melnezo.app.common.utils.translated.TranslatableTextView;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AttendDescendAdapter extends BindingAdapter {
    public AttendDescendAdapter(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void bind(Object item, ViewDataBinding binding) {
        bindItem((AttendanceDay)item, (AttendDescendItemBinding)binding);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_attend_descend_list;
    }

    public void bindItem(AttendanceDay object, AttendDescendItemBinding binding) {
        Intrinsics.checkNotNullParameter(object, "object");
        Intrinsics.checkNotNullParameter(binding, "binding");
        // The title is the day, then the weekday in parentheses; a day of 12 and a weekday W give
        // "12(W)".
        binding.titleText.setText(object.getDay() + "(" + object.getDayOfWeek() + ")");
        TranslatableTextView load_date = binding.dateText;
        String attdanceTime = object.getAttendanceTime();
        if (attdanceTime == null) attdanceTime = "";
        String leaveTime = object.getLeaveTime();
        if (leaveTime == null) leaveTime = "";
        // One of the branches below always overwrites this first range text. Null times become
        // empty strings, so the text never reads "null".
        load_date.setText(attdanceTime + "～" +leaveTime);
        // with neither time set, the absence text is shown instead
        String att = object.getAttendanceTime();
        // A non-blank attendance time shows the range. With it blank and a leave time present, the
        // range still shows, so a leave time of "17:00" alone gives "～17:00". An attendance time
        // of "08:30" with no leave time gives "08:30～".
        if(att==null || StringsKt.isBlank(att)) {
            String leave = object.getLeaveTime();
            if(leave == null || StringsKt.isBlank(leave)) {
                TranslatableTextView hollow_date = binding.dateText;
                String absence = object.getAbsence();
                if (absence == null) absence = "";
                hollow_date.setText(absence);
            }else{
                String attendanceTime = object.getAttendanceTime();
                if (attendanceTime == null) attendanceTime = "";
                String leaveTime2 = object.getLeaveTime();
                if (leaveTime2 == null) leaveTime2 = "";
                binding.dateText.setText(attendanceTime + "～" +leaveTime2);
            }
        }else {
            String attendanceTime3 = object.getAttendanceTime();
            if (attendanceTime3 == null) attendanceTime3 = "";
            String leaveTime3 = object.getLeaveTime();
            if (leaveTime3 == null) leaveTime3 = "";
            binding.dateText.setText(attendanceTime3 + "～" + leaveTime3);
        }
        // White is the fallback. The record's color gets a "#" prefix, and any parse failure keeps
        // white; a null color becomes "#null", and a malformed hex value fails the same way.
        int color = Color.parseColor("#FFFFFF");
        try {
            color = Color.parseColor(Intrinsics.stringPlus("#", object.getColor()));
        } catch (Exception e) {
        }
        binding.getRoot().setBackgroundColor(color);
        // Rows are recycled, so the container is emptied before this day's slots go in; without
        // it, slots from earlier days would pile up.
        binding.timeContainer.removeAllViews();
        ArrayList<TimeSlot> times = object.getTemporaryLeave();
        if(times != null && times.isEmpty() == false) {
            Iterator iterator = times.iterator();
            while (iterator.hasNext()) {
                TimeSlot time = (TimeSlot)iterator.next();
                Context context = getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                // Adds one centered text view per slot showing "start～end", with a missing end
                // left empty, so a start of "10:00" and no end give "10:00～".
                TranslatableTextView tv = new TranslatableTextView(context);
                String start = time.start_time;
                if (start == null) start = "";
                String end = time.end_time;
                if(end == null) end ="";

                tv.setText(start + "～" + end);
                tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                binding.timeContainer.addView(tv);
            }
        }
    }
}
