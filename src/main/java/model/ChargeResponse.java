package model;

/**
 * invoice/charge/exec: the outcome of a card charge. code "invalid_card" marks the saved card
 * unusable.
 */
public final class ChargeResponse {
    public String code;
    public String message;
}
