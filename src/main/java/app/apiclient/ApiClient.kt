/*
 * Wraps the app's REST calls behind callback-style static methods. Each public method gathers
 * device credentials from ChildCareApp.shared.storage and, where needed, child ids and tokens from
 * DataQueries, builds an RxJava Single from one of four Retrofit services, and hands it to
 * subscribeRequest. subscribeRequest runs the call on the io scheduler and delivers results on the
 * main thread. It keys each in-flight Subscription by a tag in pendingRequests, so a second call
 * with the same tag is dropped while the first runs. handleResponse turns each outcome into
 * onSuccess followed by onComplete, or into one onError carrying the server's detail text. init
 * must run before any request or date parsing, because it stores the Context and builds the
 * services.
 */
package app.apiclient

import android.content.Context
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.io.IOException
import java.lang.ref.WeakReference
import java.lang.reflect.Type
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import jp.melnezo.app.ChildCareApp
import jp.melnezo.app.R
import jp.melnezo.app.common.network.body.ContactSendBody
import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import rx.Single
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action0
import rx.functions.Action1
import rx.schedulers.Schedulers
import app.api.BytesConverterFactory
import app.api.ChildcareService
import app.api.DeviceApiDefaults
import t9.AttendanceMessageBody
import t9.DeviceBody
import t9.SignInBody
import t9.SignOutBody
import model.ErrorBody
import model.AppVersionResponse
import model.AttendanceClassResponse
import model.ChildResponse
import model.DeviceRegisterResponse
import model.FunctionResponse
import app.childcare.data.AttendanceChildTable
import app.childcare.data.ChildRecord
import app.childcare.data.FunctionItem

/**
 * Declared abstract and never instantiated here; every member lives in the companion object and is
 * called as ApiClient.name.
 */
