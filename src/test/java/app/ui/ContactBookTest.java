package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import app.attachment.AttachViewerFragment;
import app.childcare.data.AppDatabase;
import app.childcare.data.ChildRecord;
import app.childcare.data.FunctionItem;
import jp.melnezo.app.AppTestBase;
import jp.melnezo.app.ChildCareApp;
import jp.melnezo.app.R;
import jp.melnezo.app.common.info.AppPrefUtils;
import jp.melnezo.app.view.activity.MainActivity;

/**
 * The contact book from the drawer against the server stand-in, for child 101 (contact book at level
 * None). Its seed: today the nursery's unread entry (temperature, status, an image item), nothing
 * from home; yesterday an entry sent from home; two days back a nursery item with a PDF file.
 */
@Config(qualifiers = "ja-rJP")
public class ContactBookTest extends AppTestBase {

    // Opening today's nursery side shows its entry, marks it read (the badge goes) and its
    // image item opens in the viewer; the day before has nothing from the nursery, the home entry;
    // the day before that shows the PDF prompt.
    @Test
    public void readsTheDayMarksTheNurseryEntryReadAndGoesBackADay() {
        MainActivity main = openContacts();
        assertEquals(Boolean.TRUE, AppPrefUtils.getIsNeedShowContactBadge());

        // The day is fetched again and its pages rebuilt before the entry is marked read.
        destination(main).setCurrentItem(1);
        waitUntil("the read mark", () -> Boolean.FALSE.equals(AppPrefUtils.getIsNeedShowContactBadge()));
        waitUntil("the nursery's entry", () -> shows(main, 1, "元気に過ごしました。"));
        View nursery = page(main, 1);
        requireText(nursery, "10:00 36.7℃");

        TextView link = (TextView) requireText(nursery, "添付ファイルを表示");
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        waitUntil("the image viewer", () -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AttachViewerFragment));
        main.onBackPressed();

        main.findViewById(R.id.dateSelectButton).performClick();
        waitUntil("the day before", () -> shows(main, 1, "園からの連絡はありません"));
        destination(main).setCurrentItem(0);
        waitUntil("yesterday's home entry", () -> shows(main, 0, "今朝 07:30 36.5℃"));
        assertEquals(View.GONE, page(main, 0).findViewById(R.id.createLayout).getVisibility());
        main.findViewById(R.id.dateSelectButton).performClick();
        dialogShowing("園からの連絡帳にPDFが添付されています。");
    }

    // A draft with mood and meal, taken up again from the draft bar; a too long status is
    // refused, back asks first; then sent with its confirmation, and the home side shows it.
    @Test
    public void savesADraftThenSendsTheEntry() {
        MainActivity main = openContacts();
        page(main, 0).findViewById(R.id.create).performClick();
        View form = form(main);
        form.findViewWithTag("mood_1").findViewById(R.id.mood_good).performClick();
        View meal = form.findViewWithTag("food_view_1");
        ((RadioGroup) meal.findViewById(R.id.foodRadioGroup)).check(R.id.food_eat);
        ((EditText) meal.findViewById(R.id.food_text)).setText("パン");
        ((RadioGroup) form.findViewById(R.id.pool_button_group)).check(R.id.pool_join);
        form.findViewById(R.id.draft).performClick();
        pressOk("下書きを保存しました。");

        waitUntil("the draft bar", () -> page(main, 0).findViewById(R.id.draft_bar_layout).getVisibility() == View.VISIBLE);
        page(main, 0).findViewById(R.id.draftBarButton).performClick();
        form = form(main);
        assertEquals(1f, form.findViewWithTag("mood_1").findViewById(R.id.mood_good).getAlpha(), 0f);
        EditText status = form.findViewWithTag("childStatus").findViewById(R.id.state_text);
        status.setText(new String(new char[2001]).replace('\0', 'あ'));
        form.findViewById(R.id.release).performClick();
        pressOk("お子様の様子は2000文字以内で入力してください。");

        main.onBackPressed();
        Dialog cancel = dialogShowing("入力内容を破棄して戻りますか？");
        ((AlertDialog) cancel).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(screen(main) instanceof ContactInputFragment);

        status.setText("元気です");
        form.findViewById(R.id.release).performClick();
        pressOk("連絡帳を園へ送信します。よろしいですか？");
        pressOk("園へのメッセージ送信に成功しました。");
        waitUntil("the sent entry", () -> shows(main, 0, "元気です"));
        View home = page(main, 0);
        requireText(home, "今朝 良い");
        requireText(home, "今朝 食べた パン");
        requireText(home, "入る");
        assertEquals(View.GONE, home.findViewById(R.id.createLayout).getVisibility());
        assertNull(findText(home, "家庭からの連絡はありません"));
    }

    // Child 101 signed in with the contact book open to it, then the drawer's contact book.
    private static MainActivity openContacts() {
        AppDatabase db = ChildCareApp.Companion.getShared().getDatabase();
        ChildRecord child = new ChildRecord();
        child.setChildId(101);
        child.setToken("seed-token-101");
        child.setChildName("山田 花子");
        db.relationOfChildModel().upsert(child);
        FunctionItem function = new FunctionItem();
        function.setChildId(101);
        function.setKey(FunctionItem.Key.contact_view.getValue());
        function.setLevel(FunctionItem.Level.None.getValue());
        db.relationOfFunctionsModel().inserter().execute(function);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openFromDrawer(main, R.id.action_contact);
        waitUntil("the contact book", () -> screen(main) instanceof ContactChildrenSelectFragment && page(main, 0) != null
                && page(main, 0).findViewById(R.id.noneContactText) != null && ((ContactChildrenSelectFragment) screen(main)).getContactSummary() != null);
        return main;
    }

    // The shown child's tabs "from home" (0) and "from the nursery" (1)
    private static ViewPager destination(MainActivity main) {
        return screen(main).requireView().findViewById(R.id.view_pager_destination);
    }

    // The view of one tab of the shown child, once its entry is shown
    private static View page(MainActivity main, int tab) {
        Fragment contact = screen(main);
        if (!(contact instanceof ContactChildrenSelectFragment) || contact.getView() == null) return null;
        for (Fragment destination : contact.getChildFragmentManager().getFragments()) {
            if (!(destination instanceof DestinationSelectFragment) || !destination.isResumed()) continue;
            for (Fragment page : destination.getChildFragmentManager().getFragments()) {
                if (page.requireArguments().getInt("tab") == (tab == 0 ? 2 : 1) && page.getView() != null
                        && (page.getView().findViewById(R.id.noneContactText).getVisibility() == View.VISIBLE
                        || ((android.view.ViewGroup) page.getView().findViewById(R.id.container)).getChildCount() > 0)) {
                    return page.getView();
                }
            }
        }
        return null;
    }

    private static View form(MainActivity main) {
        waitUntil("the form", () -> screen(main) instanceof ContactInputFragment && screen(main).getView() != null);
        return screen(main).requireView();
    }

    private static boolean shows(MainActivity main, int tab, String text) {
        View page = page(main, tab);
        return page != null && findText(page, text) != null;
    }

    private static void pressOk(String message) {
        Dialog d = dialogShowing(message);
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.isShowing());
    }
}
