/*
 * Hosts a screen with two buttons and a history menu entry, each of which swaps the activity's
 * container for another fragment. The binding comes from AttendanceInflater, which is passed to
 * the base class at construction. setUpViews disables and dims both buttons when the
 * attendance-message function's lowest level is Graduate or above, then wires them to the form
 * screen, once plain and once in copy mode. onResume sets the title and adds a menu whose history
 * item opens the list screen. All three transitions use the same four animations and go onto the
 * back stack under their own names.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.childcare.data.FunctionItem;
import jp.melnezo.app.R;
import jp.melnezo.app.common.utils.translated.TranslationHelpersKt;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public class AttendanceFragment extends HiltInjectedFragment {
  public AttendanceFragment() {
    // The singleton function reference is what the base class calls to inflate
    // FragmentAttendanceBinding.
    super(AttendanceInflater.INSTANCE);
  }

  /**
   * Entry point for the menu lambda registered in onResume.
   */
  public static boolean onMenuItemClicked(AttendanceFragment fragment, MenuItem item) {
    return handleMenuItem(fragment, item);
  }

  private static final void onActivityClick(AttendanceFragment fragment, View it) {
    fragment.showActivityScreen();
  }

  private static final void onCopyClick(AttendanceFragment fragment, View it) {
    fragment.showCopyScreen();
  }

  private static final boolean handleMenuItem(AttendanceFragment fragment, MenuItem it) {
    // Throws if item is null. Only action_history is handled; any other item returns false,
    // reporting the click as not handled.
    Intrinsics.checkNotNullParameter(it, "it");
    return it.getItemId() == R.id.action_history ? fragment.showHistoryScreen() : false;
  }

  protected final void showCopyScreen() {
    // Does nothing when the fragment is not attached to an activity.
    FragmentActivity activity = this.getActivity();
    if (activity != null) {
      FragmentManager manager = activity.getSupportFragmentManager();
      if (manager != null) {
        FragmentTransaction transaction = manager.beginTransaction();
        if (transaction != null) {
          // The four animations are enter and exit for this transaction, then the enter and exit
          // used when the back stack pops it.
          transaction = transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out_and_shrink, R.anim.fade_in_and_expand, R.anim.fade_out);
          if (transaction != null) {
            // setCopy(true) is the only difference from the form that showActivityScreen opens.
            transaction = transaction.replace(R.id.container, AttendanceFormFragment.Companion.builder().setCopy(true).build());
            if (transaction != null) {
              // Adding to the back stack lets the back button return to this fragment.
              transaction = transaction.addToBackStack("onClickCopy");
              if (transaction != null) {
                // commit schedules the transaction to run later on the main thread rather than
                // running it at once.
                transaction.commit();
              }
            }
          }
        }
      }
    }

  }

  protected final void showActivityScreen() {
    FragmentActivity activity = this.getActivity();
    if (activity != null) {
      FragmentManager manager = activity.getSupportFragmentManager();
      if (manager != null) {
        FragmentTransaction transaction = manager.beginTransaction();
        if (transaction != null) {
          transaction = transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out_and_shrink, R.anim.fade_in_and_expand, R.anim.fade_out);
          if (transaction != null) {
            // Same form fragment as the copy screen, but built without setCopy.
            transaction = transaction.replace(R.id.container, AttendanceFormFragment.Companion.builder().build());
            if (transaction != null) {
              // The back stack entry name differs from the copy screen's, so the two entries can
              // be told apart.
              transaction = transaction.addToBackStack("activity");
              if (transaction != null) {
                transaction.commit();
              }
            }
          }
        }
      }
    }

  }

  protected final boolean showHistoryScreen() {
    FragmentActivity activity = this.getActivity();
    if (activity != null) {
      FragmentManager manager = activity.getSupportFragmentManager();
      if (manager != null) {
        FragmentTransaction transaction = manager.beginTransaction();
        if (transaction != null) {
          transaction = transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out_and_shrink, R.anim.fade_in_and_expand, R.anim.fade_out);
          if (transaction != null) {
            // Opens the list fragment instead of the form.
            transaction = transaction.replace(R.id.container, AttendanceListFragment.Companion.builder().build());
            if (transaction != null) {
              transaction = transaction.addToBackStack("onClickHistory");
              if (transaction != null) {
                transaction.commit();
              }
            }
          }
        }
      }
    }

    // Returns true even when no activity was present and nothing was shown, so the history click
    // always counts as handled.
    return true;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Title and menu are set on every resume, so they come back when this fragment is shown again
    // after a back press.
    TranslationHelpersKt.setFragmentTitleRes(this, R.string.input_message);
    // The lambda routes every menu click through handleMenuItem.
    MenuHelper.addMenu(this, R.menu.fragment_attendance, item -> onMenuItemClicked(this, (MenuItem) item));
  }

  /**
   * The check relies on Level's ordering. An alpha of 0.2 leaves the buttons at 20% opacity.
   */
  @Override
  public void setUpViews() {
    // Both buttons are dimmed and disabled at the Graduate level or above
    if (FunctionItem.Companion.getLowestLevel(FunctionItem.Key.attendance_message).compareTo(FunctionItem.Level.Graduate) >= 0) {
      ((FragmentAttendanceBinding)this.getBinding()).confirmButton.setEnabled(false);
      ((FragmentAttendanceBinding)this.getBinding()).cancelButton.setEnabled(false);
      ((FragmentAttendanceBinding)this.getBinding()).confirmButton.setAlpha(0.2F);
      ((FragmentAttendanceBinding)this.getBinding()).cancelButton.setAlpha(0.2F);
    }

    // The listeners are attached even when the buttons were disabled above; a disabled view does
    // not turn taps into clicks.
    AttendanceFragment fragment = this;
    ((FragmentAttendanceBinding)this.getBinding()).confirmButton.setOnClickListener(view -> onActivityClick(fragment, view));
    ((FragmentAttendanceBinding)this.getBinding()).cancelButton.setOnClickListener(view -> onCopyClick(fragment, view));
  }

  /**
   * Wraps FragmentAttendanceBinding's static inflate as a Kotlin three-argument function object
   * that the base class can call.
   */
  static final class AttendanceInflater extends FunctionReferenceImpl implements Function3 {
    public static final AttendanceInflater INSTANCE;

    AttendanceInflater() {
      // Describes the reference as arity 3, with its owner class and method name; the real work
      // happens in inflate below.
      super(3, FragmentAttendanceBinding.class, "inflate",
          "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Ljp/melnezo/app/view/fragment/FragmentAttendance;",
          0);
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
      // Unboxing p3 means a null third argument throws NullPointerException, and an argument of
      // the wrong type throws ClassCastException.
      return this.inflate((LayoutInflater)p1, (ViewGroup)p2, (Boolean)p3);
    }

    public final FragmentAttendanceBinding inflate(LayoutInflater p0, ViewGroup p1, boolean p2) {
      // A null inflater is rejected before inflating; the parent may be null.
      Intrinsics.checkNotNullParameter(p0, "p0");
      return FragmentAttendanceBinding.inflate(p0, p1, p2);
    }

    static {
      // Created once at class initialisation and shared by every instance of the fragment.
      INSTANCE = new AttendanceInflater();
    }
  }
}
