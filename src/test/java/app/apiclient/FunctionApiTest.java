/*
 * Checks ApiClient's function-level and badge calls. getFunction takes comma-separated child ids
 * with their matching tokens, getBadge reads counts for the locally stored children, and a wrong
 * token yields an authentication error. storeChild runs before getBadge so that there is a stored
 * child to ask about.
 */
package app.apiclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import api.FunctionItem;
import model.FunctionListEvent;
import model.FunctionResponse;
import response.FunctionGroup;

/** function (levels per child) and unread (badge counts of the stored children). */
public class FunctionApiTest extends ApiTestBase {
    @Test
    public void readsLevelsAndUnreadCounts() {
        FunctionResponse levels = (FunctionResponse) call((s, e, c) ->
                ApiClient.Companion.getFunction("101, 102", "seed-token-101, seed-token-102", s, e)).value;
        // Index 1 is expected to be child 102, the second id in the request.
        FunctionGroup second = levels.items.get(1);
        assertEquals(102, second.child_id);
        assertEquals("qr", second.functions.get(0).function_name);
        assertEquals(2, second.functions.get(0).level);

        storeChild(101, "seed-token-101");
        FunctionListEvent badge = (FunctionListEvent) call((s, e, c) -> ApiClient.Companion.getBadge(s, e, c)).value;
        FunctionItem messages = badge.getItem().functions.get(0);
        assertEquals("nursery_message", messages.function_name);
        assertTrue(messages.count > 0);

        // Only the token is wrong here; the message is also passed as the assertion's label, so a
        // mismatch prints it.
        Outcome refused = call((s, e, c) -> ApiClient.Companion.getFunction("101", "no-such-token", s, e));
        assertTrue(refused.error.getMessage(), refused.error.getMessage().startsWith("認証に失敗しました"));
    }
}
