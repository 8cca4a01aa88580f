/*
 * Lists the locally stored children and lets the user add a child through a form fragment, sign a
 * child out from a long-press context menu and, during first setup, start the app. The "zero"
 * argument marks that first setup: it hides the host back button and keeps a start button that is
 * enabled only while the list is non-empty. Pressing start refreshes stored child names from the
 * server when any children exist, then fetches function settings for all children, rewrites the
 * function tables in one transaction, stores today's date and opens the main screen on a fresh
 * task. The list scroll position is kept in a field between onPause and setUpViews, with the
 * "state" argument as fallback.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;

import androidx.fragment.app.FragmentActivity;

import app.apiclient.ApiClient;
import app.apiclient.DataQueries;
import app.childcare.data.CategoryModel;
import app.childcare.data.ChildModelSelect;
import app.childcare.data.ChildModelTable;
import app.childcare.data.ChildModelUpdate;
import app.childcare.data.ChildRecord;
import app.childcare.data.FunctionItem;
import app.pager.ChildrenAdapter;
import app.prefs.AppSettings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import jp.melnezo.app.ChildCareApp;
import jp.melnezo.app.R;
import jp.melnezo.app.common.utils.translated.AlertDialogHelper;
import jp.melnezo.app.common.utils.translated.TranslationHelpersKt;
import jp.melnezo.app.view.activity.AbsActivity;
import jp.melnezo.app.view.activity.ChildrenActivity;
import jp.melnezo.app.view.activity.MainActivity;
import jp.melnezo.app.view.activity.SplashActivity;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import t9.SignOutBody;

import response.ChildDetail;
import model.ChildResponse;
import response.FunctionDetail;
import response.FunctionGroup;
import model.FunctionResponse;
import model.SignOutResponse;

public class ChildrenFragment extends BaseFragment<ChildrenBinding> {
    public static final Companion Companion = new Companion(null);

    /**
     * List scroll state captured in onPause and restored in setUpViews; when it is still null at
     * setup, the "state" argument fills it instead.
     */
    private Parcelable savedListState;
    /**
     * Settings store read through getStorage, which throws if this field was never assigned;
     * saveAndOpenMain writes the function fetch date into it.
     */
    public AppSettings storage;

    public ChildrenFragment() {
        super(ChildrenFragmentInflater.INSTANCE);
    }

    /**
     * Menu callback registered in onResume; only the add action is handled, and it always counts
     * as consumed because addChildrenFragment returns true.
     */
    private boolean onAddItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            return this.addChildrenFragment();
        }
        return false;
    }

    /**
     * Reloads the adapter from the sorted query and brings the label and start button in line with
     * the new count; does nothing while the list has no ChildrenAdapter attached.
     */
    private void refreshList() {
        ListAdapter listAdapter = getBinding().childrenListView.getAdapter();
        ChildrenAdapter adapter = listAdapter instanceof ChildrenAdapter ? (ChildrenAdapter) listAdapter : null;
        if (adapter == null) {
            return;
        }
        // Clearing before addAll makes the query result replace the rows instead of being appended
        // to them.
        adapter.clear();
        adapter.addAll(DataQueries.queries.findAllSorted());
        adapter.notifyDataSetChanged();

        // The label is shown only while the list has children
        boolean isEmpty = adapter.getCount() == 0;
        getBinding().labelText.setVisibility(isEmpty ? View.GONE : View.VISIBLE);

        // The start button is enabled only for the first setup with at least one child
        getBinding().startButton.setEnabled(isZero() && !isEmpty);
    }

    /**
     * Runs after a successful function fetch: saveItems runs inside a synchronous database
     * transaction, then the fetch date is stored as an eight-digit year-month-day string before
     * the main screen opens.
     */
    private void saveAndOpenMain(FunctionResponse response) {
        getAppBean().getDatabase().transactionSync(() -> saveItems(response));
        // SimpleDateFormat is built without a zone or locale, so the date follows the device
        // defaults.
        getStorage().setFunctionRestrictFetchedDate(new SimpleDateFormat("yyyyMMdd").format(new Date()));

        // Navigate to main screen with cleared back stack
        Intent intent = new Intent(requireContext(), MainActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK, which is why both flags are set.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Replaces all stored function data with the response: both function tables are emptied first,
     * then each group becomes a CategoryModel and each function in it a FunctionItem tagged with
     * the group's child_id. It is called from saveAndOpenMain inside transactionSync.
     */
    private void saveItems(FunctionResponse responses) {
        getAppBean().getDatabase().deleteFromFunctionsModel().execute();
        getAppBean().getDatabase().deleteFromFunctionItemModel().execute();

        var relationTable = getAppBean().getDatabase().relationOfFunctionItemModel();
        var relationFunctionsModel = getAppBean().getDatabase().relationOfFunctionsModel();

        // An empty items list leaves both tables empty after the deletes above.
        for (FunctionGroup response : responses.items) {
            CategoryModel categoryModel = new CategoryModel();
            categoryModel.bind(response);
            CategoryModel model = relationTable.upsert(categoryModel);

            relationTable.upsert(model);

            // A group with two functions inserts two rows that share the group's child id and each
            // carry their own name and level.
            for (FunctionDetail functionInfo : response.functions) {
                var functionItems = relationFunctionsModel.inserter();
                FunctionItem function = new FunctionItem();
                function.setChildId(response.child_id);
                function.setKey(functionInfo.function_name);
                function.setLevel(functionInfo.level);
                functionItems.execute(function);
            }
        }
    }

    /**
     * Signs out the child last picked through the context menu, which showChildContextMenu stored
     * in the binding. runWhenCreated is called before the request; success goes to handleSignOut,
     * failure to showError, and the last callback to refreshOnUi, the latter two both dismissing
     * progress.
     */
    private void signOut() {
        ChildRecord child = getBinding().getChildrenViewModel();
        // With no child stored in the binding nothing is sent.
        if (child == null) {
            return;
        }

        runWhenCreated();
        SignOutBody body = new SignOutBody();
        String token = child.getToken();
        // A stored child without a token makes checkNotNull throw before any request is made.
        Intrinsics.checkNotNull(token);
        body.token = token;
        ApiClient.Companion.signOut(
                body,
                response -> handleSignOut((SignOutResponse) response),
                e -> showError((Throwable) e),
                () -> refreshOnUi());
    }

    /**
     * Deletes the child row whose token matches the one returned in the response, clears the
     * function tables, then shows a dialog whose OK handler restarts the app at the splash screen.
     */
    private void handleSignOut(SignOutResponse response) {
        String token = response.token;
        Intrinsics.checkNotNull(token);
        getAppBean().getDatabase().deleteFromChildModel()
                .where(ChildModelTable.INSTANCE.tokenColumn, "=", token)
                .execute();
        // All function rows are dropped, not only this child's, so none remain for the other
        // children until they are fetched again.
        getAppBean().getDatabase().deleteFromFunctionsModel().execute();
        getAppBean().getDatabase().deleteFromFunctionItemModel().execute();
        AlertDialogHelper.create(
                getActivity(),
                null,
                getString(R.string.msg_sign_out_success_reload),
                getString(R.string.ok),
                null,
                null,
                true,
                () -> {
                    // The fragment may already be detached when OK is pressed, so each activity
                    // lookup is null-checked; splash is launched before the current activity is
                    // finished.
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        Intent intent = new Intent(activity, SplashActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                    Activity current = getActivity();
                    if (current != null) {
                        current.finish();
                    }
                    return Unit.INSTANCE;
                },
                null,
                null).show();
    }

    /**
     * Progress is dismissed first and the failure dialog is shown from its callback, with the
     * exception message as detail.
     */
    private void showError(Throwable e) {
        dismissProgress(() -> {
            showSendErrorDialog(R.string.msg_send_failed, e.getMessage(), false);
            return Unit.INSTANCE;
        });
    }

    private void refreshOnUi() {
        dismissProgress(() -> {
            refreshList();
            return Unit.INSTANCE;
        });
    }

    /**
     * Replaces the container with a ChildFormFragment carrying this fragment's zero flag and adds
     * the change to the back stack, so Back returns to this list. Returns true even without an
     * activity.
     */
    protected final boolean addChildrenFragment() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(
                            R.anim.fade_in,
                            R.anim.fade_out_and_shrink,
                            R.anim.fade_in_and_expand,
                            R.anim.fade_out)
                    .replace(R.id.container, ChildFormFragment.Companion.newBuilder().setZero(isZero()).build())
                    .addToBackStack(null)
                    .commit();
        }
        return true;
    }

    protected final void onAddChildClicked() {
        onSelectChildClick();
    }

    /**
     * Continues only when hosted by ChildrenActivity with a non-null app bean. With no stored
     * children it goes straight to loadFunctions; otherwise it requests details for all of them,
     * sending ids and tokens as comma-separated lists in the same order, so ids 3 and 7 become "3,
     * 7".
     */
    private void onSelectChildClick() {
        FragmentActivity activity = getActivity();
        AbsActivity childrenActivity = activity instanceof ChildrenActivity ? (ChildrenActivity) activity : null;
        if (childrenActivity == null) {
            return;
        }
        ChildCareApp app = childrenActivity.getBean();
        if (app == null) {
            return;
        }
        ChildModelSelect children = app.getDatabase().selectFromChildModel();
        if (children.isEmpty()) {
            loadFunctions();
            return;
        }
        // A limit of -1 means joinToString never truncates, so the "..." marker is never added.
        ApiClient.Companion.getChild(
                CollectionsKt.joinToString(children, ", ", "", "", -1, "...",
                        child -> String.valueOf(child.getChildId())),
                CollectionsKt.joinToString(children, ", ", "", "", -1, "...", child -> {
                    String token = child.getToken();
                    Intrinsics.checkNotNull(token);
                    return token;
                }),
                response -> saveChildNames(children, app, (ChildResponse) response),
                e -> AlertDialogHelper.create(
                        getActivity(),
                        null,
                        getString(R.string.msg_initialize_error),
                        getString(R.string.ok),
                        null,
                        null,
                        true,
                        null,
                        null,
                        null).show(),
                () -> loadFunctions());
    }

    /**
     * Copies name, nursery name and both URLs from each detail into the matching stored child. A
     * detail is applied only when exactly one stored child has its child_id; no match or duplicate
     * matches leave rows unchanged, and children missing from the response are not touched.
     */
    private static void saveChildNames(ChildModelSelect children, ChildCareApp app, ChildResponse response) {
        for (ChildDetail detail : response.items) {
            ArrayList<ChildRecord> target = new ArrayList<>();
            for (ChildRecord child : children) {
                if (child.getChildId() == detail.child_id) {
                    target.add(child);
                }
            }
            if (target.size() == 1) {
                ChildModelUpdate updater = app.getDatabase().updateChildModel();
                ChildRecord first = CollectionsKt.firstOrNull(target);
                Intrinsics.checkNotNull(first);
                // The update is keyed by the matched child's id, which equals detail.child_id.
                ChildModelUpdate update = updater.whereId(first.getChildId());
                update.setName(detail.child_name);
                update.setNurseryName(detail.nursery_name);
                update.setUrl1(detail.url1);
                update.setUrl2(detail.url2);
                update.execute();
            }
        }
    }

    /**
     * Fetches function settings for every stored child; success saves them and opens the main
     * screen, while failure only shows an error dialog and the screen stays.
     */
    private void loadFunctions() {
        ChildModelSelect children = getAppBean().getDatabase().selectFromChildModel();
        String childIds = CollectionsKt.joinToString(children, ", ", "", "", -1, "...",
                child -> String.valueOf(child.getChildId()));
        // Here a null token is not rejected; String.valueOf turns it into the text "null".
        String tokens = CollectionsKt.joinToString(children, ", ", "", "", -1, "...",
                child -> String.valueOf(child.getToken()));
        ApiClient.Companion.getFunction(
                childIds,
                tokens,
                response -> {
                    Intrinsics.checkNotNull(response);
                    saveAndOpenMain((FunctionResponse) response);
                },
                e -> AlertDialogHelper.create(
                        getActivity(),
                        null,
                        getString(R.string.msg_initialize_error),
                        getString(R.string.ok),
                        null,
                        null,
                        true,
                        null,
                        null,
                        null).show());
    }

    /**
     * Stores the pressed child in the binding so signOut can read it after the menu choice, then
     * opens the context menu registered in setUpViews.
     */
    protected final void showChildContextMenu(ChildRecord child) {
        getBinding().setChildrenViewModel(child);
        getBinding().childrenListView.showContextMenu();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_sign_out) {
            signOut();
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Sign-out is the only entry added, and its id is the one onContextItemSelected handles.
        menu.add(Menu.NONE, R.id.action_sign_out, Menu.NONE, R.string.sign_out_child);
    }

    @Override
    public void onPause() {
        // Saved before super.onPause so the scroll position outlives the list view; setUpViews
        // restores it.
        savedListState = getBinding().childrenListView.onSaveInstanceState();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The menu is added on every resume, and refreshList then shows any rows stored while this
        // screen was hidden.
        MenuHelper.addMenu(this, R.menu.fragment_children, item -> onAddItemSelected(item));

        setHostBackButtonVisible(!isZero());
        refreshList();
    }

    @Override
    public void setUpViews() {
        // Restore saved list state from arguments
        Bundle arguments = getArguments();
        // The argument is used only when no state was saved in onPause.
        if (savedListState == null) {
            savedListState = arguments != null ? arguments.getParcelable("state") : null;
        }

        TranslationHelpersKt.setFragmentTitleRes(this, R.string.child_setting);

        setHostBackButtonVisible(!isZero());
        // Uses whatever the adapter holds at this point; refreshList in onResume recomputes the
        // label and button from fresh data.
        int totalCount = getBinding().childrenListView.getCount();
        getBinding().labelText.setVisibility(totalCount == 0 ? View.GONE : View.VISIBLE);
        // In first setup the start button stays but is disabled until a child exists; otherwise it
        // is removed from the layout.
        if (this.isZero()) {
            getBinding().startButton.setEnabled(totalCount != 0);
        } else {
            getBinding().startButton.setVisibility(View.GONE);
        }

        registerForContextMenu(getBinding().childrenListView);
        ListAdapter adapter = getBinding().childrenListView.getAdapter();
        if (adapter instanceof ChildrenAdapter) {
            ((ChildrenAdapter) adapter).notifyDataSetChanged();
        }
        // Restore list scroll position
        Parcelable state = savedListState;
        if (state != null) {
            getBinding().childrenListView.onRestoreInstanceState(state);
        }

        getBinding().startButton.setOnClickListener(view -> onAddChildClicked());
        // Long-pressing a child row opens the sign-out menu; returning false for other rows leaves
        // the press unhandled.
        getBinding().childrenListView.setOnItemLongClickListener((parent, view, position, id) -> {
            Object item = parent.getItemAtPosition(position);
            ChildRecord child = item instanceof ChildRecord ? (ChildRecord) item : null;
            if (child != null) {
                showChildContextMenu(child);
                return true;
            }
            return false;
        });
    }

    /**
     * Collects the zero flag and list state and puts them under the "zero" and "state" argument
     * keys that isZero and setUpViews read back; equality and hashing go by both values.
     */
    public static final class Builder {
        private boolean zero;
        private Parcelable state;

        public Builder(boolean zero, Parcelable state) {
            this.zero = zero;
            this.state = state;
        }

        public final Builder setZero(boolean z) {
            this.zero = z;
            return this;
        }

        /**
         * Bit 1 of i replaces z with false and bit 2 replaces parcelable with null, so i = 3 gives
         * the all-default builder that Companion.builder returns.
         */
        public Builder(boolean z, Parcelable parcelable, int i, DefaultConstructorMarker defaultConstructorMarker) {
            this((i & 1) != 0 ? false : z, (i & 2) != 0 ? null : parcelable);
        }

        public final ChildrenFragment build() {
            ChildrenFragment fragment = new ChildrenFragment();
            Bundle args = new Bundle();
            args.putBoolean("zero", this.zero);
            args.putParcelable("state", this.state);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Builder)) {
                return false;
            }
            Builder other = (Builder) o;
            if (zero != other.zero) {
                return false;
            }
            return Intrinsics.areEqual(state, other.state);
        }

        @Override
        public int hashCode() {
            // With zero true and a null state the result is Boolean.hashCode(true) * 31 plus 0.
            int result = Boolean.hashCode(zero) * 31;
            Parcelable current = state;
            return result + (current == null ? 0 : current.hashCode());
        }

        @Override
        public String toString() {
            return "Builder(zero=" + zero + ", state=" + state + ")";
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Builder builder() {
            return new Builder(false, null, 3, null);
        }

        private Companion() {}
    }

    /**
     * A null field throws UninitializedPropertyAccessException naming storage, so the trailing
     * return is never reached.
     */
    public final AppSettings getStorage() {
        AppSettings result = this.storage;
        if (result != null) {
            return result;
        }
        Intrinsics.throwUninitializedPropertyAccessException("storage");
        return null;
    }

    /**
     * Missing arguments, or arguments without the key, read as false, meaning not first setup.
     */
    protected final boolean isZero() {
        Bundle arguments = getArguments();
        return arguments != null ? arguments.getBoolean("zero") : false;
    }
}
