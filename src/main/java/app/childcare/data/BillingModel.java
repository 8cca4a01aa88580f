package app.childcare.data;

import model.PaymentRecord;

/**
 * Holds one billing row for a child: its id, the child id, the year-month, an optional amount and
 * two flags.
 */
public final class BillingModel extends ErrorCollector {
    private long id;
    private long childId;
    /**
     * Copied as it is from PaymentRecord.yearMonth; no format is checked here.
     */
    private int yearMonth;
    /**
     * An Integer, so an absent amount can be held as null, unlike the primitive fields.
     */
    private Integer amount;
    private boolean paymentStatus;
    private boolean payable;

    public BillingModel() {
        super();
    }

    // Copies the billing fields when the source is a payment record
    @Override
    public void bind(Object source) {
        // A source of any other type, including null, fails the instanceof test and leaves every
        // field unchanged. id and childId are never copied, so the caller sets them.
        PaymentRecord record = source instanceof PaymentRecord ? (PaymentRecord) source : null;
        if (record != null) {
            yearMonth = record.yearMonth;
            amount = record.amount;
            paymentStatus = record.paymentStatus;
            payable = record.payable;
        }
    }

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final long getChildId() {
        return childId;
    }

    public final void setChildId(long childId) {
        this.childId = childId;
    }

    public final int getYearMonth() {
        return yearMonth;
    }

    public final void setYearMonth(int yearMonth) {
        this.yearMonth = yearMonth;
    }

    public final Integer getAmount() {
        return amount;
    }

    public final void setAmount(Integer amount) {
        this.amount = amount;
    }

    public final boolean isPaymentStatus() {
        return paymentStatus;
    }

    public final void setPaymentStatus(boolean paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public final boolean isPayable() {
        return payable;
    }

    public final void setPayable(boolean payable) {
        this.payable = payable;
    }
}
