/*
 * Gives typed access to six FrameLayout slots of the setting fragment layout and inflates that
 * layout through data binding, casting the result of inflateInternal for R.layout.fragment_setting
 * to this abstract type.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.melnezo.app.R;

public abstract class SettingBinding extends ViewDataBinding {
    public final FrameLayout childFrame;
    public final FrameLayout container;
    public final FrameLayout detailFrame;
    public final FrameLayout footerFrame;
    public final FrameLayout headerFrame;
    public final FrameLayout parentFrame;

    /**
     * Arguments map in order to container, child, parent, detail, footer and header frames, an
     * order that differs from the field declarations.
     */
    protected SettingBinding(Object obj, View view, int i, FrameLayout frameLayout, FrameLayout frameLayout2, FrameLayout frameLayout3, FrameLayout frameLayout4, FrameLayout frameLayout5, FrameLayout frameLayout6) {
        super(obj, view, i);
        this.container = frameLayout;
        this.childFrame = frameLayout2;
        this.parentFrame = frameLayout3;
        this.detailFrame = frameLayout4;
        this.footerFrame = frameLayout5;
        this.headerFrame = frameLayout6;
    }

    public static SettingBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // The default component is fetched but discarded, and null is passed on as the component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, container, attachToParent, null);
    }

    public static SettingBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent, Object component) {
        return (SettingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_setting, container, attachToParent, component);
    }
}
