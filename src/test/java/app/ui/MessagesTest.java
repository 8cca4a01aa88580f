package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import app.attachment.AttachViewerFragment;
import app.childcare.data.AppDatabase;
import app.childcare.data.MessageDraft;
import app.childcare.data.MessageModelTable;
import jp.melnezo.app.AppTestBase;
import jp.melnezo.app.ChildCareApp;
import jp.melnezo.app.R;
import jp.melnezo.app.view.activity.MainActivity;
import jp.melnezo.app.view.custom.viewer.ImageViewerLayout;
import standin.server.NurseryServer;

/**
 * The messages from the drawer against the server stand-in, on a Japanese device (the messages'
 * language, so nothing is translated). Its seed: messages 1 to 5 in the categories お知らせ
 * (1, 3, 5) and 行事 (2, 4); message 2 has an image (file 11), message 3 a PDF (file 12).
 */
@Config(qualifiers = "ja")
public class MessagesTest extends AppTestBase {

    // Tabs all, clip and one per category; a category lists its own; a message opens with
    // its children and body, the clip button keeps it offline for the clip tab and unclip drops it.
    @Test
    public void listsByCategoryOpensAMessageAndClipsIt() {
        MainActivity main = startSignedIn("A1001", "pw1001", "A1002", "pw1002");
        MessageListFragment list = (MessageListFragment) openFromDrawer(main, R.id.action_message);
        TabLayout tabs = list.requireView().findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("行事", String.valueOf(tabs.getTabAt(3).getText()));
        ListView all = rows(list, 0, 5);
        assertEquals(View.VISIBLE, row(all, 3).findViewById(R.id.file).getVisibility());
        assertEquals(View.VISIBLE, row(all, 3).findViewById(R.id.unread).getVisibility());
        assertEquals(View.INVISIBLE, row(all, 3).findViewById(R.id.clip).getVisibility());

        ViewPager pager = list.requireView().findViewById(R.id.view_pager);
        // The clip tab is still empty; scrolling it to rest asks for no row that isn't there.
        pager.setCurrentItem(1);
        ListView empty = rows(list, 1, 0);
        shadowOf(empty).getOnScrollListener().onScrollStateChanged(empty, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        pager.setCurrentItem(3);
        ListView events = rows(list, 3, 2);
        assertEquals(4L, ((MessageDraft) events.getItemAtPosition(0)).getId());
        assertEquals(2L, ((MessageDraft) events.getItemAtPosition(1)).getId());
        pager.setCurrentItem(0);

        MessageDetailFragment detail = open(main, all, 3);
        requireText(detail.requireView(), "山田 花子さん,山田 次郎さん");
        requireText(detail.requireView(), "遠足の写真です。");
        AppDatabase db = ChildCareApp.shared.getDatabase();
        click(detail.requireView().findViewById(R.id.clip));
        assertTrue(db.selectFromMessageModel().where(MessageModelTable.INSTANCE.clipColumn, "=", true).value().isClip());
        assertEquals(2, db.selectFromMessageChildModel().count());

        main.onBackPressed();
        assertEquals(View.INVISIBLE, row(all, 3).findViewById(R.id.unread).getVisibility());
        pager.setCurrentItem(1);
        ListView clipped = rows(list, 1, 1);
        assertEquals(View.VISIBLE, row(clipped, 0).findViewById(R.id.clip).getVisibility());
        click(open(main, clipped, 0).requireView().findViewById(R.id.clip));
        assertEquals(0, db.selectFromMessageModel().count());
        assertEquals(0, db.selectFromMessageChildModel().count());
    }

    // The image opens in the viewer (clip button hidden meanwhile), is shared as a content URI
    // through a chooser, and closes; a file link whose download fails shows the error instead.
    @Test
    public void imageOpensInTheViewerIsSharedAndClosesAndAFailedDownloadShowsItsError() {
        MainActivity main = startSignedIn("A1001", "pw1001");
        MessageListFragment list = (MessageListFragment) openFromDrawer(main, R.id.action_message);
        MessageDetailFragment detail = open(main, rows(list, 0, 4), 2);
        ImageView image = (ImageView) ((ViewGroup) ((ViewGroup) detail.requireView().findViewById(R.id.urlList)).getChildAt(0)).getChildAt(0);
        FloatingActionButton clip = detail.requireView().findViewById(R.id.clip);
        waitUntil("the downloaded image", image::hasOnClickListeners);
        click(image);
        AttachViewerFragment viewer = (AttachViewerFragment) main.getSupportFragmentManager().findFragmentById(R.id.attachFrame);
        assertTrue(((ViewGroup) viewer.requireView().findViewById(R.id.contentFrame)).getChildAt(0) instanceof ImageViewerLayout);
        assertTrue(new File(main.getCacheDir(), "AttachShare/2_11_ensoku.png").isFile());
        assertTrue(clip.isOrWillBeHidden());

        click(viewer.requireView().findViewById(R.id.shareButton));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("jp.melnezo.app.fileprovider", shared.getAuthority());
        click(viewer.requireView().findViewById(R.id.closeButton));
        assertFalse(viewer.isAdded());
        assertTrue(clip.isOrWillBeShown());

        main.onBackPressed();
        MessageDetailFragment pdf = open(main, rows(list, 0, 4), 1);
        NurseryServer.stop();
        try {
            TextView link = (TextView) requireText(pdf.requireView(), "endayori.pdf");
            ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
            // The screen closes once the error is dismissed.
            click(((AlertDialog) dialogShowing(text(R.string.msg_get_failed))).getButton(DialogInterface.BUTTON_POSITIVE));
            assertFalse(pdf.isAdded());
        } finally {
            serverUp();
        }
    }

    /** The list of the tab at this position once it holds this many messages. */
    private static ListView rows(MessageListFragment list, int position, int count) {
        ListView[] view = {null};
        waitUntil(count + " messages in tab " + position, () -> {
            // Tabs 0 and 1 stand for -2 (all) and -1 (clip), then the categories 1 and 2.
            long categoryId = position < 2 ? position - 2 : position - 1;
            for (Fragment f : list.getChildFragmentManager().getFragments()) {
                if (f instanceof MessageTabFragment && f.getView() != null && f.requireArguments().getLong("categoryId") == categoryId) {
                    view[0] = ((MessageTabBinding) ((MessageTabFragment) f).getBinding()).listView;
                }
            }
            return view[0] != null && view[0].getCount() == count;
        });
        return view[0];
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps a message and waits for its detail to load. */
    private static MessageDetailFragment open(MainActivity main, ListView list, int position) {
        list.performItemClick(row(list, position), position, position);
        waitUntil("the message detail", () -> screen(main) instanceof MessageDetailFragment && screen(main).getView() != null
                && ((MessageDetailBinding) ((MessageDetailFragment) screen(main)).getBinding()).getMessageDetail() != null);
        return (MessageDetailFragment) screen(main);
    }
}
