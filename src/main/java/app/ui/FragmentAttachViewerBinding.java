/*
 * Data-binding base for the fragment_attach_viewer layout, exposing its close button, content
 * frame and share button as final fields. The static inflate methods pass through to
 * ViewDataBinding.inflateInternal, which builds the layout and returns a concrete subclass such as
 * FragmentShareViewerBindingImpl, which maps each view into these fields.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentAttachViewerBinding extends ViewDataBinding {
    // views
    public final android.widget.ImageButton closeButton;
    public final android.widget.FrameLayout contentFrame;
    public final android.widget.ImageButton shareButton;
    protected FragmentAttachViewerBinding(Object bindingComponent, View root, int index
            , android.widget.ImageButton closeButton
            , android.widget.FrameLayout contentFrame
            , android.widget.ImageButton shareButton
    ) {
        super(bindingComponent, root, index);
        this.closeButton = closeButton;
        this.contentFrame = contentFrame;
        this.shareButton = shareButton;
    }
    public static FragmentAttachViewerBinding inflate(
        LayoutInflater inflater
        , ViewGroup root
        , boolean attachToRoot
    ) {
        // The default component is fetched but not used; inflation goes on with a null component.
        DataBindingUtil.getDefaultComponent();
        return inflateWithComponent(
                inflater
            , root
            , attachToRoot, null
    );
    }
    /**
     * Despite its name, bindingComponent is the parent ViewGroup, passed on as the inflation root.
     */
    public static FragmentAttachViewerBinding inflateWithComponent(
        LayoutInflater inflater
        , ViewGroup bindingComponent
        , boolean attachToRoot
        , Object component
    ) {
    return (FragmentAttachViewerBinding)
        ViewDataBinding.inflateInternal(inflater
            , jp.melnezo.app.R.layout.fragment_attach_viewer
            , bindingComponent
            , attachToRoot
            , component
        );
    }
}
