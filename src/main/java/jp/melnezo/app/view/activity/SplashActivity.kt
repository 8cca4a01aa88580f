/*
 * Runs the app's startup sequence. Once the FCM token task completes it waits, fetches remote
 * version info and may show a force-update dialog. It then syncs device registration, message and
 * attendance categories, child details and function lists from ApiClient into the local database,
 * and finally opens the terms, children-setup or main screen. Control passes through chained
 * success and error callbacks, and every API error ends in showInitializeError, which either
 * continues with stored data or offers a retry button. The steps share bean.storage fields (device
 * token, appVersion, splashShowing, fetch dates) and the database tables, and they record progress
 * flags on this activity's intent.
 */
package jp.melnezo.app.view.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.AndroidEntryPoint
import app.dialog.ConfirmDialogFragment
import app.apiclient.ApiClient
import app.apiclient.DataQueries
import app.apiclient.PlayServicesUtil
import app.apiclient.TermsChecker
import jp.melnezo.app.ChildCareApp
import jp.melnezo.app.R
import jp.melnezo.app.common.utils.translated.TranslateUtils
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import app.childcare.data.AttendanceCategoryReasonTable
import app.childcare.data.CategoryModel
import app.childcare.data.CategoryModel2
import app.childcare.data.ChildLink
import app.childcare.data.ChildModelSelect
import app.childcare.data.FunctionItem
import app.childcare.data.LeaveReason
import app.childcare.data.ReasonCategory
import model.AppVersionResponse
import model.AttendanceClassResponse
import model.ChildResponse
import model.DeliveryClassResponse
import model.DeviceRegisterResponse
import model.FunctionResponse
import t9.DeviceBody

@AndroidEntryPoint
@SuppressLint("Registered", "CustomSplashScreen")
open class SplashActivity : Hilt_SplashActivity<SplashActivityBinding>(SplashActivityBinding::inflate) {


    override fun initBinding(binding: ViewDataBinding) {
        super.initBinding(binding)
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED; the grant map goes to onPermissionResult.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { grants ->
            onPermissionResult(grants)
        }

    //region アプリ
    protected fun begin(view: View? = null) {
        // onStartClicked and the FCM callback both call begin without a view, so they wait 3000 ms
        // before the splash content starts.
        val delay = if (view != null) 0L else 3000L
        binding.root.postDelayed({ showSplashContent() }, delay)
    }

    private fun showSplashContent() {
        binding.progressBar.visibility = View.VISIBLE
        fetchRemoteVersion()
        return
    }

    private fun fetchRemoteVersion() {
        // Stays true for the whole flow; only launchNextScreen resets it, after it has started the
        // next screen.
        bean.storage.splashShowing = true
        // The callbacks cast their arguments, so a response or error of another type throws
        // ClassCastException inside the callback.
        ApiClient.getVersion(
            onSuccess = { info -> applyVersionInfo(info as AppVersionResponse) },
            onError = { throwable -> onVersionCheckError(throwable as Throwable) }
        )
        return
    }

    private fun applyVersionInfo(info: AppVersionResponse) {
        val forceUpdate = info.forceUpdate
        val latestVersion = info.realVersion >= 146
        // Both conditions must hold. A forced update with realVersion 145 takes the normal path,
        // as does realVersion 150 without forceUpdate.
        if (forceUpdate && latestVersion) {
            // On the forced path a fixed constant is stored rather than the current time.
            bean.storage.updateFetchedDate = "202001010000"
            showForceUpdateDialog()
        } else {
            // Timestamp of the current local time as 12 digits: year, month, day, hour, minute.
            val fetchedAt = SimpleDateFormat("yyyyMMddHHmm").format(Date())
            bean.storage.updateFetchedDate = fetchedAt
            checkAppVersion()
        }
        return

    }

    private fun onVersionCheckError(throwable: Throwable) {
        intent.putExtra("check app version", true)
        showInitializeError()
        return
    }

    private fun checkLocalDataThenProceed() {
        // Both tables must be non-empty; only then is appVersion set to 146, which lets later
        // starts skip registerDevice. With no children yet (a fresh install) the next screen is the
        // terms or the children setup.
        val hasChildren = bean.database.selectFromChildModel().count() > 0
        if (hasChildren && bean.database.selectFromFunctionItemModel().count() > 0) {
            bean.storage.appVersion = 146
            launchNextScreen()
            return
        } else {
            // Children with no function items counts as a failed setup; no children at all goes
            // straight on to terms or children setup.
            if (hasChildren) showInitializeError() else launchNextScreen()
            return
        }
    }

    private fun launchNextScreen() {
        lifecycleScope.launch {
            // If initTranslations returns false, no screen is started and finish is not called, so
            // the splash stays with its progress bar visible.
            val ready = TranslateUtils.getInstance().initTranslations(this@SplashActivity)
            if (ready) {
                if (!bean.storage.agreed) {
                    startActivity(Intent(this@SplashActivity, TermsActivity::class.java))
                } else if (DataQueries.queries.findAllSorted().isEmpty()) {
                    startActivity(Intent(this@SplashActivity, ChildrenActivity::class.java).apply {
                        putExtra("zero", true)
                    })
                } else {
                    startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                }
                bean.storage.splashShowing = false
                finish()
            }
        }
        return
    }

    private fun showInitializeError() {
        binding.progressBar.visibility = View.INVISIBLE
        // Continues to the next screen with cached data when children and function rows already
        // exist; only when either is missing does it block with the dialog.
        if (DataQueries.queries.findAllSorted().isEmpty() || bean.database.selectFromFunctionsModel().isEmpty()) {
            intent.putExtra("error", true)
            TermsChecker.check(this)
            val dialogBuilder = ConfirmDialogFragment.Builder(null, null, null, null)
            val message = getString(R.string.msg_initialize_error)
            dialogBuilder.setMessage(message).build().show(supportFragmentManager, null)
            // The begin button is the retry path: onStartClicked restarts the whole flow from
            // begin.
            binding.beginButton.visibility = View.VISIBLE
        } else {
            launchNextScreen()
        }
        return
    }

    private fun showForceUpdateDialog() {
        intent.putExtra("force update", true)
        binding.progressBar.visibility = View.INVISIBLE
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.msg_force_update_title)
        builder.setMessage(R.string.msg_force_update)
        builder.setCancelable(false)
        // The positive listener is set after show() because getButton returns the button only once
        // the dialog is shown. Replacing the listener there skips the builder's auto-dismiss, so
        // the dialog stays open after the store page is opened.
        builder.setPositiveButton(R.string.update, null)
        builder.setNegativeButton(R.string.later) { dialog, _ -> onForceUpdateCancel(dialog) }
        val dialog = builder.create()
        dialog.show()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setOnClickListener { view -> onForceUpdateConfirm(view) }
        return
    }

