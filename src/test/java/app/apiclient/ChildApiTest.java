/*
 * Tests a child's session: a sign-in with a wrong password is refused, a correct one is stored
 * through ChildRecord.bind, the child is read with the returned token, and then the session is
 * signed out. After sign-out the same token must fail authentication, which shows that the server
 * dropped it. The steps share the server's session state, so their order matters.
 */
package app.apiclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import api.ChildInfo;
import app.childcare.data.ChildRecord;
import model.ChildResponse;
import model.SignOutResponse;
import standin.server.NurseryServer;
import t9.SignInBody;
import t9.SignOutBody;

/** child/signin, child and child/signout. */
public class ChildApiTest extends ApiTestBase {
    @Test
    public void signsInReadsTheChildAndSignsOut() {
        SignInBody wrong = new SignInBody();
        wrong.accessCode = "A1001";
        wrong.password = "wrong";
        // The refusal comes back as an error whose message is the server's detail text.
        Outcome refused = call((s, e, c) -> ApiClient.Companion.signIn(wrong, s, e, c));
        assertEquals("アクセスコードまたはパスワードが正しくありません", refused.error.getMessage());

        SignInBody form = new SignInBody();
        form.accessCode = "A1001";
        form.password = "pw1001";
        Outcome in = call((s, e, c) -> ApiClient.Companion.signIn(form, s, e, c));
        // The children screen saves the answer through ChildRecord.bind.
        ChildRecord child = new ChildRecord();
        // bind fills the record's id, name, token and QR image from the sign-in answer.
        child.bind((ChildInfo) in.value);
        assertEquals(101, child.getChildId());
        assertEquals("山田 花子", child.getChildName());
        assertFalse(child.getQrImage().isEmpty());

        String id = String.valueOf(child.getChildId());
        // The child id goes as text, together with the token from the sign-in.
        ChildResponse children = (ChildResponse) call((s, e, c) -> ApiClient.Companion.getChild(id, child.getToken(), s, e, c)).value;
        assertEquals("ひまわり保育園", children.items.get(0).nursery_name);
        // url2 is built on the server's base URL, so the test compares it against baseUrl rather
        // than a fixed address.
        assertEquals(NurseryServer.baseUrl() + "document/2", children.items.get(0).url2);

        SignOutBody out = new SignOutBody();
        out.token = child.getToken();
        // Sign-out answers with the token it invalidated, which must be the one that was sent.
        assertEquals(child.getToken(), ((SignOutResponse) call((s, e, c) -> ApiClient.Companion.signOut(out, s, e, c)).value).token);
        Outcome gone = call((s, e, c) -> ApiClient.Companion.getChild(id, child.getToken(), s, e, c));
        // Only the start of the message is checked, and the full message is passed as the failure
        // text.
        assertTrue(gone.error.getMessage(), gone.error.getMessage().startsWith("認証に失敗しました"));
    }
}
