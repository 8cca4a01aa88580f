/*
 * Plain holder for a card record: an id, a customer id, a payable flag, a card number and an
 * expiry string. CardDao.save() writes it. It overrides nothing from ErrorCollector, and a new
 * object has id 0 and payable false.
 */
package app.childcare.data;

public final class CardModel extends ErrorCollector {

    private long id;

    private String customerId;

    private boolean payable;

    private String cardNumber;

    private String cardExpire;

    public final String getCardExpire() {
        return cardExpire;
    }

    public final String getCardNumber() {
        return cardNumber;
    }

    public final String getCustomerId() {
        return customerId;
    }

    public final long getId() {
        return id;
    }

    public final boolean isPayable() {
        return payable;
    }

    public final void setCardExpire(String cardExpire) {
        this.cardExpire = cardExpire;
    }

    public final void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public final void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setPayable(boolean payable) {
        this.payable = payable;
    }
}
