/*
 * Turns a span of text into a link that fetches an attachment and opens it in a viewer. A click
 * shows a loading dialog and asks ApiClient for the file bytes using the child id, page id, date
 * and child record. On success an AttachViewerFragment is added to R.id.container, the dialog is
 * dismissed and onShow runs; on failure an error dialog is shown, the loading dialog is dismissed
 * and onClose runs. The inProgress flag is set on click and cleared when the viewer closes or the
 * request fails, so clicks in between are ignored.
 */
package app.ui;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.FragmentActivity;

import java.util.Date;

import app.apiclient.ApiClient;
import app.attachment.AttachViewerFragment;
import app.childcare.data.ChildRecord;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

import jp.melnezo.app.R;
import jp.melnezo.app.common.utils.translated.AlertDialogHelper;

final class AttachmentSpan extends ClickableSpan {
   private final ContactFragment fragment;
   /**
    * True from a click until onDone or onError runs; while true, onClick does nothing.
    */
   private boolean inProgress;
   private final long childId;
   private final long pageId;
   private final String fileName;
   private final Date targetDate;
   private final ChildRecord child;
   private final Function0 onShow;
   private final Function0 onClose;

   /**
    * Ref.ObjectRef lets the download callbacks reach the loading dialog, which is only available once
    * show() hands it back.
    */
   private static final Unit setDialog(Ref.ObjectRef dialogRef, AlertDialog instance) {
      dialogRef.element = instance;
      return Unit.INSTANCE;
   }

   /**
    * Success path: the viewer is only added while the fragment is still added and has an activity.
    * The dialog dismissal is null-checked because the element is only set once show() has called
    * back.
    */
   private static final void onFileReady(AttachmentSpan span, Ref.ObjectRef dialogRef, byte[] fileData) {
      if (span.fragment.isAdded()) {
         FragmentActivity activity = span.fragment.getActivity();
         if (activity != null) {
            String fileName = span.fileName;
            // The close callback handed to the viewer calls onDone, which is what releases
            // inProgress and fires onClose after a successful open.
            AttachViewerFragment viewer = AttachViewerFragment.Companion.newInstance(activity, fileName, fileData, () -> {
                AttachmentSpan.onDone(span);
               return Unit.INSTANCE;
            });

            activity.getSupportFragmentManager().beginTransaction().add(R.id.container, viewer).commit();

            AppCompatDialog dialog = (AlertDialog)dialogRef.element;
            if (dialog != null) {
               dialog.dismiss();
            }

            // onShow runs only after the viewer transaction is committed and the loading dialog is
            // gone.
            span.onShow.invoke();
         }
      }
   }

   private static final Unit onDone(AttachmentSpan span) {
      span.inProgress = false;
      span.onClose.invoke();
      return Unit.INSTANCE;
   }

   /**
    * Failure path: reports the throwable's message, dismisses the loading dialog, then resets the
    * same state onDone does, so the next click can try again.
    */
   private static final void onError(AttachmentSpan span, Ref.ObjectRef dialogRef, Throwable error) {
      span.fragment.showGetErrorDialog(R.string.msg_get_failed, error.getMessage(), true);
      AppCompatDialog dialog = (AlertDialog)dialogRef.element;
      if (dialog != null) {
         dialog.dismiss();
      }

      span.inProgress = false;
      span.onClose.invoke();
   }

   private static final void onCancel() {
   }

   public void onClick(View view) {
      // show a loading dialog while the attachment is downloaded
      if (!this.inProgress) {
         this.inProgress = true;

         Ref.ObjectRef dialogRef = new Ref.ObjectRef();

         AlertDialogHelper.create(fragment.getActivity(),
               fragment.getString(R.string.message_attach_loading_title),
               fragment.getString(R.string.message_attach_loading_message)).show((it) -> {
               return setDialog(dialogRef, (AlertDialog) it);
         });
         // Success delivers a byte array and failure a Throwable; the third callback goes to
         // onCancel, which does nothing.
         ApiClient.Companion.uploadContactCustomItemImage(this.childId, this.pageId, this.targetDate, this.child,
               (it) -> onFileReady(this, dialogRef, (byte[]) it),
               (it) -> onError(this, dialogRef, (Throwable) it),
               () -> onCancel());
      }

   }

   public AttachmentSpan(ContactFragment fragment, long childId, long pageId, String fileName, Date targetDate, ChildRecord child, Function0 onShow, Function0 onClose) {
      super();
      // Each object argument is checked here and a null one throws at construction; the two ids
      // are primitives and need no check.
      Intrinsics.checkNotNullParameter(fragment, "fragment");
      Intrinsics.checkNotNullParameter(fileName, "fileName");
      Intrinsics.checkNotNullParameter(targetDate, "targetDate");
      Intrinsics.checkNotNullParameter(child, "child");
      Intrinsics.checkNotNullParameter(onShow, "onShow");
      Intrinsics.checkNotNullParameter(onClose, "onClose");
      this.fragment = fragment;
      this.childId = childId;
      this.pageId = pageId;
      this.fileName = fileName;
      this.targetDate = targetDate;
      this.child = child;
      this.onShow = onShow;
      this.onClose = onClose;
   }
}
