package app.childcare.data;

/**
 * Holds one stored card. Fields change only through the setters below. Until set, id is 0, payable
 * is false and the strings are null.
 */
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

    // The names the card payment screen uses: one card per nursery (id), payable while the card
    // is valid, the number's last four digits and the expiry as typed.
    public final long getNurseryId() { return id; }

    public final void setNurseryId(long nurseryId) { this.id = nurseryId; }

    public final boolean isValid() { return payable; }

    public final void setValid(boolean valid) { this.payable = valid; }

    public final String getCardLast4() { return cardNumber; }

    public final void setCardLast4(String cardLast4) { this.cardNumber = cardLast4; }

    public final String getExpiry() { return cardExpire; }

    public final void setExpiry(String expiry) { this.cardExpire = expiry; }
}
