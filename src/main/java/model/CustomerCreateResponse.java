package model;

/**
 * invoice/customer/create: the customer the card is saved under.
 */
public final class CustomerCreateResponse {
    public String customerId;
}