abstract class ApiClient {
    companion object {
        /**
         * Used by onErrorReturn so that a transport failure, such as a timeout or IOException,
         * becomes a null response instead of an Rx error; handleResponse then reports that null
         * through onError.
         */
        private fun logErrorAndReturnNull(e: Throwable): retrofit2.Response<*>? {
            e.printStackTrace()
            return null
        }

        /**
         * Maps one Retrofit response onto the three callbacks. A null response gives onError. A
         * 2xx response gives onSuccess with the whole Response and then onComplete. Anything else
         * gives onError with an IllegalStateException. An exception thrown by any callback is
         * caught and printed here, so it never reaches the Rx subscriber.
         */
        private fun handleResponse(onError: Action1<Any?>, onSuccess: Action1<Any?>, onComplete: Action0, response: retrofit2.Response<*>?) {
            // Holds the message for the IllegalStateException; it keeps its initial value unless
            // the error body parses and carries a detail.
            var s: String? = ""
            try {
                if (response == null) {
                    onError.call(IllegalStateException(s))
                } else if (response.isSuccessful) {
                    onSuccess.call(response)
                    onComplete.call()
                } else {
                    try {
                        val gson = Gson()
                        // string() reads the error body stream, which OkHttp allows only once. If
                        // the body is absent or empty, fromJson returns null, and the .detail
                        // access throws into the empty catch below, which leaves s unchanged.
                        // Example: a 400 with {"detail":"expired"} yields an exception whose
                        // message is expired.
                        val errorBody = response.errorBody()?.string()
                        val errorBodyJson = gson.fromJson(errorBody, ErrorBody::class.java)
                        s = errorBodyJson.detail

                    } catch (e: Exception) {
                    }

                    // Runs even when the body could not be parsed, so every non-2xx response
                    // reaches onError exactly once.
                    onError.call(IllegalStateException(s))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Gson date hook for the v1 JSON converter. It needs init to have stored a Context that is
         * still alive; otherwise the lateinit read or the !! throws. A new SimpleDateFormat is
         * built on each call, so no formatter instance is shared between the threads that parse
         * responses.
         */
        private fun parseServerDate(
            json: JsonElement,
            type: Type,
            deserializationContext: JsonDeserializationContext
        ): Date? {
            val weakContext = ApiClient.weakContext
            val context = weakContext.get()!!
            // The pattern comes from a string resource and is parsed in Locale.US. An
            // unparsable value becomes a null Date instead of failing the whole response.
            val dateFormat: DateFormat = SimpleDateFormat(context.getString(R.string.server_datetime_format), Locale.US)
            return try {
                dateFormat.parse(json.asString)
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Date hook for the v2 JSON converter. It reads the same format string and, like
         * parseServerDate, returns null for a value that does not parse. A bad date therefore
         * leaves only that field null, and the rest of the object still loads.
         */
        private fun parseServerDateLenient(
            json: JsonElement,
            type: Type,
            deserializationContext: JsonDeserializationContext
        ): Date? {
            val weakContext = ApiClient.weakContext
            val context = weakContext.get()!!
            val dateFormat: DateFormat = SimpleDateFormat(context.getString(R.string.server_datetime_format), Locale.US)
            try {
                return dateFormat.parse(json.asString)
            } catch (e: Exception) {
            }
            return null
        }

        /**
         * Unwraps the Response so the caller's onSuccess receives only the parsed body: a model
         * object for the JSON services, or a ByteArray for the byte services.
         */
        private fun deliverResponse(onSuccess: Action1<Any?>?, response: retrofit2.Response<*>) {
            onSuccess?.call(response.body())
        }

        /**
         * Error path from handleResponse. The tag is freed before onError runs, so the callback
         * may start the same request again.
         */
        private fun removeAndNotifyError(
            tag: String,
            onError: Action1<Any?>?,
            e: Throwable
        ) {
            // remove returns the stored Subscription or null; calling unsubscribe on an already
            // finished Single has no further effect.
            ApiClient.pendingRequests.remove(tag)?.unsubscribe()
            onError?.call(e)
        }

        /**
         * Receives the unwrapped body from deliverResponse, already cast to Void?, and forwards it
         * unchanged to the caller after the local DataQueries lookup.
         */
        private fun onDeleteSuccess(childId: Int, onSuccess: Action1<Any?>?, result: Void?) {
            DataQueries.queries.countById(childId.toLong())
            onSuccess?.call(result)
        }

        /**
         * End of the success path. handleResponse calls this after onSuccess, so the tag is
         * released only once the caller has seen the body. Callers that passed a null onComplete
         * still get their tag released.
         */
        private fun removeAndComplete(tag: String, onComplete: Action0?) {
            ApiClient.pendingRequests.remove(tag)?.unsubscribe()
            onComplete?.call()
        }

        /**
         * Shared entry for every tagged request. A null Single reports a RuntimeException at once
         * and stores nothing. While a Subscription with the same tag is in pendingRequests, a new
         * call returns without invoking any callback, so callers must not wait on a callback for a
         * dropped duplicate. Example: two taps on child 5's payment list both use the tag
         * payment_list5. The second is ignored until the first succeeds or fails, while child 6's
         * payment_list6 runs alongside.
         */
        private fun subscribeRequest(
            tag: String,
            single: Single<*>?,
            onSuccess: Action1<Any?>?,
            onError: Action1<Any?>?,
            onComplete: Action0?
        ) {
            if (single == null) {
                onError?.call(RuntimeException("Apis is null."))
                return
            }
            // a request with the same tag is still running
            if (ApiClient.pendingRequests[tag] != null) return
            // The three wrappers bind the tag, so the outcome in handleResponse also clears
            // pendingRequests. The success wrapper unwraps the body; the error and complete
            // wrappers remove the tag first.
            val successHandler = Action1<Any?> { deliverResponse(onSuccess, it as retrofit2.Response<*>) }
            val errorHandler = Action1<Any?> { removeAndNotifyError(tag, onError, it as Throwable) }
            val completeHandler = Action0 { removeAndComplete(tag, onComplete) }
            // subscribeOn moves the HTTP call to the io pool, and observeOn brings results to the
            // main thread. handleResponse, the wrappers and the pendingRequests removals all run
            // there.
            @Suppress("UNCHECKED_CAST")
            val subscription = (single as Single<Any?>).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // A request that gets no response reaches handleResponse as null: one onError.
                .onErrorReturn { logErrorAndReturnNull(it) }
                .subscribe { handleResponse(errorHandler, successHandler, completeHandler, it as retrofit2.Response<*>?) }
            // Stored after subscribing. This entry is what blocks later calls with the same tag
            // until a wrapper removes it.
            pendingRequests[tag] = subscription
        }

        /**
         * Looks up the attendance child row by id. When no row matches, the request still goes out
         * with attendance id 0 and an empty child token instead of failing locally. The attendance
         * id is narrowed to Int with toInt.
         */
        fun deleteAttendanceChild(
            childId: Int,
            onSuccess: Action1<Any?>?,
            onError: Action1<Any?>?,
            onComplete: Action0?
        ) {
            val child = DataQueries.queries.findFilteredRow(AttendanceChildTable.INSTANCE.idColumn, "=", childId)


            var singleSignout = ApiClient.api.deleteAttendanceMessage(child?.attendance?.id?.toInt() ?: 0, ChildCareApp.shared.storage.deviceToken, ChildCareApp.shared.storage.secureToken, ChildCareApp.shared.storage.os, child?.child?.token ?: "")
            // The success wrapper casts the unwrapped body to Void? before onDeleteSuccess
            // forwards it.
            subscribeRequest("delete_Attendance_Child", singleSignout, Action1<Any?> { onDeleteSuccess(childId, onSuccess, it as Void?) }, onError, onComplete)
        }

        /**
         * Sends the delete for the given date through the v2 JSON service; a child with no token
         * is sent with an empty token string. All calls share the tag delete_draft, so only one
         * runs at a time, whichever child it is for.
         */
        fun deleteDraft(
            child: ChildRecord,
            dateStr: String,
            onSuccess: Action1<Any?>?,
            onError: Action1<Any?>?,
            onComplete: Action0?
        ) {
            val id = child.childId
            val token = child.token ?: ""

            subscribeRequest("delete_draft", ApiClient.V2api.deleteContact(
                    dateStr,
                    ChildCareApp.shared.storage.deviceToken,
                    ChildCareApp.shared.storage.secureToken,
                    ChildCareApp.shared.storage.os,
                    id,
                    token
                ),
                onSuccess,
                onError,
                onComplete
            )
        }

        /**
         * Sends only the device credentials and a fixed argument, and reads nothing from
         * DataQueries.
         */
        fun getVersion(onSuccess: Action1<Any?>?, onError: Action1<Any?>?) {
            subscribeRequest("version", ApiClient.api.getAppVersion(ChildCareApp.shared.storage.deviceToken, ChildCareApp.shared.storage.secureToken, ChildCareApp.shared.storage.os, "146"), onSuccess, onError, null)
        }

        /**
         * Picks the child from findAllSorted with first, which throws NoSuchElementException for
         * an unknown id; child.token!! throws when the token is null. Both throw in the caller's
         * thread before any request starts, so no callback runs.
         */
        fun getAttendanceDescend(
            childId: Long,
            dateStr: String,
            onSuccess: Action1<Any?>?,
            onError: Action1<Any?>?,
            onComplete: Action0?
        ) {
            val child = DataQueries.queries.findAllSorted().first { it.childId == childId }

            subscribeRequest("attendance_descend_lst$childId", ApiClient.api.getAttendanceRecord(dateStr, ChildCareApp.shared.storage.deviceToken, ChildCareApp.shared.storage.secureToken, ChildCareApp.shared.storage.os, childId.toString(), child.token!!), onSuccess, onError, onComplete)
        }

        fun getAttendanceCategory(onSuccess: Action1<Any?>?, onError: Action1<Any?>?) {
            subscribeRequest("attendance_category", ApiClient.api.getAttendanceMessageClasses(ChildCareApp.shared.storage.deviceToken, ChildCareApp.shared.storage.secureToken, ChildCareApp.shared.storage.os), onSuccess, onError, null)
        }

        /**
         * Sends only the children that findFunctionsFor returns for the attendance_message key at
         * Graduate level. Ids and tokens are joined with commas in the same order, so position n
         * of one string pairs with position n of the other. For example, children 7 and 9 with
         * tokens a and b become 7,9 and a,b. A null token in any selected child throws before the
         * request starts.
         */
        fun getAttendanceList(
            offset: String,
            limit: String,
            onSuccess: Action1<Any?>?,
            onError: Action1<Any?>?,
            onComplete: Action0?
        ) {
            val childList = DataQueries.queries.findAllSorted().let { functionItems.findFunctionsFor(it, FunctionItem.Key.attendance_message, FunctionItem.Level.Graduate) }

            subscribeRequest("attendance_list", ApiClient.api.getAttendanceMessages(ChildCareApp.shared.storage.deviceToken, ChildCareApp.shared.storage.secureToken, ChildCareApp.shared.storage.os, childList.joinToString(",") { it.childId.toString() }, childList.joinToString(",") { it.token!! }, offset, limit), onSuccess, onError, onComplete)
        }

        /**
         * Unlike the list calls, this sends every stored child, with no filtering by function.
         */
        fun getBadge(onSuccess: Action1<Any?>?, onError: Action1<Any?>?, onComplete: Action0?) {
            val list2 = DataQueries.queries.findAllSorted()

            subscribeRequest("badge", ApiClient.api.getUnread(ChildCareApp.shared.storage.deviceToken, ChildCareApp.shared.storage.secureToken, ChildCareApp.shared.storage.os, list2.joinToString(",") { it.childId.toString() }, list2.joinToString(",") { it.token!! }), onSuccess, onError, onComplete)
        }

        /**
         * Takes the id and token from the caller instead of looking them up, so nothing is read
         * from DataQueries.
         */
        fun getChild(
            childId: String,
            token: String,
            onSuccess: Action1<Any?>?,
            onError: Action1<Any?>?,
            onComplete: Action0?
        ) {
            subscribeRequest("child", ApiClient.api.getChild(ChildCareApp.shared.storage.deviceToken, ChildCareApp.shared.storage.secureToken, ChildCareApp.shared.storage.os, childId, token), onSuccess, onError, onComplete)
        }

        /**
         * Uses the same comma-joined id and token pairing as getAttendanceList, filtered for the
         * contact_view key, and sends it through the v2 JSON service along with the date string.
         */
        fun getContact(date: String, onSuccess: Action1<Any?>?, onError: Action1<Any?>?, onComplete: Action0?) {
            val list2 = DataQueries.queries.findAllSorted().let { functionItems.findFunctionsFor(it, FunctionItem.Key.contact_view, FunctionItem.Level.Graduate) }

            subscribeRequest("contact_get", ApiClient.V2api.getContact(ChildCareApp.shared.storage.deviceToken, ChildCareApp.shared.storage.secureToken, ChildCareApp.shared.storage.os, list2.joinToString(",") { it.childId.toString() }, list2.joinToString(",") { it.token!! }, date), onSuccess, onError, onComplete)
        }

        /**
         * Issues V2fileApi.getCustomContactImage, the same request buildContactCustomItemImage
         * returns, so onSuccess receives a ByteArray body.
         */
        fun uploadContactCustomItemImage(
            id: Long,
            displayOrder: Long,
            targetDate: Date,
            child: ChildRecord,
            onSuccess: Action1<Any?>?,
            onError: Action1<Any?>?,
            onComplete: Action0?
        ) {
            var id2 = id
            var displayOrder1 = displayOrder
            // The date is formatted as eight digits, year then month then day, in Locale.US.
            var dateStr = SimpleDateFormat("yyyyMMdd", Locale.US).format(targetDate)

            subscribeRequest("contact_custom_item_image", ApiClient.V2fileApi.getCustomContactImage(id2, displayOrder1, dateStr!!, ChildCareApp.shared.storage.deviceToken, ChildCareApp.shared.storage.secureToken, ChildCareApp.shared.storage.os, child.childId.toString(), child.token!!), onSuccess, onError, onComplete)
        }

        /**
         * Returns the same Single as uploadContactCustomItemImage without subscribing. No tag is
         * checked, nothing runs until the caller subscribes, and the caller must read errors from
         * the Response itself.
         */
        fun buildContactCustomItemImage(
            id: Long,
            displayOrder: Long,
            targetDate: Date,
            child: ChildRecord
        ): Single<retrofit2.Response<ByteArray>> {
            var id2 = id
            var displayOrder1 = displayOrder
            var dateStr = SimpleDateFormat("yyyyMMdd", Locale.US).format(targetDate)
            return ApiClient.V2fileApi.getCustomContactImage(id2, displayOrder1, dateStr!!, ChildCareApp.shared.storage.deviceToken, ChildCareApp.shared.storage.secureToken, ChildCareApp.shared.storage.os, child.childId.toString(), child.token!!)
        }

        /**
         * The child must be among those findFunctionsFor keeps for contact_view; otherwise first
         * throws before any request starts.
         */
        fun getContactImage(id: Long, childId: Long, onSuccess: Action1<Any?>?, onError: Action1<Any?>?, onComplete: Action0?) {
            val child = functionItems.findFunctionsFor(DataQueries.queries.findAllSorted(), FunctionItem.Key.contact_view, FunctionItem.Level.Graduate).first { it.childId == childId }

            subscribeRequest("contact_image", ApiClient.V2fileApi.getContactImage(id, ChildCareApp.shared.storage.deviceToken, ChildCareApp.shared.storage.secureToken, ChildCareApp.shared.storage.os, childId.toString(), child.token!!), onSuccess, onError, onComplete)
        }

        /**
         * Like getChild, it takes the id and token from the caller; the null onComplete still lets
         * removeAndComplete free the tag.
         */
        fun getFunction(childId: String, token: String, onSuccess: Action1<Any?>?, onError: Action1<Any?>?) {
            subscribeRequest("function", ApiClient.api.getFunctions(ChildCareApp.shared.storage.deviceToken, ChildCareApp.shared.storage.secureToken, ChildCareApp.shared.storage.os, childId, token), onSuccess, onError, null)
        }

        /**
         * Sends every stored child's ids and tokens, as getBadge does, but through the v1 byte
         * service, so the body is a ByteArray.
         */
        fun getAttachment(fileId: Long, typeId: Long, onSuccess: Action1<Any?>?, onError: Action1<Any?>?, onComplete: Action0?) {
            val list2 = DataQueries.queries.findAllSorted()

            subscribeRequest("attachment", ApiClient.fileApi.getDeliveryMessageAttachment(fileId, typeId, ChildCareApp.shared.storage.deviceToken, ChildCareApp.shared.storage.secureToken, ChildCareApp.shared.storage.os, list2.joinToString(",") { it.childId.toString() }, list2.joinToString(",") { it.token!! }), onSuccess, onError, onComplete)
        }

        /**
         * Unsubscribed twin of getAttachment: same arguments, but no tag, no main-thread delivery
         * and no handleResponse mapping.
         */
        fun fetchAttachment(fileId: Long, typeId: Long): Single<retrofit2.Response<ByteArray>> {
            val list2 = DataQueries.queries.findAllSorted()

            val s1 = list2.joinToString(",") { it.childId.toString() }
            val s2 = list2.joinToString(",") { it.token!! }
            return ApiClient.fileApi.getDeliveryMessageAttachment(fileId, typeId, ChildCareApp.shared.storage.deviceToken, ChildCareApp.shared.storage.secureToken, ChildCareApp.shared.storage.os, s1, s2)
        }

        fun getMessageCategory(onSuccess: Action1<Any?>?, onError: Action1<Any?>?) {
            subscribeRequest("message_category", ApiClient.api.getDeliveryMessageClasses(ChildCareApp.shared.storage.deviceToken, ChildCareApp.shared.storage.secureToken, ChildCareApp.shared.storage.os), onSuccess, onError, null)
        }

        /**
         * Sends all stored children, unfiltered, along with the message id.
         */
        fun getMessageDetail(messageId: Long, onSuccess: Action1<Any?>?, onError: Action1<Any?>?, onComplete: Action0?) {
            val list2 = DataQueries.queries.findAllSorted()

            subscribeRequest("message_detail", ApiClient.api.getDeliveryMessage(messageId, ChildCareApp.shared.storage.deviceToken, ChildCareApp.shared.storage.secureToken, ChildCareApp.shared.storage.os, list2.joinToString(",") { it.childId.toString() }, list2.joinToString(",") { it.token!! }), onSuccess, onError, onComplete)
        }

        /**
         * Filters children for the nursery_message key. Category, offset and limit are passed on
         * unchanged as strings.
         */
        fun getMessageList(
            category: String,
            offset: String,
            limit: String,
            onSuccess: Action1<Any?>?,
            onError: Action1<Any?>?,
            onComplete: Action0?
        ) {

            val list2 = DataQueries.queries.findAllSorted().let { functionItems.findFunctionsFor(it, FunctionItem.Key.nursery_message, FunctionItem.Level.Graduate) }

            subscribeRequest("message_list", ApiClient.api.getDeliveryMessages(ChildCareApp.shared.storage.deviceToken, ChildCareApp.shared.storage.secureToken, ChildCareApp.shared.storage.os, list2.joinToString(",") { it.childId.toString() }, list2.joinToString(",") { it.token!! }, category, offset, limit), onSuccess, onError, onComplete)
        }

        /**
         * The tag carries the child id, so detail requests for different children can run
         * together, but only one at a time for the same child.
         */
        fun getPaymentDetail(
            childId: Long,
            dateStr: String,
            onSuccess: Action1<Any?>?,
            onError: Action1<Any?>?,
            onComplete: Action0?
        ) {
            val child = DataQueries.queries.findAllSorted().first { it.childId == childId }

            subscribeRequest("payment_detail$childId", ApiClient.api.getBillingDetail(dateStr, ChildCareApp.shared.storage.deviceToken, ChildCareApp.shared.storage.secureToken, ChildCareApp.shared.storage.os, childId.toString(), child.token!!), onSuccess, onError, onComplete)
        }

        /**
         * An unknown child id or a null token throws before subscribing, and the tag is per child,
         * as in getPaymentDetail.
         */
        fun getPaymentList(childId: Long, onSuccess: Action1<Any?>?, onError: Action1<Any?>?, onComplete: Action0?) {
            val child = DataQueries.queries.findAllSorted().first { it.childId == childId }

            subscribeRequest("payment_list$childId", ApiClient.api.getBillingList(ChildCareApp.shared.storage.deviceToken, ChildCareApp.shared.storage.secureToken, ChildCareApp.shared.storage.os, childId.toString(), child.token!!), onSuccess, onError, onComplete)
        }

        /**
         * Must run before any request. It stores the Context weakly so the client does not keep it
         * alive, and the date hooks later read their format string through it.
         */
        fun init(context: Context) {
            ApiClient.weakContext = WeakReference<Context>(context)
            NotificationState.helper.createBuilder(ApiClient.TAG, R.string.app_name)
            // The system properties api.v1.url and api.v2.url point runs and tests at another server.
            ApiClient.initClients(System.getProperty("api.v1.url", "https://api.service.example/api/v1/"), System.getProperty("api.v2.url", "https://v2.service.example/api/app/"))
        }

        /**
         * Builds four services over the shared okHttpClient: v1 JSON into api, v1 bytes into
         * fileApi, v2 JSON into V2api and v2 bytes into V2fileApi. The retrofit field is reused as
         * scratch, so each create must follow its own build. If a build throws, the exception is
         * printed and create uses whatever retrofit held before; on the first build nothing has
         * been stored yet, so the lateinit read throws.
         */
        fun initClients(satusIp: String, V2Ip: String) {
            try {
                // LOWER_CASE_WITH_UNDERSCORES maps JSON keys to camelCase fields, so child_id
                // fills childId; every Date field goes through parseServerDate.
                ApiClient.retrofit = Retrofit.Builder().baseUrl(satusIp).client(ApiClient.okHttpClient)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(GsonBuilder()
                        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                        .registerTypeAdapter(Date::class.java, JsonDeserializer<Date?> { json, typeOfT, context -> ApiClient.parseServerDate(json, typeOfT, context) }).create()))
                    .build()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            ApiClient.api = ApiClient.retrofit.create(ChildcareService::class.java)

            try {
                // The byte converter lets file endpoints return raw ByteArray bodies instead of
                // JSON models.
                ApiClient.retrofit = Retrofit.Builder().baseUrl(satusIp).client(ApiClient.okHttpClient)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(BytesConverterFactory.create())
                    .build()
            } catch (e2: Exception) {
                e2.printStackTrace()
            }

            ApiClient.fileApi = ApiClient.retrofit.create(ChildcareService::class.java)

            try {
                // Uses the same naming policy for the v2 base URL, with parseServerDateLenient as
                // the Date hook.
                ApiClient.retrofit = Retrofit.Builder().baseUrl(V2Ip).client(ApiClient.okHttpClient)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(GsonBuilder()
                        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                        .registerTypeAdapter(Date::class.java, JsonDeserializer<Date?> { json, typeOfT, context -> ApiClient.parseServerDateLenient(json, typeOfT, context) }).create()))
                    .build()
            } catch (e3: Exception) {
                e3.printStackTrace()
            }

            ApiClient.V2api = ApiClient.retrofit.create(ChildcareService::class.java)

            try {
                // Byte counterpart for the v2 base URL, used by V2fileApi for the contact image
                // endpoints.
                ApiClient.retrofit = Retrofit.Builder().baseUrl(V2Ip).client(ApiClient.okHttpClient)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(BytesConverterFactory.create())
                    .build()
            } catch (e4: Exception) {
                e4.printStackTrace()
            }

            ApiClient.V2fileApi = ApiClient.retrofit.create(ChildcareService::class.java)
        }

        /**
         * Uses the credentials in the DeviceBody rather than those in storage, together with every
         * stored child's comma-joined ids and tokens.
         */
        fun updateInstanceId(body: DeviceBody, onSuccess: Action1<Any?>?, onError: Action1<Any?>?, onComplete: Action0?) {
            val list2 = DataQueries.queries.findAllSorted()
            subscribeRequest("instanceid_update", ApiClient.api.updateInstanceId(body.deviceToken, body.secureToken, body.os, body.instanceId, list2.joinToString(",") { it.childId.toString() }, list2.joinToString(",") { it.token!! }), onSuccess, onError, onComplete)
        }

        /**
         * Returns with no callback at all if the child is not among those kept for contact_view. A
         * null token passes a null Single, so subscribeRequest reports a RuntimeException through
         * onError. The tag contact_submit is also used by submitContactForm, so either call is
         * dropped while the other is pending.
         */
        fun submitContact(childId: Long, date: String,
            onSuccess: Action1<Any?>?,
            onError: Action1<Any?>?,
            onComplete: Action0?
        ) {
            val child = functionItems.findFunctionsFor(DataQueries.queries.findAllSorted(), FunctionItem.Key.contact_view, FunctionItem.Level.Graduate).firstOrNull { it.childId == childId } ?: return
            val token = child.token
            subscribeRequest("contact_submit",
                if (token != null) ApiClient.V2api.readContact(
                    date,
                    ChildCareApp.shared.storage.deviceToken,
                    ChildCareApp.shared.storage.secureToken,
                    ChildCareApp.shared.storage.os,
                    child.childId,
                    token) else null, onSuccess,
                onError,
                onComplete
            )
        }

        /**
         * Delegates building the Single to DeviceApiDefaults.registerDevice, passing it api and
         * the body's fields.
         */
        fun registerDevice(body: DeviceBody, onSuccess: Action1<Any?>?, onError: Action1<Any?>?, onComplete: Action0?) {
            subscribeRequest("register_device", DeviceApiDefaults.registerDevice(ApiClient.api, body.deviceToken, body.secureToken, body.os, body.instanceId, null, 16, null), onSuccess, onError, onComplete)
        }

        /**
         * Forwards every field of the body to registerAttendanceMessage in one call; nothing is
         * read from storage.
         */
        fun sendAttendanceMessage(
            body: AttendanceMessageBody,
            onSuccess: Action1<Any?>?,
            onError: Action1<Any?>?,
            onComplete: Action0?
        ) {
            subscribeRequest("send_attendance_message", ApiClient.api.registerAttendanceMessage(body.deviceToken, body.secureToken, body.os, body.childId, body.token, body.classId, body.reasonId, body.freeComment, body.attendanceDateFrom, body.attendanceDateTo), onSuccess, onError, onComplete)
        }

        /**
         * All values come from the body; nothing is read from storage or DataQueries.
         */
        fun signIn(body: SignInBody, onSuccess: Action1<Any?>?, onError: Action1<Any?>?, onComplete: Action0?) {
            subscribeRequest("sign_in", ApiClient.api.signIn(body.deviceToken, body.secureToken, body.os, body.accessCode, body.password), onSuccess, onError, onComplete)
        }

        fun signOut(body: SignOutBody, onSuccess: Action1<Any?>?, onError: Action1<Any?>?, onComplete: Action0?) {
            subscribeRequest("sign_out", ApiClient.api.signOut(body.deviceToken, body.secureToken, body.os, body.token), onSuccess, onError, onComplete)
        }

        /**
         * Sends the whole ContactSendBody to the v2 JSON service under the contact_submit tag that
         * submitContact also uses.
         */
        fun submitContactForm(model: ContactSendBody, onSuccess: Action1<Any?>?, onError: Action1<Any?>?, onComplete: Action0?) {
            subscribeRequest("contact_submit", ApiClient.V2api.submitContact(model), onSuccess, onError, onComplete)
        }

        /**
         * Looks up the child's token by id and sends the tax code, tax method and customer id
         * unchanged. An unknown id or a null token throws before the request. The tag includes the
         * child id, so repeated submits for one child are ignored while one is in flight.
         */
        fun submitPayment(
            childId: Long,
            taxCode: Int,
            taxMethod: Int,
            customerId: String,
            onSuccess: Action1<Any?>?,
            onError: Action1<Any?>?,
            onComplete: Action0?
        ) {
            val child = DataQueries.queries.findAllSorted().first { it.childId == childId }

            subscribeRequest("payment_submit$childId", ApiClient.api.executeInvoiceCharge(ChildCareApp.shared.storage.deviceToken, ChildCareApp.shared.storage.secureToken, ChildCareApp.shared.storage.os, childId.toString(), child.token!!, taxCode, taxMethod, customerId), onSuccess, onError, onComplete)
        }

        /**
         * cardType may be null and is passed on as is; the tag is per child, as in submitPayment.
         */
        fun createPaymentCard(
            childId: Long,
            cardToken: String,
            cardType: String?,
            onSuccess: Action1<Any?>?,
            onError: Action1<Any?>?,
            onComplete: Action0?
        ) {
            val child = DataQueries.queries.findAllSorted().first { it.childId == childId }

            subscribeRequest("payment_card_create$childId", ApiClient.api.createInvoiceCustomer(ChildCareApp.shared.storage.deviceToken, ChildCareApp.shared.storage.secureToken, ChildCareApp.shared.storage.os, childId.toString(), child.token!!, cardToken, cardType), onSuccess, onError, onComplete)
        }

        /**
         * Set by initClients; any request made before init throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var api: ChildcareService
        private lateinit var fileApi: ChildcareService
        /**
         * One client shared by all four services: 30 seconds to connect, 180 seconds allowed
         * between reads, and every request passes through AuthInterceptor.
         */
        private val okHttpClient: OkHttpClient = OkHttpClient.Builder().readTimeout(180, TimeUnit.SECONDS).connectTimeout(30, TimeUnit.SECONDS).addInterceptor(AuthInterceptor()).build()
        /**
         * Maps each tag to its in-flight Subscription. Entries are added in subscribeRequest and
         * removed by the error and complete wrappers, which run on the main thread.
         */
        private val pendingRequests = HashMap<String, Subscription>()
        /**
         * Scratch holder, overwritten four times in initClients; only the services created from it
         * are used afterwards.
         */
        private lateinit var retrofit: Retrofit
        private lateinit var V2api: ChildcareService
        private lateinit var V2fileApi: ChildcareService
        /**
         * Held weakly so the client never keeps the Context alive; both date hooks dereference it
         * with !!.
         */
        private lateinit var weakContext: WeakReference<Context>
        /**
         * FunctionItem's Java companion; in value position Kotlin reads its static field.
         */
        private val functionItems: FunctionItem.Companion = FunctionItem.Companion
        /**
         * Class object passed to createBuilder in init.
         */
        private val TAG = ApiClient::class.java
    }

    /**
     * Adds a Basic Authorization header to each outgoing request. header replaces any
     * Authorization value already set, so every call carries these credentials.
     */
    private class AuthInterceptor : Interceptor {
        /**
         * Encoded once, when the interceptor is built, and reused for every request.
         */
        private val authHeader = Credentials.basic("API_USER", "API_PASSWORD")

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            return chain.proceed(chain.request().newBuilder().header("Authorization", authHeader).build())
        }
    }

}
