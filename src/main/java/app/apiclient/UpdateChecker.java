/*
 * Watches application start events to run two server checks. One is a daily fetch of per-child
 * function restrictions. The other is an app-version check that runs only when the last recorded
 * version fetch is more than 30 minutes old. The first qualifying start only marks the observer as
 * started. Later starts fetch restrictions when children exist and today's fetch is not yet
 * recorded; otherwise they go straight to the version check. A changed restriction set is
 * rewritten in a transaction and opens an alert activity. No change, or a failed fetch, falls
 * through to the version check. A forced update with realVersion 146 or above also opens the
 * alert.
 */
package app.apiclient;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.childcare.data.AppDatabase;
import app.childcare.data.CategoryModel;
import app.childcare.data.CategoryModelDao;
import app.childcare.data.ChildRecord;
import app.childcare.data.FunctionItem;
import app.childcare.data.FunctionsInserter;
import app.prefs.AppSettings;

import jp.melnezo.app.ChildCareApp;
import jp.melnezo.app.view.activity.AlertActivity;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;

import model.AppVersionResponse;
import model.FunctionResponse;

import response.FunctionDetail;
import response.FunctionGroup;

import com.github.gfx.android.orma.Inserter;

public final class UpdateChecker implements LifecycleObserver {
    private Application application;
    /**
     * Stays false until the first start that happens while the splash is not showing. That start
     * only sets the flag, so the checks begin with the next start.
     */
    private boolean started;

    public UpdateChecker(Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        this.application = application;
    }

    private final void checkForUpdate() {
        // The failure handler does nothing, so the stored fetch time stays unchanged and the next
        // checkUpdateTime tries again.
        ApiClient.Companion.getVersion(response -> onVersionReceived(this, (AppVersionResponse) response), error -> onVersionFailed((Throwable) error));
    }

