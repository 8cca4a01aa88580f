/*
 * Checks the payment screens of the running app against NurseryServer, with both children seeded
 * and the terms accepted before each start. Each test calls openPayments, which restarts the
 * server so its bills are fresh and waits until all six bills are stored. The first test follows
 * the stored bills, the badge and the month title into the history table and back. The second test
 * goes from the card form through 3-D Secure to the charge. The helpers poll through until, and
 * press clicks a dialog's positive button and runs the main looper so that its dismissal is done
 * before the test goes on.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import app.apiclient.ApiClient;
import app.childcare.data.AppDatabase;

import app.childcare.data.BadgeModel;
import app.childcare.data.CardModel;
import app.childcare.data.ChildRecord;
import app.childcare.data.FunctionItem;
import jp.melnezo.app.AppTestBase;
import jp.melnezo.app.ChildCareApp;
import jp.melnezo.app.R;
import jp.melnezo.app.view.activity.MainActivity;
import jp.velnelin.android.verifier.ui.ThreeDSecureActivity;
import standin.server.NurseryServer;

/**
 * Payments from the drawer against the server stand-in: two children (101 at level None, 102
 * at Graduate), bills from three months ago to this month; last month is payable by card.
 */
public class PaymentTest extends AppTestBase {
    // The bills of both children are stored with the unpaid badge; the history shows the
    // year's months by status and its detail arrow brings the screen back to that month.
    @Test
    public void monthlyBillsThenHistoryBackToLastMonth() {
        MainActivity main = openPayments();
        AppDatabase db = ChildCareApp.Companion.getShared().getDatabase();
        // Both children's bills from three months ago to this month come to six stored rows, the
        // same count openPayments waits for.
        assertEquals(6, db.selectFromPaymentListItemModel().count());
        // The badge counts each of the six bills, since all of them are still unpaid at this
        // point.
        assertEquals(6, BadgeModel.Companion.findByFunction(FunctionItem.Key.payment).getFunctionCount());
        // Child 102's meal exemption of last month is reimbursed later (償還払い): its bill keeps the full 29,500 yen.
        assertTrue(db.selectFromPaymentListItemModel().toList().stream().anyMatch(b -> b.getChildId() == 102 && b.getAmount() == 29500));
        // The expected titles are built from the device clock, so the test holds in any month,
        // including at a year's turn.
        Calendar now = Calendar.getInstance();
        // No bill is unpaid later than this month's, so this month is shown.
        until(() -> title(main).equals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月お支払い"));

        // Leaves the screen on the history table in the year of last month, which is the previous
        // year when the test runs in January.
        Calendar last = openHistoryAtLastMonth(main);
        ViewGroup lastRow = historyRow(main, last);
        assertEquals("お支払いへ", text(lastRow, R.id.paymentHistoryStatusText));
        assertEquals("33,500円", text(lastRow, R.id.paymentHistoryValueText));
        Calendar before = (Calendar) last.clone();
        before.add(Calendar.MONTH, -1);
        // The table shows one year, so the month before last month is checked only when it falls
        // in the same year. With last month February, January is checked; with last month January,
        // the previous December is not on the table and is skipped.
        if (before.get(Calendar.YEAR) == last.get(Calendar.YEAR)) {
            assertEquals("未入金", text(historyRow(main, before), R.id.paymentHistoryStatusText));
        }

        // The detail layout of last month's row brings back the monthly screen for that month,
        // unlike the status layout, which the second test uses to reach the card form.
        lastRow.findViewById(R.id.paymentHistoryDetailLayout).performClick();
        until(() -> current(main) instanceof PaymentChildrenSelectFragment
                && title(main).equals(last.get(Calendar.YEAR) + "年" + (last.get(Calendar.MONTH) + 1) + "月お支払い"));
        View page = main.findViewById(R.id.view_pager);
        until(() -> "33,500円".equals(text(page, R.id.paymentValue)));
        assertEquals(View.VISIBLE, page.findViewById(R.id.transitionToPaymentButton).getVisibility());
        // Last month is payable by card, so its page shows the pay button and two option rows.
        assertEquals(2, ((ViewGroup) page.findViewById(R.id.paymentOptionRowsLayout)).getChildCount());
    }

    // A bad card number is refused by the form; a good card goes through 3-D Secure and is
    // saved; the charge with the saved card is refused by the stand-in, then (switched) paid. A
    // later start refreshes the children (names, so 102 comes first, and document addresses): the
    // first document link opens the stand-in's page.
    @Test
    public void cardSavedThroughThreeDSecureThenChargedWhenTheServerAllows() throws Exception {
        openPayments();
        // Each call stops and restarts NurseryServer, seeds the children again and starts the app
        // again; the test goes on with the activity returned by this second start.
        MainActivity main = openPayments();
        // Tapping the status of last month's row opens the card form for that bill.
        historyRow(main, openHistoryAtLastMonth(main)).findViewById(R.id.paymentHistoryStatusLayout).performClick();
        until(() -> current(main) instanceof CardPaymentFragment);
        View form = current(main).requireView();
        // The form shows 29,500 yen, the amount of last month's bill that this form is for.
        until(() -> "29,500円".equals(text(form, R.id.paymentValue)));
        form.findViewById(R.id.linkUrl1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BottomSheetWebDialog document = (BottomSheetWebDialog) main.getSupportFragmentManager().findFragmentByTag("");
        URL page = new URL(shadowOf((WebView) document.requireView().findViewById(R.id.web_view)).getLastLoadedUrl());
        // Fetches the URL the web view loaded and checks that the server answers it with the
        // payment-method page.
        assertTrue(new String(page.openStream().readAllBytes(), StandardCharsets.UTF_8).contains("<title>お支払い方法について</title>"));
        // after a rotation the fragment manager makes the dialog anew and hands it its arguments
        BottomSheetWebDialog again = (BottomSheetWebDialog) main.getSupportFragmentManager().getFragmentFactory()
                .instantiate(main.getClassLoader(), BottomSheetWebDialog.class.getName());
        // The new dialog gets only the old one's arguments, so the URL it loads must come from
        // those arguments alone.
        again.setArguments(document.getArguments());
        document.dismiss();
        // commitNow builds the dialog's view at once, so requireView in the next line does not
        // fail.
        main.getSupportFragmentManager().beginTransaction().add(again, "").commitNow();
        assertEquals(page.toString(), shadowOf((WebView) again.requireView().findViewById(R.id.web_view)).getLastLoadedUrl());
        again.dismiss();
        form.findViewById(R.id.cardInfoButton).performClick();

        type(form, R.id.cardNoForm, "4242424242424241");
        // This number fails the form's own check, so the field shows its error without anything
        // being sent.
        assertEquals("正しいカード番号を入力してください", ((TextInputLayout) form.findViewById(R.id.cardNoForm)).getError().toString());
        type(form, R.id.cardNoForm, "4242424242424242");
        type(form, R.id.expireForm, "1230");
        type(form, R.id.cardNameForm, "TARO YAMADA");
        type(form, R.id.securityForm, "123");
        Button pay = form.findViewById(R.id.cardRegistButton);
        // The register button is enabled only once all four fields hold valid values, which can
        // take a looper pass.
        until(pay::isEnabled);
        pay.performClick();
        // Confirms the registration dialog; the app then starts the verifying activity for a
        // result.
        press(dialog());
        until(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent verify = shadowOf(main).getNextStartedActivityForResult().intent;
        // Creates the 3-D Secure activity from the intent the app sent, then hands an OK result
        // back to the main activity as if the check had passed.
        Robolectric.buildActivity(ThreeDSecureActivity.class, verify).create();
        shadowOf(main).receiveResult(verify, android.app.Activity.RESULT_OK, null);
        // Registration ends with this message once the verified card has been stored.
        until(() -> dialogText().equals("カード情報を登録しました。"));
        CardModel card = ChildCareApp.Companion.getShared().getDatabase().selectFromPaymentModel().value();
        // The stored card keeps only these four digits of the number typed in.
        assertEquals("4242", card.getCardNumber());
        assertTrue(card.isPayable());
        press(dialog());

        Button submit = form.findViewById(R.id.cardSubmitButton);
        submit.performClick();
        press(dialog());
        // By default the server refuses charges, so the first payment with the saved card ends in
        // this error.
        until(() -> dialogText().equals("カード決済を完了できませんでした。"));
        NurseryServer.setChargeSucceeds(true);
        try {
            // Dismisses the error dialog before paying again, now with the server set to accept
            // the charge.
            press(dialog());
            submit.performClick();
            press(dialog());
            until(() -> dialogText().equals("お支払いが完了しました。"));
            press(dialog());
            until(() -> "お支払い済".contentEquals(submit.getText()));
        } finally {
            // Switches charges back to refused even when an assertion fails, so a later test
            // starts from the default.
            NurseryServer.setChargeSucceeds(false);
        }
    }

    // The app started with the terms accepted and both children signed in, then the drawer's
    // payments.
    private static MainActivity openPayments() {
        // Fresh bills for each test: the other one may have paid one.
        NurseryServer.stop();
        // The API clients are pointed at the freshly started server before the app starts, so
        // every request goes to it.
        ApiClient.Companion.initClients(NurseryServer.start(), NurseryServer.baseUrlV2());
        ChildCareApp app = ChildCareApp.Companion.getShared();
        AppDatabase db = app.getDatabase();
        // Seeds children 101 and 102 with their tokens, so the app starts already signed in for
        // both.
        for (long id : new long[]{101, 102}) {
            ChildRecord child = new ChildRecord();
            child.setChildId(id);
            child.setToken("seed-token-" + id);
            db.relationOfChildModel().upsert(child);
        }
        // Marks the terms as accepted, so the start goes straight to MainActivity.
        app.getStorage().setAgreed(true);
        startApp();
        MainActivity main = next(MainActivity.class);
        NavigationView drawer = main.findViewById(R.id.navigation_view);
        drawer.getMenu().performIdentifierAction(R.id.action_payment, 0);
        // Returns only once the payment screen is shown and all six bills have been stored.
        until(() -> current(main) instanceof PaymentChildrenSelectFragment && db.selectFromPaymentListItemModel().count() == 6);
        return main;
    }

    // The history of the first child, in the year of last month.
    private static Calendar openHistoryAtLastMonth(MainActivity main) {
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        View page = main.findViewById(R.id.view_pager);
        until(() -> page.findViewById(R.id.paymentHistoryButton) != null);
        page.findViewById(R.id.paymentHistoryButton).performClick();
        until(() -> current(main) instanceof PaymentHistoryFragment);
        // A year picker is needed only when last month lies in the previous year, that is, in
        // January.
        if (last.get(Calendar.YEAR) != Calendar.getInstance().get(Calendar.YEAR)) {
            main.findViewById(R.id.paymentYearSelectButton).performClick();
            Dialog picker = dialog();
            picker(picker.getWindow().getDecorView()).setValue(last.get(Calendar.YEAR));
            // Pressing OK picks the chosen year; the table then loads that year's months.
            press(picker);
        }
        return last;
    }

    private static ViewGroup historyRow(MainActivity main, Calendar month) {
        ViewGroup rows = main.findViewById(R.id.historyTableLayout);
        // Waits for the header and twelve month rows, and for the wanted month to be loaded, shown
        // by a value other than ----円. Calendar.MONTH runs from 0 for January, so March (2) is row
        // 10 and December (11) is row 1.
        until(() -> rows.getChildCount() == 13 && !text(rows.getChildAt(12 - month.get(Calendar.MONTH)), R.id.paymentHistoryValueText).equals("----円"));
        // Row 0 is the header, then December down to January.
        return (ViewGroup) rows.getChildAt(12 - month.get(Calendar.MONTH));
    }

    /**
     * Searches the view tree depth-first and returns the first NumberPicker it finds, or null if
     * there is none.
     */
    private static NumberPicker picker(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = picker(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Fragment current(MainActivity main) {
        return screen(main);
    }

    private static String title(MainActivity main) {
        return String.valueOf(main.getTitle());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(View form, int layoutId, String value) {
        EditText field = ((TextInputLayout) form.findViewById(layoutId)).getEditText();
        field.setText(value);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog dialog() {
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Gives an empty string when no dialog is showing or it has no message view, so until can
        // compare this result without risking a null.
        TextView message = d == null || !d.isShowing() ? null : d.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    private static void press(Dialog d) {
        // The app shows both platform and AppCompat alert dialogs, so the positive button is taken
        // from whichever type this one is.
        Button ok = d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE);
        ok.performClick();
        // Runs the posted work of the click, so the dialog is dismissed before the assertion
        // checks it.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.isShowing());
    }

    /**
     * Polls the condition through waitUntil, always with the same label.
     */
    private static void until(BooleanSupplier condition) {
        waitUntil("the payment screens", condition);
    }
}
