package model;

import java.util.ArrayList;

/**
 * billing/list: one row per billed month of the child.
 */
public final class BillingListResponse {
    public ArrayList<PaymentRecord> items = new ArrayList<>();
}