    private static final void onVersionReceived(UpdateChecker updateChecker, AppVersionResponse response) {
        Log.d("LifeCycleHandler", "update: " + response.forceUpdate);
        // Records the time and stops unless the server forces an update and realVersion is at
        // least 146. For example, forceUpdate true with realVersion 140 still just records the
        // time.
        if (!response.forceUpdate || response.realVersion < 146) {
            AppSettings storage = ChildCareApp.Companion.getShared().getStorage();
            // Uses the same minute-precision pattern that checkUpdateTime parses. If the patterns
            // differed, parsing would fall back to the current time and the version check would
            // stop firing.
            String format = new SimpleDateFormat("yyyyMMddHHmm").format(new Date());
            Intrinsics.checkNotNullExpressionValue(format, "format(...)");
            storage.setUpdateFetchedDate(format);
            return;
        }
        // The fetch time is not stored on this path, so the next checkUpdateTime still sees the
        // old time and checks again.
        Context context = updateChecker.application;
        Intent intent = new Intent(updateChecker.application, AlertActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from an Application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static final void onVersionFailed(Throwable th) {
    }

    private final void sendUpdateRequest() {
        List<ChildRecord> findAllSorted = DataQueries.queries.findAllSorted();
        // Ids and tokens are joined with ", " in the same order (name, then id), so their
        // positions line up. For example, children with ids 5 and 9 send "5, 9". A limit of -1
        // means no truncation, so the "..." marker never appears.
        ApiClient.Companion.getFunction(CollectionsKt.joinToString(findAllSorted, ", ", "", "", -1, "...", it -> childIdOf((ChildRecord) it)), CollectionsKt.joinToString(findAllSorted, ", ", "", "", -1, "...", it -> tokenOf((ChildRecord) it)), result -> onFunctionsReceived(this, (FunctionResponse) result), error -> onFunctionsFailed(this, (Throwable) error));
    }

    private static final CharSequence childIdOf(ChildRecord childModel) {
        Intrinsics.checkNotNullParameter(childModel, "it");
        return String.valueOf(childModel.getChildId());
    }

    private static final CharSequence tokenOf(ChildRecord childModel) {
        Intrinsics.checkNotNullParameter(childModel, "it");
        return String.valueOf(childModel.getToken());
    }

    private static final void onFunctionsReceived(UpdateChecker updateChecker, FunctionResponse response) {
        // Throws if the response is null, before any database work starts.
        Intrinsics.checkNotNull(response);
        updateChecker.syncFunctions(response);
    }

    private static final void onFunctionsFailed(UpdateChecker updateChecker, Throwable th) {
        // The restriction date is not stored on failure, so the next start retries the fetch. The
        // version check still runs now.
        Log.d("ERROR", "error");
        updateChecker.checkUpdateTime();
    }

    /**
     * Works on the app's database. The daily fetch date is stored whether or not anything changed.
     */
    private final void syncFunctions(FunctionResponse response) {
        AppDatabase database = ChildCareApp.Companion.getShared().getDatabase();
        BooleanRef functionsChanged = new BooleanRef();
        // The flag is set inside the block and read after transactionSync returns, once the block
        // has finished.
        database.transactionSync(() -> syncFunctionsInTransaction(response, functionsChanged, database));
        if (functionsChanged.element) {
            Context context = this.application;
            Intent intent = new Intent(this.application, AlertActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Unlike the forced-update alert, this one carries an alertType extra.
            intent.putExtra("alertType", AlertActivity.AlertType.FunctionRestriction.getValue());
            context.startActivity(intent);
        } else {
            // The version check runs only when the restrictions were unchanged.
            checkUpdateTime();
        }
        AppSettings storage = ChildCareApp.Companion.getShared().getStorage();
        // Day-precision date that onStart compares against, so after a sync, the restriction fetch
        // does not repeat until the date changes.
        String format = new SimpleDateFormat("yyyyMMdd").format(new Date());
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        storage.setFunctionRestrictFetchedDate(format);
    }

    /**
     * Each returned function is matched against stored items on key, child id and level.
     * functionsChanged ends true when a function has no stored match. It stays false when items
     * is empty or every item has an empty function list.
     */
    private static final void syncFunctionsInTransaction(FunctionResponse response, BooleanRef functionsChanged, AppDatabase appDatabase) {
        // Stored items are read once, before any deletion. Matching only checks server entries
        // against them, so stored entries the server no longer sends do not count as a change.
        Iterable functionItems = FunctionItem.Companion.findAll();
        ArrayList<FunctionGroup> items = response.items;
        // A missing or empty items list leaves the flag false, and nothing is rewritten.
        if (Objects.nonNull(items) && !items.isEmpty()) {
            Iterator it = items.iterator();
            itemLoop:
            while (it.hasNext()) {
                FunctionGroup item = (FunctionGroup) it.next();
                ArrayList<FunctionDetail> functions = item.functions;
                // An item with an empty or missing function list is skipped and does not affect the result.
                if (!Objects.nonNull(functions) || functions.isEmpty()) {
                    continue;
                }
                Iterator it2 = functions.iterator();
                while (it2.hasNext()) {
                    FunctionDetail function = (FunctionDetail) it2.next();
                    ArrayList arrayList3 = new ArrayList();
                    Iterator it3 = functionItems.iterator();
                    while (it3.hasNext()) {
                        Object next = it3.next();
                        FunctionItem functionItem = (FunctionItem) next;
                        // Example: a stored item with key "camera", child 5 and level 1 matches
                        // the server function "camera" at level 1 for child 5. At level 2 it would
                        // not match, and that counts as a change.
                        if (Intrinsics.areEqual(functionItem.getKey(), function.function_name) && functionItem.getChildId() == item.child_id && functionItem.getLevel() == function.level) {
                            arrayList3.add(next);
                        }
                    }
                    // The check stops at the first function that has no stored entry.
                    functionsChanged.element = arrayList3.isEmpty();
                    if (functionsChanged.element) {
                        break itemLoop;
                    }
                }
            }
        }
        // On a change, every stored function item and functions row is deleted and rebuilt from
        // the response. response.items is non-null here because the flag can only become true
        // while iterating it.
        if (functionsChanged.element) {
            appDatabase.deleteFromFunctionItemModel().execute();
            appDatabase.deleteFromFunctionsModel().execute();
            CategoryModelDao t = appDatabase.relationOfFunctionItemModel();
            Intrinsics.checkNotNullExpressionValue(t, "relationOfFunctionItemModel(...)");
            FunctionsInserter u = appDatabase.relationOfFunctionsModel();
            Intrinsics.checkNotNullExpressionValue(u, "relationOfFunctionsModel(...)");
            Iterator it4 = response.items.iterator();
            while (it4.hasNext()) {
                FunctionGroup item = (FunctionGroup) it4.next();
                CategoryModel categoryModel = new CategoryModel();
                categoryModel.bind(item);
                // Each group is bound into a CategoryModel and upserted, and the returned model is
                // upserted a second time.
                Object upserted = t.upsert(categoryModel);
                Intrinsics.checkNotNullExpressionValue(upserted, "upsert(...)");
                t.upsert((CategoryModel) upserted);
                // A group without a function list still gets its category row but no function
                // items.
                if (!Objects.nonNull(item.functions)) {
                    continue;
                }
                Iterator it5 = item.functions.iterator();
                while (it5.hasNext()) {
                    FunctionDetail function = (FunctionDetail) it5.next();
                    Inserter<FunctionItem> y = u.inserter();
                    FunctionItem functionItem2 = new FunctionItem();
                    // Each function is stored with its group's child id, key and level, which are
                    // the three fields the next sync matches on.
                    functionItem2.setChildId((long) item.child_id);
                    functionItem2.setKey(function.function_name);
                    functionItem2.setLevel(function.level);
                    y.execute(functionItem2);
                }
            }
        }
    }

    private final void checkUpdateTime() {
        Calendar calendar;
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm");
        try {
            Calendar instance = Calendar.getInstance();
            // Parses the minute-precision time stored by onVersionReceived. A missing or
            // unparsable value falls back to the current time, which stops the check below from
            // running.
            instance.setTime(dateFormat.parse(ChildCareApp.Companion.getShared().getStorage().getUpdateFetchedDate()));
            calendar = instance;
        } catch (Exception unused) {
            calendar = Calendar.getInstance();
        }
        Calendar instance2 = Calendar.getInstance();
        // Field 12 is Calendar.MINUTE, so this is 30 minutes ago. Example: a last fetch at 10:00
        // with the time now 10:45 gives a threshold of 10:15; 10:00 is before it, so the check
        // runs. At 10:20 the threshold would be 9:50, and the check would not run.
        instance2.add(12, -30);
        // The check also needs at least one stored child.
        if (!DataQueries.queries.findAllSorted().isEmpty() && calendar.before(instance2)) {
            Log.d("LifeCycleHandler", "update check");
            checkForUpdate();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        Log.d("LifeCycleHandler", "■■■■■ON_START");
        // While the splash flag is set, nothing runs and started stays unchanged.
        if (!ChildCareApp.Companion.getShared().getStorage().getSplashShowing()) {
            if (!this.started) {
                this.started = true;
                return;
            }
            String format = new SimpleDateFormat("yyyyMMdd").format(new Date());
            // Restrictions are fetched only when children exist and today's date differs from the
            // last recorded fetch. Otherwise only the version check is considered.
            if (DataQueries.queries.findAllSorted().isEmpty() || Intrinsics.areEqual((Object) format, (Object) ChildCareApp.Companion.getShared().getStorage().getFunctionRestrictFetchedDate())) {
                checkUpdateTime();
            } else {
                sendUpdateRequest();
            }
        }
    }
}
