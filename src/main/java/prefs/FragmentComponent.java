package prefs;

import app.dialog.AlertWithOptionDialogInjector;
import app.dialog.ConfirmDialogInjector;
import app.dialog.ContactPdfPromDialogInjector;
import app.dialog.SettingsDialogInjector;

import app.ui.AttendanceInjector;
import app.ui.BindingListener;
import app.ui.Callback;
import app.ui.ChildSelectListener;
import app.ui.ChildSelectListener2;
import app.ui.ComponentInjector;
import app.ui.DateListener;
import app.ui.DescendListComponent;
import app.ui.InputListener;
import app.ui.LanguageSettingComponent;
import app.ui.ListenerInjector;
import app.ui.MenuInjector;
import app.ui.OnDataChangedListener;
import app.ui.OnSelectionListener;
import app.ui.PaymentListener;
import app.ui.PrimaryFragmentInjector;
import app.ui.QrFragmentListener;
import app.ui.ResultCallback;
import app.ui.ResultListener;
import app.ui.ResultListener2;
import app.ui.SelectionListener;
import app.ui.SettingsComponent;
import app.ui.SettingsInjector;
import app.ui.TargetInjector;
import app.ui.ValueCallback;
import app.ui.ValueConsumer;
import app.ui.VisibleSettingComponent;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The fragment component: one injector per fragment and dialog, each the interface that the
 * fragment's Hilt base casts this component to.
 */
public abstract class FragmentComponent implements AttendanceInjector,
    OnDataChangedListener,
    BindingListener,
    ComponentInjector,
    TargetInjector,
    DescendListComponent,
    MenuInjector,
    SettingsInjector,
    ChildSelectListener,
    QrFragmentListener,
    ValueConsumer,
    OnSelectionListener,
    SelectionListener,
    PrimaryFragmentInjector,
    DateListener,
    ValueCallback,
    ResultListener,
    ChildSelectListener2,
    PaymentListener,
    ResultCallback,
    ResultListener2,
    Callback,
    VisibleSettingComponent,
    LanguageSettingComponent,
    SettingsComponent,
    ListenerInjector,
    InputListener,
    AlertWithOptionDialogInjector,
    ConfirmDialogInjector,
    ContactPdfPromDialogInjector,
    SettingsDialogInjector,
    DefaultViewModelFactories.FragmentEntryPoint,
    dagger.hilt.android.components.FragmentComponent,
    GeneratedComponent {
}
