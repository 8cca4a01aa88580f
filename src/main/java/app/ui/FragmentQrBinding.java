/*
 * Data-binding base for the fragment_qr layout, exposing a title text, the QR image, two further
 * images and a divider as final fields. Its static inflate methods inflate that layout through
 * ViewDataBinding.inflateInternal and return the typed binding.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentQrBinding extends ViewDataBinding {
    // views
    public final android.view.View divider;
    public final android.widget.ImageView imageView2;
    public final android.widget.ImageView imageView3;
    public final android.widget.ImageView qrImageView;
    public final android.widget.TextView titleView;
    /**
     * Parameters come in title, QR image, imageView2, imageView3, divider order; each is assigned
     * by name, so the order of the field assignments below does not matter.
     */
    protected FragmentQrBinding(Object bindingComponent, View root, int index
            , android.widget.TextView titleView
            , android.widget.ImageView qrImageView
            , android.widget.ImageView imageView2
            , android.widget.ImageView imageView3
            , android.view.View divider
    ) {
        super(bindingComponent, root, index);
        this.divider = divider;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.qrImageView = qrImageView;
        this.titleView = titleView;
    }
    public static FragmentQrBinding inflate(
        LayoutInflater inflater
        , ViewGroup root
        , boolean attachToRoot
    ) {
        // The default component is read but unused; inflation gets null.
        DataBindingUtil.getDefaultComponent();
        return inflateWithComponent(
                inflater
            , root
            , attachToRoot, null
    );
    }
    /**
     * bindingComponent is the parent ViewGroup, handed to inflateInternal as root.
     */
    public static FragmentQrBinding inflateWithComponent(
        LayoutInflater inflater
        , ViewGroup bindingComponent
        , boolean attachToRoot
        , Object component
    ) {
    return (FragmentQrBinding)
        ViewDataBinding.inflateInternal(inflater
            , jp.melnezo.app.R.layout.fragment_qr
            , bindingComponent
            , attachToRoot
            , component
        );
    }
}