    /**
     * Choosing "later" cancels the dialog and continues the normal sync as if no update were
     * forced.
     */
    private fun onForceUpdateCancel(dialog: DialogInterface) {
        dialog.cancel()
        checkAppVersion()
        return
    }

    private fun onForceUpdateConfirm(view: View) {
        PlayServicesUtil.helper.openStorePage(this)
        return
    }

    private fun checkAppVersion() {
        intent.putExtra("check app version", true)
        // No device token means registration comes first. With a token, appVersion other than 146
        // means the categories are fetched again. Otherwise only children and functions are
        // refreshed.
        if (TextUtils.isEmpty(bean.storage.deviceToken)) {
            loadDeviceSettings()
        } else if (ChildCareApp.shared.storage.appVersion != 146) {
            registerDevice()
        } else if (!TextUtils.isEmpty(bean.storage.deviceToken)) {
            loadChildrenAndFunctions()
        } else {
            checkLocalDataThenProceed()
        }
        return
    }
    //endregion

    private fun loadChildrenAndFunctions() {
        val selections = bean.database.selectFromChildModel()
        // With no stored children no child request is made; loadFunctionList then also finds none
        // and moves to checkLocalDataThenProceed.
        if (selections.isEmpty()) {
            loadFunctionList()
        } else {
            ApiClient.getChild(
                selections.joinToString { it.childId.toString() },
                selections.joinToString { it.token!! },
                onSuccess = { response -> linkChildrenToNurseries(selections, response as ChildResponse) },
                onError = { onChildrenError() },
                onComplete = { loadFunctionList() }
            )
        }
        return
    }

    private fun onChildrenError() {
        intent.putExtra("child check", true)
        showInitializeError()
        return
    }

    private fun linkChildrenToNurseries(
        selections: ChildModelSelect,
        response: ChildResponse
    ) {
        for (child in response.items) {
            // Each response child is matched against the local rows by childId. Only an exact
            // single match is updated; zero or several matches are skipped, and response children
            // that are not stored locally are never added.
            val matches = selections.filter { it.childId == child.child_id }
            when (matches.size) {
                1 -> bean.database.updateChildModel().whereId(matches.firstOrNull()!!.childId)
                    .setName(child.child_name)
                    .setNurseryName(child.nursery_name)
                    .setUrl1(child.url1)
                    .setUrl2(child.url2)
                    .execute()
            }
        }
        return
    }

    private fun loadFunctionList() {
        val children = bean.database.selectFromChildModel()
        if (children.isEmpty()) {
            checkLocalDataThenProceed()
        } else {
            ApiClient.getFunction(
                children.joinToString { it.childId.toString() },
                children.joinToString { it.token.toString() },
                onSuccess = { response -> storeFunctionList(response as FunctionResponse) },
                onError = { onFunctionListError() }
            )
        }
        return
    }

