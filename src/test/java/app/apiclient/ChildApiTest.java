package app.apiclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.childcare.data.ChildRecord;
import app.request.SignInRequest;
import model.ChildResponse;
import model.SignInResponse;
import model.SignOutResponse;
import request.SignOutBody;

/** child/signin, child and child/signout. */
public class ChildApiTest extends ApiTestBase {
    @Test
    public void signsInReadsTheChildAndSignsOut() {
        SignInRequest wrong = new SignInRequest();
        wrong.accessCode = "A1001";
        wrong.password = "wrong";
        Outcome refused = call((s, e, c) -> ApiClient.Companion.signIn(wrong, s, e, c));
        assertEquals("アクセスコードまたはパスワードが正しくありません", refused.error.getMessage());

        SignInRequest form = new SignInRequest();
        form.accessCode = "A1001";
        form.password = "pw1001";
        Outcome in = call((s, e, c) -> ApiClient.Companion.signIn(form, s, e, c));
        // The children screen saves the answer through ChildRecord.bind.
        ChildRecord child = new ChildRecord();
        child.bind((SignInResponse) in.value);
        assertEquals(101, child.getChildId());
        assertEquals("山田 花子", child.getChildName());
        assertFalse(child.getQrImage().isEmpty());

        String id = String.valueOf(child.getChildId());
        ChildResponse children = (ChildResponse) call((s, e, c) -> ApiClient.Companion.getChild(id, child.getToken(), s, e, c)).value;
        assertEquals("ひまわり保育園", children.items.get(0).nursery_name);
        assertEquals("さくら組", children.items.get(0).url2);

        SignOutBody out = new SignOutBody();
        out.token = child.getToken();
        assertEquals(child.getToken(), ((SignOutResponse) call((s, e, c) -> ApiClient.Companion.signOut(out, s, e, c)).value).token);
        Outcome gone = call((s, e, c) -> ApiClient.Companion.getChild(id, child.getToken(), s, e, c));
        assertTrue(gone.error.getMessage(), gone.error.getMessage().startsWith("認証に失敗しました"));
    }
}
