/*
 * Extension helpers for dates and for list and text views: calendar-day comparisons, list adapter
 * setup and locale-aware date text. Each day check copies a date into a Calendar and clears hour,
 * minute, second and millisecond to reach local midnight. It then compares those midnights, so the
 * time within a day never matters. The text setters format through the locale from TranslateUtils
 * and leave the view unchanged when the date is null.
 */
package app.prefs;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.apiclient.DataQueries;
import app.childcare.data.ChildRecord;
import app.childcare.data.FunctionItem;
import app.pager.AttendDescendAdapter;
import app.pager.AttendanceListAdapter;
import app.pager.MessageListAdapter;
import app.ui.MediaUtilsKt;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import jp.melnezo.app.R;
import jp.melnezo.app.common.utils.translated.TranslateUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public abstract class DateViewsKt {
    
    public static final boolean isYesterday(Date date) {
        Intrinsics.checkNotNullParameter(date, "<this>");
        // Calendar fields 11-14: hour of day, minute, second, millisecond
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(date.getTime()));
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        // point is the local midnight at the start of the given date's day.
        Date point = calendar.getTime();
        calendar.setTime(new Date());
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        Date today = calendar.getTime();
        Intrinsics.checkNotNull(point);
        // True only when MediaUtilsKt.nextDay applied to that midnight equals today's midnight
        // exactly, to the millisecond.
        return Intrinsics.areEqual(MediaUtilsKt.nextDay(point), today);
    }
    
    /**
     * Compares whole local days and is true only when the receiver's day is later than other's; a
     * null other gives false. For example, 00:10 on the 6th is after 23:59 on the 5th, but 20:00
     * is not after 08:00 on the same day.
     */
    public static final boolean isAfterDay(Date date, Date other) {
        Intrinsics.checkNotNullParameter(date, "<this>");
        if (other == null) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(date.getTime()));
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        Date day = calendar.getTime();
        calendar.setTime(new Date(other.getTime()));
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        return day.compareTo(calendar.getTime()) > 0;
    }
    
    /**
     * True for any time on an earlier calendar day than now, such as 23:59 yesterday, but false
     * for 00:00 today.
     */
    public static final boolean isBeforeToday(Date date) {
        Intrinsics.checkNotNullParameter(date, "<this>");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(date.getTime()));
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        Date day = calendar.getTime();
        calendar.setTime(new Date());
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        Date today = calendar.getTime();
        return day.compareTo(today) < 0;
    }
    
    /**
     * A linear scan for the first position whose item id equals itemId, returning -1 when none
     * match. An unset adapter throws, since getCount is called on it.
     */
    public static final int indexOfItemId(ListView listView, long itemId) {
        Intrinsics.checkNotNullParameter(listView, "<this>");
        listView.getAdapter();
        // until excludes its upper bound, so positions run from 0 to count minus 1; with a count
        // of 0 the loop never runs and -1 is returned.
        for (int position : RangesKt.until(0, listView.getAdapter().getCount())) {
            long l = listView.getItemIdAtPosition(position);
            if (l == itemId) {
                return position;
            }
        }
        return -1;
    }
    
    /**
     * True when the date falls on the current local calendar day, at any time of day.
     */
    public static final boolean isToday(Date date) {
        Intrinsics.checkNotNullParameter(date, "<this>");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(date.getTime()));
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        Date day = calendar.getTime();
        calendar.setTime(new Date());
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        Date today = calendar.getTime();
        // Date equality compares milliseconds, which match because both sides were cleared to
        // midnight the same way.
        return Intrinsics.areEqual(day, today);
    }
    
    /**
     * Same-day test in the default time zone; a null other gives false. For example, 00:01 and
     * 23:59 on the 5th match, while 23:59 on the 5th and 00:01 on the 6th do not.
     */
    public static final boolean isSameDay(Date date, Date other) {
        Intrinsics.checkNotNullParameter(date, "<this>");
        if (other == null) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(date.getTime()));
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        Date day = calendar.getTime();
        calendar.setTime(new Date(other.getTime()));
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        Date otherDay = calendar.getTime();
        return Intrinsics.areEqual(day, otherDay);
    }
    
    /**
     * Every call replaces any current adapter with a new AttendDescendAdapter built from the
     * list's context.
     */
    public static final void setDefaultAdapter(ListView listView, Object id) {
        Intrinsics.checkNotNullParameter(listView, "<this>");
        Context context = listView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        listView.setAdapter(new AttendDescendAdapter(context));
    }
    
    /**
     * Every call replaces any current adapter with a new AttendanceListAdapter.
     */
    public static final void setCheckableAdapter(ListView listView, Object id) {
        Intrinsics.checkNotNullParameter(listView, "<this>");
        Context context = listView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        listView.setAdapter(new AttendanceListAdapter(context));
    }
    
    /**
     * Each call makes a fresh adapter filled with the stored children that attendance messages
     * are not restricted for.
     */
    public static final void setMultiChoiceAdapter(ListView listView, Object id) {
        Intrinsics.checkNotNullParameter(listView, "<this>");
        // 2 = multiple choice mode
        listView.setChoiceMode(2);
        Context context = listView.getContext();
        // Item ids are taken from the records so checked items keep stable ids
        ArrayAdapter adapter = new ArrayAdapter(context, R.layout.simple_list_item_multiple_choice, android.R.id.text1) {
            @Override
            public long getItemId(int position) {
                // A null item gets id 0.
                ChildRecord item = (ChildRecord) getItem(position);
                if (item != null) {
                    return item.getChildId();
                }
                return 0L;
            }

            @Override
            public boolean hasStableIds() {
                return true;
            }
        };
        adapter.clear();
        // The rows appear in the order findAllSorted returns them.
        adapter.addAll(FunctionItem.Companion.findFunctionsFor(DataQueries.queries.findAllSorted(), FunctionItem.Key.attendance_message, FunctionItem.Level.None));
        listView.setAdapter(adapter);
    }
    
    public static final void setFormattedDate(TextView textView, Date date) {
        Intrinsics.checkNotNullParameter(textView, "<this>");
        if (date == null) {
            return;
        }
        // The pattern comes from resources, while month and day names follow the TranslateUtils
        // locale.
        String pattern = textView.getContext().getString(R.string.date_format_ja);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, TranslateUtils.Companion.getInstance().getLocale());
        textView.setText(sdf.format(date));
    }
    
    public static final void setEmptyViewOf(ListView listView, View emptyView) {
        Intrinsics.checkNotNullParameter(listView, "<this>");
        // ListView shows emptyView in place of the list while the adapter has no items.
        listView.setEmptyView(emptyView);
    }
    
    public static final void setHtmlText(TextView textView, String text) {
        Spanned spanned;
        Intrinsics.checkNotNullParameter(textView, "<this>");
        Intrinsics.checkNotNullParameter(text, "text");
        // The flags overload exists from API 24, where 0 means legacy mode; older releases fall
        // back to the one-argument form.
        if (24 <= Build.VERSION.SDK_INT) {
            spanned = Html.fromHtml(text, 0);
        } else {
            spanned = Html.fromHtml(text);
        }
        textView.setText(spanned);
    }
    
    /**
     * Every call replaces any current adapter with a new MessageListAdapter.
     */
    public static final void setCardAdapter(ListView listView, Object id) {
        Intrinsics.checkNotNullParameter(listView, "<this>");
        Context context = listView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        listView.setAdapter(new MessageListAdapter(context));
    }
    
    /**
     * Chooses its pattern by day. For example, 09:30 this morning uses today_format_ja, while
     * 09:30 yesterday uses simple_date_format_ja.
     */
    public static final void setRelativeDate(TextView textView, Date date) {
        String pattern;
        Intrinsics.checkNotNullParameter(textView, "<this>");
        if (date == null) {
            return;
        }
        Date today = Calendar.getInstance().getTime();
        Intrinsics.checkNotNullExpressionValue(today, "getTime(...)");
        // The current time is the receiver, so the comparison is by local calendar day, not by a
        // 24-hour window.
        if (isSameDay(today, date)) {
            pattern = textView.getContext().getString(R.string.today_format_ja);
        } else {
            pattern = textView.getContext().getString(R.string.simple_date_format_ja);
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, TranslateUtils.Companion.getInstance().getLocale());
        textView.setText(sdf.format(date));
    }
    
    public static final void setDateTime(TextView textView, Date date) {
        Intrinsics.checkNotNullParameter(textView, "<this>");
        // A null date leaves the existing text as it is.
        if (date == null) {
            return;
        }
        // Medium date style, short time style
        DateFormat format = DateFormat.getDateTimeInstance(2, 3, TranslateUtils.Companion.getInstance().getLocale());
        textView.setText(format.format(date));
    }
    
    public static final void setupToolbar(Toolbar toolbar, AppCompatActivity activity) {
        Intrinsics.checkNotNullParameter(toolbar, "<this>");
        // A null activity leaves the toolbar unattached; otherwise it becomes the activity's
        // support action bar.
        if (activity != null) {
            activity.setSupportActionBar(toolbar);
        }
    }
    
    /**
     * Unlike the checks above, this changes the given Date in place, setting it to local midnight
     * of its own day. For example, 14:25:07.300 on the 5th becomes 00:00:00.000 on the 5th.
     */
    public static final void clearTime(Date date) {
        Intrinsics.checkNotNullParameter(date, "<this>");
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        instance.set(11, 0);
        instance.set(12, 0);
        instance.set(13, 0);
        instance.set(14, 0);
        // Writing the millis back into the same Date object is what makes the change visible to
        // the caller.
        date.setTime(instance.getTime().getTime());
    }
}
