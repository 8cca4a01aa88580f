/*
 * Common base for the app's data-binding activities. The subclass supplies a function that turns a
 * LayoutInflater into its binding. onCreate inflates that binding, binds the activity into the
 * layout and sets it as the content view. It then draws edge to edge with transparent status and
 * navigation bars and dark bar icons, and checks Google Play services. Subclass setup goes in
 * setupContent, which runs last, once the binding exists. The Play services check runs again on
 * every resume.
 */
package jp.melnezo.app.view.activity;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.databinding.ViewDataBinding;

import javax.inject.Inject;

import app.apiclient.PlayServicesUtil;

import jp.melnezo.app.ChildCareApp;
import jp.melnezo.app.common.wrapper.IntentWrapper;

import kotlin.jvm.functions.Function1;

public abstract class AbsActivity<T extends ViewDataBinding> extends AppCompatActivity  {

    @Inject
    public ChildCareApp bean;
    public T binding;
    private IntentWrapper intentWrapper;
    /**
     * Invoked once in onCreate with this activity's LayoutInflater; it must return a
     * ViewDataBinding, because onCreate casts its result to that type.
     */
    private final Function1 inflate;


    public AbsActivity(Function1 inflate) {
        this.inflate = inflate;
    }

    public void initBinding(ViewDataBinding binding) {
        this.setBinding((T) binding);
        // Binds this activity to the layout's variable with id 1.
        getBinding().setVariable(1, this);
        getBinding().executePendingBindings();
    }

    public final ChildCareApp getBean() {
        return this.bean;
    }

    public final T getBinding() {
        return this.binding;
    }

    public final void setBinding(T binding) {
        this.binding = binding;
    }

    public void setupContent(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = this.getLayoutInflater();
        this.initBinding((ViewDataBinding) this.inflate.invoke(layoutInflater));
        this.setContentView(getBinding().getRoot());
        WindowCompat.setDecorFitsSystemWindows(this.getWindow(), false);
        this.getWindow().setStatusBarColor(0);
        this.getWindow().setNavigationBarColor(0);
        WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(this.getWindow(), this.getWindow().getDecorView());
        insetsController.setAppearanceLightStatusBars(true);
        insetsController.setAppearanceLightNavigationBars(true);
        PlayServicesUtil.helper.showPlayServicesError(this);
        // The launch intent is wrapped only on a fresh start. After recreation the restored intent
        // is used as is, and intentWrapper stays null in the new instance.
        if (savedInstanceState == null) {
            this.setIntent(this.intentWrapper = new IntentWrapper(this.getIntent()));
        }
        this.setupContent(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PlayServicesUtil.helper.showPlayServicesError(this);
    }
}
