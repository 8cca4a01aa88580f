package model;

/**
 * One row of a bill; amount is text as the server formats it.
 */
public final class PaymentLine {
    public String amount;
    public String day;
    public String name;
}
