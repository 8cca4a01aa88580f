/*
 * Screen that lets the user pick a day on a CalendarView and returns it to a target fragment.
 * Builder.build stores the starting date as epoch milliseconds under "date". setUpViews reads that
 * value back, shows it, and wires the calendar, the today button and an accept menu item, each of
 * which updates or reads the shared date field. On accept, submitDate passes the date to the
 * target under "from" or "to", according to the target request code, and then goes back.
 */
package app.ui;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CalendarView;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import java.util.Calendar;
import java.util.Date;

import jp.melnezo.app.R;
import jp.melnezo.app.common.utils.translated.TranslateUtils;
import jp.melnezo.app.common.utils.translated.TranslationHelpersKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class DateSelectFragment extends BaseViewBindingFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Holds the selected day. The listeners change this one instance in place with setTime rather
     * than replacing it.
     */
    private Date date = new Date();

    public DateSelectFragment() {
        super(DateSelectInflater.INSTANCE);
    }

    /**
     * Public entry point that the menu lambda in setUpViews uses to reach the private accept
     * handler.
     */
    public static boolean onAcceptMenuItem(DateSelectFragment fragment, MenuItem item) {
        return onAcceptClicked(fragment, item);
    }

    protected final void setToday() {
        ((DateSelectBinding) getBinding()).calendar.setDate(Calendar.getInstance().getTime().getTime());
        // Reads the value back from the view, so the field holds exactly what the calendar now
        // shows.
        this.date.setTime(((DateSelectBinding) getBinding()).calendar.getDate());
    }

    @Override
    public void setUpViews() {
        Date initialDate;
        TranslationHelpersKt.setFragmentTitleRes(this, R.string.date);
        BaseBundle arguments = getArguments();
        // Without arguments, the current time is used. If arguments exist but have no "date" key,
        // getLong returns 0 and the calendar starts at epoch time zero.
        if (arguments == null) {
            initialDate = new Date();
        } else {
            initialDate = new Date(arguments.getLong("date"));
        }
        this.date = initialDate;
        setHostBackButtonVisible(true);
        ((DateSelectBinding) getBinding()).calendar.setDate(this.date.getTime());
        // The first day of the week follows the locale from TranslateUtils, not the device
        // default.
        Calendar instance = Calendar.getInstance(TranslateUtils.Companion.getInstance().getLocale());
        ((DateSelectBinding) getBinding()).calendar.setFirstDayOfWeek(instance.getFirstDayOfWeek());
        final DateSelectFragment fragment = this;
        ((DateSelectBinding) getBinding()).calendar.setOnDateChangeListener((calendarView, year, month, dayOfMonth) -> onDateChanged(fragment, calendarView, year, month, dayOfMonth));
        ((DateSelectBinding) getBinding()).today.setOnClickListener(view -> onTodayClicked(fragment, view));
        MenuHelper.addMenu(this, R.menu.accept, item -> onAcceptMenuItem(this, (MenuItem) item));
    }

    protected final boolean submitDate() {
        // Request code 0 sends the date as "from" and code 1 sends it as "to". Any other code, or
        // a null target, sends nothing, but the screen still navigates back.
        switch (getTargetRequestCode()) {
            case 0:
                Fragment fromTarget = getTargetFragment();
                if (fromTarget != null) {
                    FragmentIntArgs.putArgument(fromTarget, "from", this.date.getTime());
                    break;
                }
                break;
            case 1:
                Fragment toTarget = getTargetFragment();
                if (toTarget != null) {
                    FragmentIntArgs.putArgument(toTarget, "to", this.date.getTime());
                    break;
                }
                break;
        }
        ComponentActivity activity = getActivity();
        if (activity == null) {
            // Returns true on every path, so the menu click is consumed.
            return true;
        }
        activity.onBackPressed();
        return true;
    }

    private static final void onDateChanged(DateSelectFragment dateSelectFragment, CalendarView calendarView, int year, int month, int dayOfMonth) {
        Intrinsics.checkNotNullParameter(calendarView, "<unused var>");
        Date selected = dateSelectFragment.date;
        // getInstance starts at the current moment, and set changes only the year, month and day.
        // The stored milliseconds therefore keep the current time of day. The month is zero-based,
        // so 0 is January.
        Calendar instance = Calendar.getInstance();
        instance.set(year, month, dayOfMonth);
        selected.setTime(instance.getTime().getTime());
    }

    private static final void onTodayClicked(DateSelectFragment dateSelectFragment, View view) {
        dateSelectFragment.setToday();
    }

    private static final boolean onAcceptClicked(DateSelectFragment dateSelectFragment, MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "it");
        return dateSelectFragment.submitDate();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Builder newBuilder() {
            // Mask 1 tells the Builder constructor to replace the null date with the current time.
            return new Builder(null, 1, null);
        }
    }

    public static final class Builder {
        private Date date;

        public Builder(Date date) {
            Intrinsics.checkNotNullParameter(date, "date");
            this.date = date;
        }

        public Builder(Date date, int mask, DefaultConstructorMarker marker) {
            // When bit 1 of mask is set, the date was omitted and the current time is used; for
            // example, mask 1 with a null date yields new Date().
            this((mask & 1) != 0 ? new Date() : date);
        }

        public final Builder setValue(Date date) {
            // A null date is replaced by the current time, so the date field is never null and
            // hashCode cannot throw.
            if (date == null) {
                date = new Date();
            }
            this.date = date;
            return this;
        }

        public final DateSelectFragment build() {
            DateSelectFragment dateSelectFragment = new DateSelectFragment();
            Bundle bundle = new Bundle();
            // Only the milliseconds are stored; setUpViews rebuilds a Date from this key.
            bundle.putLong("date", this.date.getTime());
            dateSelectFragment.setArguments(bundle);
            return dateSelectFragment;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Two builders are equal when their dates are equal, which for Date means the same
            // millisecond value.
            if (!(obj instanceof Builder) || !Intrinsics.areEqual(this.date, ((Builder) obj).date)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.date.hashCode();
        }

        @Override
        public String toString() {
            return "Builder(date=" + this.date + ')';
        }
    }
}
