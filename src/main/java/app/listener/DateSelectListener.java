package app.listener;

import java.util.Date;

/**
 * Receives the month picked on the payment history screen, so the payment screens show that month.
 */
public interface DateSelectListener {
    void onDateSelected(Date date);
}