    private fun onFunctionListError() {
        intent.putExtra("get function list", true)
        showInitializeError()
        return
    }

    private fun onPermissionResult(grants: Map<String, Boolean>) {
        val entries = grants.entries
        if (entries.isEmpty()) {
            return
        }
        // Walks the results up to the first denied permission; the outcome is not used.
        val iterator = entries.iterator()
        while (iterator.hasNext() && iterator.next().value) {
        }
        return
    }

    /**
     * Fetches message categories; on success they are stored and the flow moves on to attendance
     * categories, so this step always runs before loadAttendanceCategories.
     */
    private fun registerDevice() {
        intent.putExtra("register device", true)
        ApiClient.getMessageCategory(
            onSuccess = { response -> saveMessageCategories(response as DeliveryClassResponse) },
            onError = { onRegisterDeviceError() }
        )
        return
    }

    private fun onRegisterDeviceError() {
        intent.putExtra("save complete for message category", true)
        showInitializeError()
        return
    }

    private fun saveMessageCategories(response: DeliveryClassResponse) {
        // The prune and the upserts run in one transaction, and the next request starts only after
        // it returns.
        bean.database.transactionSync {
            storeMessageRelations(response)
        }
        intent.putExtra("save complete for message category", true)
        loadAttendanceCategories()
        return
    }

    private fun loadAttendanceCategories() {
        ApiClient.getAttendanceCategory(
            onSuccess = { response -> saveAttendanceCategories(response as AttendanceClassResponse) },
            onError = { throwable -> onAttendanceCategoryError(throwable as Throwable) }
        )
        return
    }

    private fun saveAttendanceCategories(response: AttendanceClassResponse) {
        storeAttendanceCategories(response)
        return
    }

    private fun onAttendanceCategoryError(throwable: Throwable) {
        intent.putExtra("save complete for attendance category", true)
        showInitializeError()
        return
    }

    private fun loadDeviceSettings() {
        // Sends an empty DeviceBody. The token is saved on success, and onComplete then picks the
        // next step from the stored appVersion.
        ApiClient.registerDevice(
            DeviceBody(),
            onSuccess = { response -> saveDeviceToken(response as DeviceRegisterResponse) },
            onError = { throwable -> onLoadDeviceSettingsError(throwable as Throwable) },
            onComplete = { routeAfterLoad() }
        )
        return
    }

    private fun onLoadDeviceSettingsError(throwable: Throwable) {
        intent.putExtra("register device", true)
        showInitializeError()
        return
    }

    private fun routeAfterLoad() {
        // The == 0 test is covered by != 146; any value other than 146 re-fetches the categories.
        if (bean.storage.appVersion == 0 || bean.storage.appVersion != 146) {
            registerDevice()
        } else {
            loadChildrenAndFunctions()
        }
        return
    }

    private fun saveDeviceToken(response: DeviceRegisterResponse) {
        // A null token is stored as "", which checkAppVersion treats like a missing token on the
        // next start.
        bean.storage.deviceToken = response.deviceToken ?: ""
        return
    }

    private fun storeAttendanceCategories(response: AttendanceClassResponse) {
        bean.database.transactionSync {
            storeAttendanceRelations(
                response
            )
        }
        intent.putExtra("save complete for attendance category", true)
        // Without stored children there are no function lists to request, so the flow goes
        // straight to the local-data check.
        if (DataQueries.queries.findAllSorted().isEmpty()) {
            checkLocalDataThenProceed()
        } else {
            loadFunctionList()
        }
        return
    }

    private fun storeAttendanceRelations(response: AttendanceClassResponse) {
        // Categories missing from the response are removed. Reasons are kept only if some category
        // in the response still lists them.
        bean.database.deleteFromAttendanceCategoryModel().idNotIn(response.items.map { it.id }).execute()
        bean.database.deleteFromReasonModel()
            .idNotIn(response.items.flatMap { item -> item.reasons.map { it.reasonId } }).execute()
        val categoriesQuery = bean.database.relationOfAttendanceCategoryModel()
        val reasonsQuery = bean.database.relationOfReasonModel()
        val links = bean.database.relationOfAttendanceCategoryReasonModel()

        response.items.forEach { attendanceCategory ->
            val category = ReasonCategory()
            category.bind(attendanceCategory)
            val savedCategory = categoriesQuery.upsert(category) as ReasonCategory
            val table = AttendanceCategoryReasonTable.INSTANCE
            // Removes this category's link rows for reasons it no longer lists. The ids are passed
            // as one comma-joined argument; reasons 4 and 9 give "4,9".
            bean.database.deleteFromAttendanceCategoryReasonModel()
                .where(table.categoryColumn, "=", savedCategory.id)
                .where(
                    "${table.reasonColumn.name} not in (?)",
                    attendanceCategory.reasons.map { it.reasonId }.joinToString(",")
                )
                .execute()

            attendanceCategory.reasons.forEach { reason ->
                val leaveReason = LeaveReason()
                leaveReason.bind(reason)
                val savedReason = reasonsQuery.upsert(leaveReason) as LeaveReason
                // An existing link for this category and reason is reused rather than a new
                // ChildLink added, so repeated syncs do not duplicate links.
                val link = bean.database.selectFromAttendanceCategoryReasonModel()
                    .where(table.categoryColumn, "=", savedCategory.id)
                    .where(table.reasonColumn, "=", savedReason.id).valueOrNull()
                    ?: ChildLink()
                link.setChild(savedCategory)
                link.setNursery(savedReason)
                links.upsert(link)
            }
        }
        return
    }

