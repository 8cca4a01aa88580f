/*
 * Starts a fresh install, waits for TermsActivity and checks that it shows TermsFragment with a
 * visible, enabled agree button. Clicking that button stores the agreement, starts
 * ChildrenActivity with the boolean extra "zero" set, and finishes the terms screen.
 */
package jp.melnezo.app;

import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

import app.ui.TermsFragment;
import jp.melnezo.app.view.activity.ChildrenActivity;
import jp.melnezo.app.view.activity.TermsActivity;

/** The terms of use, accepted on a fresh install, lead to the children setup. */
public class TermsTest extends AppTestBase {
    @Test
    public void acceptingTheTermsOpensTheChildrenSetup() {
        startApp();
        TermsActivity terms = next(TermsActivity.class);
        assertTrue(screen(terms) instanceof TermsFragment);
        View accept = terms.findViewById(R.id.agree);
        assertTrue(accept.getVisibility() == View.VISIBLE && accept.isEnabled());
        click(accept);
        // click idles the main looper, so the stored agreement can be read right after the click.
        assertTrue(ChildCareApp.shared.getStorage().getAgreed());
        ChildrenActivity children = next(ChildrenActivity.class);
        assertTrue(children.getIntent().getBooleanExtra("zero", false));
        assertTrue(terms.isFinishing());
    }
}
