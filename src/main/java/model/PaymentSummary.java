/*
 * Holds one month's bill of a child: totals with their line lists for childcare, options and
 * additional charges, the payment state and any exemption.
 */
package model;

import java.util.ArrayList;

/**
 * billing/detail: one month's bill of a child. pubKey is the card service's public key.
 */
public final class PaymentSummary {
    public long nurseryId;
    /**
     * The boxed totals and flags may be null when the answer leaves them out, unlike payable and
     * the exemption numbers, which default to false and 0.
     */
    public Integer totalFee;
    public boolean payable;
    public Boolean paymentStatus;
    public String paymentMethod;
    public Boolean bankPaymentSucceeded;
    public Boolean carriedOver;
    public Integer paymentDate;
    public String pubKey;
    public Integer childcareTotalFee;
    public ArrayList<PaymentLine> childcareItems = new ArrayList<>();
    public Integer optionTotalFee;
    public ArrayList<PaymentLine> optionItems = new ArrayList<>();
    public Integer additionalTotalFee;
    public ArrayList<PaymentLine> additionalItems = new ArrayList<>();
    public boolean exemption;
    /**
     * Holds one of the ExemptionKind raw values, 1 or 2.
     */
    public Integer exemptionMethod;
    public int exemptionDays;
    public int exemptionAmount;

    /**
     * The values of exemptionMethod.
     */
    public enum ExemptionKind {
        /**
         * Each constant carries the raw number the exemptionMethod field holds.
         */
        REDEMPTION(1),
        LEGAL_REPRESENTATION(2);

        private final int rawValue;

        ExemptionKind(int rawValue) {
            this.rawValue = rawValue;
        }

        public final int getRawValue() {
            return rawValue;
        }
    }
}