    private fun storeFunctionList(response: FunctionResponse) {
        bean.database.transactionSync {
            storeFunctionRelations(response)
        }
        intent.putExtra("get function list", true)
        // Only the day is kept, as 8 digits, unlike the 12-digit updateFetchedDate.
        val todayKey = SimpleDateFormat("yyyyMMdd").format(Date())
        ChildCareApp.shared.storage.functionRestrictFetchedDate = todayKey
        checkLocalDataThenProceed()
        return
    }

    private fun storeFunctionRelations(response: FunctionResponse) {
        // Both function tables are cleared and rebuilt from the response, not pruned by id as the
        // category tables are. checkLocalDataThenProceed counts the FunctionItemModel rows written
        // here.
        bean.database.deleteFromFunctionItemModel().execute()
        bean.database.deleteFromFunctionsModel().execute()
        val categoriesQuery = bean.database.relationOfFunctionItemModel()
        val functionsQuery = bean.database.relationOfFunctionsModel()

        response.items.forEach { sourceCategory ->
            val category = CategoryModel()
            category.bind(sourceCategory)
            val savedCategory = categoriesQuery.upsert(category)
            categoriesQuery.upsert(savedCategory as CategoryModel)
            sourceCategory.functions.forEach { sourceFunction ->
                val inserter = functionsQuery.inserter()
                // Each function row takes its child id from the enclosing category, so functions
                // are stored per child.
                val function = FunctionItem().apply {
                    setChildId(sourceCategory.child_id)
                    setKey(sourceFunction.function_name)
                    setLevel(sourceFunction.level)
                }
                inserter.execute(function)
            }
        }
        return
    }

    private fun storeMessageRelations(response: DeliveryClassResponse) {
        // Prunes message categories missing from the response, then upserts the rest; no other
        // tables are touched.
        bean.database.deleteFromMessageCategoryModel().idNotIn(response.items.map { it.id }).execute()
        val categoriesQuery = bean.database.relationOfMessageCategoryModel()
        response.items.forEach { sourceCategory ->
            val category = CategoryModel2()
            category.bind(sourceCategory)
            categoriesQuery.upsert(category)
        }
        return
    }

    private fun onStartClicked(view: View) {
        // Calls begin without a view, so a retry also waits 3000 ms.
        begin()
        return
    }

    override fun setupContent(b: Bundle?) {
        super.setupContent(b)
        binding.beginButton.setOnClickListener { view -> onStartClicked(view) }
        return
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        TranslateUtils.getInstance().saveLanguage(this)
        // The update check runs in parallel with the splash flow, and its result is discarded by
        // the empty callback.
        checkForAppUpdate {  }

        PlayServicesUtil.helper.showPlayServicesError(this)
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU); older
        // versions skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionLauncher.launch(arrayOf("android.permission.POST_NOTIFICATIONS"))
        }

        // The splash flow starts once the FCM token task completes; a failed task stores no token,
        // and a null result throws at the !!.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val token = task.result
                bean.storage.setFcmToken(token!!)
            }
            begin()
        }
        return
    }

    override fun onDestroy() {
        super.onDestroy()
        return
    }

    override fun onResume() {
        super.onResume()
        // Repeated on every resume, so a Play services problem fixed or raised while the app was
        // in the background is checked again.
        PlayServicesUtil.helper.showPlayServicesError(this)
        return
    }

    private fun checkForAppUpdate(onComplete: (Boolean) -> Unit) {
        val appUpdateManager = AppUpdateManagerFactory.create(this)
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            val isUpdateAvailable =
                appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE

            // True only for UPDATE_AVAILABLE; any other availability state, or a failed task,
            // reports false.
            onComplete.invoke(isUpdateAvailable)
        }.addOnFailureListener { exception ->
            Log.e("AppUpdate", "Error checking for update", exception)
            onComplete.invoke(false)
        }
    }
}
