/*
 * Plain data holder for a payment's amount, status flags, method and year-month; it extends
 * BaseRecord.
 */
package model;

public final class PaymentRecord extends BaseRecord {
    public Integer amount;
    public Boolean bankPaymentSucceeded;
    public Boolean carriedOver;
    public boolean payable;
    public String paymentMethod;
    public boolean paymentStatus;
    public int yearMonth;
}
