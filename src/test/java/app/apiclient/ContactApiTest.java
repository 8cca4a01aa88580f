/*
 * Tests the contact book for child 101 on today's date. It reads the seeded day, submits a draft
 * and finds it among the day's values, deletes the draft, marks the day, and fetches a contact
 * image and a custom item's PDF. The child is stored first, because getContact takes only a date.
 * Each call waits for its callback, so later reads see earlier writes.
 */
package app.apiclient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

import app.childcare.data.ChildRecord;
import jp.melnezo.app.common.network.body.ContactSendBody;
import model.DayRecord;
import model.ItemValues;

/** contact/get, contact/submit, contact/read, contact/delete and the contact images. */
public class ContactApiTest extends ApiTestBase {
    @Test
    public void readsWritesAndMarksTheDay() {
        ChildRecord child = storeChild(101, "seed-token-101");
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        DayRecord day = (DayRecord) call((s, e, c) -> ApiClient.Companion.getContact(today, s, e, c)).value;
        model.ChildRecord item = day.items.get(0);
        assertEquals(101, item.childId);
        assertEquals("36.7", item.itemValues.temperature.get(0).temperatureValue);
        assertEquals("着替え", item.customItems.get(0).selectorItems.get(0).selectorItemTitle);
        // Today's day is listed among the unread contacts.
        assertEquals(today, day.notReadContacts.get(0).targetDate);

        // A draft (statusType 1) goes as snake_case JSON and comes back among the day's values.
        ContactSendBody draft = new ContactSendBody();
        draft.childId = "101";
        draft.token = child.getToken();
        draft.date = today;
        draft.temperatureDayValue = new BigDecimal("36.8");
        draft.temperatureDayTime = "08:00";
        assertNull(call((s, e, c) -> ApiClient.Companion.submitContactForm(draft, s, e, c)).error);
        // Index 1 is the draft, placed after the seeded 36.7 entry at index 0.
        ItemValues.Temperature sent = ((DayRecord) call((s, e, c) -> ApiClient.Companion.getContact(today, s, e, c)).value)
                .items.get(0).itemValues.temperature.get(1);
        // The sent draft reads back with sendType 2 and its value as text.
        assertEquals(Long.valueOf(2), sent.sendType);
        assertEquals("36.8", sent.temperatureValue);
        // The draft is removed by child and date; a null error means success.
        assertNull(call((s, e, c) -> ApiClient.Companion.deleteDraft(child, today, s, e, c)).error);

        assertNull(call((s, e, c) -> ApiClient.Companion.submitContact(101, today, s, e, c)).error);
        // A date with no contact book is refused with the server's message.
        assertEquals("この日の連絡帳はありません", call((s, e, c) -> ApiClient.Companion.submitContact(101, "20000101", s, e, c)).error.getMessage());

        byte[] image = (byte[]) call((s, e, c) -> ApiClient.Companion.getContactImage(3, 101, s, e, c)).value;
        // Only the first four bytes are compared, which form the PNG signature.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(image, 4));
        // Two days back the nursery's custom item 24 carries a PDF file.
        Date before = new Date(System.currentTimeMillis() - 2 * 86400000L);
        // The date is two days back, computed from the clock, where custom item 24 holds the file;
        // its bytes must begin with %PDF.
        byte[] pdf = (byte[]) call((s, e, c) -> ApiClient.Companion.uploadContactCustomItemImage(1, 24, before, child, s, e, c)).value;
        assertArrayEquals("%PDF".getBytes(), Arrays.copyOf(pdf, 4));
    }
}
