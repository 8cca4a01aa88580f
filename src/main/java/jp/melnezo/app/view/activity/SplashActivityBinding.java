/*
 * Typed data-binding handle for the splash layout, exposing its begin button, logo image and
 * progress bar as final fields. The static inflate methods build it from R.layout.activity_splash
 * with no parent and without attaching, so the caller must add the root view itself; the
 * one-argument form uses the default binding component.
 */
package jp.melnezo.app.view.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.melnezo.app.R;

public abstract class SplashActivityBinding extends ViewDataBinding {

    public final Button beginButton;

    public final ImageView logoImage;

    public final ProgressBar progressBar;


    protected SplashActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, Button beginButton, ImageView logoImage, ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.beginButton = beginButton;
        this.logoImage = logoImage;
        this.progressBar = progressBar;
    }

    public static SplashActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SplashActivityBinding inflate(LayoutInflater inflater, Object _bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_splash, null, false, _bindingComponent);
    }
}
