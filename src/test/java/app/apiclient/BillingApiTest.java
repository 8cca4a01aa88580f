/*
 * Tests the billing flow for child 101: the bill list, one month's detail, creating a card
 * customer and two charge attempts. The month under test is last month, computed from the clock,
 * so the expectations hold whenever the test runs. Each call waits for its callback before the
 * next one starts.
 */
package app.apiclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;

import model.BillingListResponse;
import model.ChargeResponse;
import model.CustomerCreateResponse;
import model.PaymentRecord;
import model.PaymentSummary;

/** billing/list, billing/detail, invoice/customer/create and invoice/charge/exec. */
public class BillingApiTest extends ApiTestBase {
    @Test
    public void readsBillsAndChargesACard() {
        storeChild(101, "seed-token-101");
        Calendar last = Calendar.getInstance();
        // Goes one calendar month back, and the year rolls back too in January; the result is
        // formatted as yyyyMM.
        last.add(Calendar.MONTH, -1);
        String month = new SimpleDateFormat("yyyyMM").format(last.getTime());

        BillingListResponse list = (BillingListResponse) call((s, e, c) -> ApiClient.Companion.getPaymentList(101, s, e, c)).value;
        // The third row must be last month, unpaid but payable, with 33500 as the amount.
        PaymentRecord row = list.items.get(2);
        assertEquals(Integer.parseInt(month), row.yearMonth);
        assertEquals(Integer.valueOf(33500), row.amount);
        assertTrue(row.payable);
        assertFalse(row.paymentStatus);

        PaymentSummary bill = (PaymentSummary) call((s, e, c) -> ApiClient.Companion.getPaymentDetail(101, month, s, e, c)).value;
        assertEquals("pk_test_standin_nursery", bill.pubKey);
        assertEquals("12日", bill.optionItems.get(1).day);
        // A month with no bill comes back as an error carrying the server's message.
        assertEquals("この月の請求はありません", call((s, e, c) -> ApiClient.Companion.getPaymentDetail(101, "200001", s, e, c)).error.getMessage());

        // The null third argument is passed through as is; the returned customerId is used for the
        // second charge.
        String customer = ((CustomerCreateResponse) call((s, e, c) -> ApiClient.Companion.createPaymentCard(101, "tok_standin", null, s, e, c)).value).customerId;
        int ym = Integer.parseInt(month);
        // The code marks the saved card unusable on "invalid_card"; the billing stand-in never answers paid.
        assertEquals("invalid_card", ((ChargeResponse) call((s, e, c) -> ApiClient.Companion.submitPayment(101, ym, 33500, "cus_none", s, e, c)).value).code);
        // Charging the customer just created is declined with card_declined rather than
        // invalid_card.
        assertEquals("card_declined", ((ChargeResponse) call((s, e, c) -> ApiClient.Companion.submitPayment(101, ym, 33500, customer, s, e, c)).value).code);
    }
}
