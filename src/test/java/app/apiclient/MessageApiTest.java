/*
 * Reads the delivery-message endpoints in the order the app uses them: categories, then one page
 * of the list, then a message's detail and its attachment bytes, then an id with no message. The
 * list, detail and attachment calls run after storeChild(101, ...), which gives them a stored
 * child with its token.
 */
package app.apiclient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;

import model.DeliveryClassResponse;
import model.DeliveryMessageResponse;
import model.Message;
import model.MessageListResponse;

/** nursery/delivery-message: categories, the list, one message and its attachment. */
public class MessageApiTest extends ApiTestBase {
    @Test
    public void readsMessagesAndAttachments() {
        DeliveryClassResponse classes = (DeliveryClassResponse) call((s, e, c) -> ApiClient.Companion.getMessageCategory(s, e)).value;
        assertEquals("お知らせ", classes.items.get(0).name);

        storeChild(101, "seed-token-101");
        // Newest first, two to a page; the dates are read with server_datetime_format.
        MessageListResponse page = (MessageListResponse) call((s, e, c) -> ApiClient.Companion.getMessageList("", "", "2", s, e, c)).value;
        Message newest = page.items.get(0);
        assertEquals(2, page.items.size());
        assertEquals(5, newest.id);
        // Converting to a Calendar in the default zone and checking hour 17 shows that the
        // server's time string was parsed to the expected hour of day.
        Calendar sent = Calendar.getInstance();
        sent.setTime(newest.sentAt);
        assertEquals(17, sent.get(Calendar.HOUR_OF_DAY));
        assertEquals(101, newest.childs.get(0).childId);

        DeliveryMessageResponse detail = (DeliveryMessageResponse) call((s, e, c) -> ApiClient.Companion.getMessageDetail(2, s, e, c)).value;
        assertEquals("ensoku.png", detail.attachment_files.get(0).name);
        assertNotNull(detail.sentAt);
        byte[] png = (byte[]) call((s, e, c) -> ApiClient.Companion.getAttachment(2, 11, s, e, c)).value;
        // Only the first four bytes are compared: 0x89 'P' 'N' 'G', the signature that opens every
        // PNG file, so the body arrived as raw bytes.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));

        // Id 99 has no message, so the error carries the server's not-found text.
        Outcome missing = call((s, e, c) -> ApiClient.Companion.getMessageDetail(99, s, e, c));
        assertEquals("お知らせが見つかりません", missing.error.getMessage());
    }
}
