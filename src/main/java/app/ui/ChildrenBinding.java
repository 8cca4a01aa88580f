/*
 * Abstract data binding for fragment_children that exposes the title, label, list and start button
 * views and carries one ChildRecord variable. A subclass's setChildrenViewModel writes the record
 * into the protected field, and getChildrenViewModel reads it back. Inflation goes through
 * ViewDataBinding.inflateInternal with R.layout.fragment_children, and the three-argument inflate
 * passes a null component to the four-argument one.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.melnezo.app.R;

import app.childcare.data.ChildRecord;

public abstract class ChildrenBinding extends ViewDataBinding {

    public final jp.melnezo.app.common.utils.translated.TranslatableTextView titleText;
    public final jp.melnezo.app.common.utils.translated.TranslatableTextView labelText;
    public final android.widget.ListView childrenListView;
    public final jp.melnezo.app.common.utils.translated.TranslatableButton startButton;
  /**
   * Holds the last record passed to setChildrenViewModel and stays null until a subclass setter
   * runs.
   */
  protected ChildRecord mChildrenViewModel;

  protected ChildrenBinding(Object _bindingComponent, View _root, int _localFieldCount,
       jp.melnezo.app.common.utils.translated.TranslatableTextView titleText,  jp.melnezo.app.common.utils.translated.TranslatableTextView labelText,  android.widget.ListView childrenListView,  jp.melnezo.app.common.utils.translated.TranslatableButton startButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.labelText = labelText;
    this.childrenListView = childrenListView;
    this.startButton = startButton;
  }

  @NonNull
  public static ChildrenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,  boolean attachToParent) {
    // Only this overload calls DataBindingUtil.getDefaultComponent() before delegating with a null component.
    DataBindingUtil.getDefaultComponent();
    return ChildrenBinding.inflate(inflater, parent, attachToParent, null);
  }

  @NonNull
  public static ChildrenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,  boolean attachToParent, @Nullable Object component) {
    // The cast throws ClassCastException if the inflated binding is not a ChildrenBinding.
    return ((ChildrenBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_children, parent, attachToParent, component));
  }

  /**
   * Each subclass decides whether a new record triggers a rebind; ChildrenStartAppBinding only
   * stores it.
   */
  public abstract void setChildrenViewModel(@Nullable ChildRecord childrenViewModel);

  @Nullable
  public ChildRecord getChildrenViewModel() {
    return mChildrenViewModel;
  }

}
