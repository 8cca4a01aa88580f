/*
 * Abstract data-binding holder for the attendance-detail layout, exposing its back button, card,
 * containers and text views as final fields. Static factories inflate
 * R.layout.fragment_attendance_detail through ViewDataBinding.inflateInternal and cast the result:
 * inflate passes a null component, and inflateWithComponent passes the caller's.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.melnezo.app.R;
import jp.melnezo.app.common.utils.translated.TranslatableButton;
import jp.melnezo.app.common.utils.translated.TranslatableTextView;

public abstract class FragmentAttendanceDetailBinding extends ViewDataBinding {
   public final TranslatableButton backButton;
   public final CardView detailCard;
   public final TextView titleText;
   public final TranslatableTextView dateText;
   public final FrameLayout dateContainer;
   public final TranslatableTextView nameText;
   public final TranslatableTextView addressText;
   public final TranslatableTextView phoneText;
   public final TranslatableTextView memoText;
   public final FrameLayout statusContainer;
   public final TranslatableTextView timeText;
   public final TranslatableTextView noteText;
   public final TranslatableTextView footerText;
   public final TranslatableTextView extraText;

   /**
    * Parameter order differs from field order: timeText comes right after dateText, and
    * statusContainer comes before noteText. Subclasses must follow this signature, and a swap
    * between two TranslatableTextView arguments would compile but wire the wrong view to a field.
    */
   protected FragmentAttendanceDetailBinding(Object bindingComponent, View root, int localFieldCount, TranslatableButton backButton, CardView detailCard, TextView titleText, TranslatableTextView dateText, TranslatableTextView timeText, FrameLayout dateContainer, TranslatableTextView nameText, TranslatableTextView addressText, TranslatableTextView phoneText, TranslatableTextView memoText, FrameLayout statusContainer, TranslatableTextView noteText, TranslatableTextView footerText, TranslatableTextView extraText) {
      super(bindingComponent, root, localFieldCount);
      this.backButton = backButton;
      this.detailCard = detailCard;
      this.titleText = titleText;
      this.dateText = dateText;
      // Fields are assigned by name, so their declaration order above has no effect.
      this.timeText = timeText;
      this.dateContainer = dateContainer;
      this.nameText = nameText;
      this.addressText = addressText;
      this.phoneText = phoneText;
      this.memoText = memoText;
      this.statusContainer = statusContainer;
      this.noteText = noteText;
      this.footerText = footerText;
      this.extraText = extraText;
   }

   /**
    * Uses the same layout resource as inflateWithComponent, but with a null binding component.
    */
   public static FragmentAttendanceDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      DataBindingUtil.getDefaultComponent();
      return (FragmentAttendanceDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_attendance_detail, parent, attachToParent, (Object)null);
   }

   public static FragmentAttendanceDetailBinding inflateWithComponent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
      return (FragmentAttendanceDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_attendance_detail, parent, attachToParent, bindingComponent);
   }
}
