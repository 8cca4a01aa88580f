/*
 * Abstract data-binding base for the fragment_attendance_form layout, holding one public final
 * reference per view. Its static factories inflate that layout through the data-binding runtime,
 * which builds the concrete subclass and calls the protected constructor with the views it found.
 * Callers reach the views only through these fields once a factory returns, and the class adds no
 * binding logic of its own.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lib.dyokoyama.mylibrary.customview.MeasuredListView;

import jp.melnezo.app.R;
import jp.melnezo.app.common.utils.translated.TranslatableButton;
import jp.melnezo.app.common.utils.translated.TranslatableTextView;

public abstract class AttendanceFormBinding extends ViewDataBinding {
   public final TranslatableTextView titleText;
   public final LinearLayout titleContainer;
   public final TranslatableTextView messageText;
   public final LinearLayout messageContainer;
   public final TranslatableTextView reasonText;
   public final LinearLayout reasonContainer;
   public final MeasuredListView optionList;
   public final TranslatableTextView selectedText;
   public final LinearLayout selectedContainer;
   public final TranslatableTextView noteText;
   public final TranslatableTextView footerText;
   public final LinearLayout footerContainer;
   public final ScrollView scrollView;
   public final TranslatableButton submitButton;
   public final ImageView imageOne;
   public final ImageView imageTwo;
   public final ImageView imageThree;

   /**
    * Stores each view as given, with no null checks; _localFieldCount tells the runtime how many
    * observable fields the concrete subclass tracks.
    */
   protected AttendanceFormBinding(Object _bindingComponent, View _root, int _localFieldCount, TranslatableTextView titleText, LinearLayout titleContainer, TranslatableTextView messageText, LinearLayout messageContainer, TranslatableTextView reasonText, LinearLayout reasonContainer, MeasuredListView optionList, TranslatableTextView selectedText, LinearLayout selectedContainer, TranslatableTextView noteText, TranslatableTextView footerText, LinearLayout footerContainer, ScrollView scrollView, TranslatableButton submitButton, ImageView imageOne, ImageView imageTwo, ImageView imageThree) {
      super(_bindingComponent, _root, _localFieldCount);
      this.titleText = titleText;
      this.titleContainer = titleContainer;
      this.messageText = messageText;
      this.messageContainer = messageContainer;
      this.reasonText = reasonText;
      this.reasonContainer = reasonContainer;
      this.optionList = optionList;
      this.selectedText = selectedText;
      this.selectedContainer = selectedContainer;
      this.noteText = noteText;
      this.footerText = footerText;
      this.footerContainer = footerContainer;
      this.scrollView = scrollView;
      this.submitButton = submitButton;
      this.imageOne = imageOne;
      this.imageTwo = imageTwo;
      this.imageThree = imageThree;
   }

   /**
    * Uses a null binding component; with attachToRoot true the inflated view is added to root,
    * otherwise root only supplies layout parameters and may be null.
    */
   public static AttendanceFormBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      DataBindingUtil.getDefaultComponent();
      return inflateWithComponent(inflater, root, attachToRoot, null);
   }

   public static AttendanceFormBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
      // The cast throws ClassCastException if the runtime maps fragment_attendance_form to a
      // binding that does not extend this class.
      return (AttendanceFormBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_attendance_form, root, attachToRoot, bindingComponent);
   }
}
