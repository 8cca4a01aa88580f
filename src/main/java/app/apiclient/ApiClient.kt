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
import app.api.BytesConverterFactory
import app.api.ChildcareService
import t9.AttendanceMessageBody
import t9.DeviceBody
import t9.SignInBody
import t9.SignOutBody
import model.ErrorBody
import app.childcare.data.AttendanceChildTable
import app.childcare.data.ChildRecord
import app.childcare.data.FunctionItem

abstract class ApiClient {
    companion object {
        private fun logErrorAndReturnNull(e: Throwable): retrofit2.Response<*>? {
            e.printStackTrace()
            return null
        }

        /**
         * Every outcome ends in exactly one of two paths. A 2xx response calls onSuccess and then
         * onComplete, while a null or non-2xx response calls onError. Both of these free the
         * pending tag through the wrapped handlers built in subscribeRequest.
         */
        private fun handleResponse(onError: zc.b_2<Any?>, onSuccess: zc.b_2<Any?>, onComplete: zc.a_2, response: retrofit2.Response<*>?) {
            var s: String? = ""
            try {
                if (response == null) {
                    onError.call(IllegalStateException(s))
                } else if (response.isSuccessful) {
                    onSuccess.call(response)
                    onComplete.call()
                } else {
                    // The server's error JSON is parsed into ErrorBody, and its detail becomes the
                    // exception message. If the body is missing or not valid JSON, the exception
                    // is swallowed and the message keeps its earlier value.
                    try {
                        val gson = Gson()
                        val errorBody = response.errorBody()?.string()
                        val errorBodyJson = gson.i(errorBody, ErrorBody::class.java)
                        s = errorBodyJson.detail

                    } catch (e: Exception) {
                    }

                    onError.call(IllegalStateException(s))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun parseServerDate(
            json: JsonElement,
            type: Type,
            deserializationContext: JsonDeserializationContext
        ): Date? {
            // This needs init to have run, because weakContext is lateinit, and the Context must
            // still be reachable. Otherwise the !! throws while the response is being
            // deserialized.
            val weakContext = ApiClient.weakContext
            val context = weakContext.get()!!
            // The pattern comes from a string resource and is parsed in the default locale. An
            // unparsable value becomes a null Date instead of failing the whole response.
            val dateFormat: DateFormat = SimpleDateFormat(context.getString(R.string.server_datetime_format), Locale.getDefault())
            return try {
                dateFormat.parse(json.k())
            } catch (e: Exception) {
                null
            }
        }

        private fun parseServerDateLenient(
            json: JsonElement,
            type: Type,
            deserializationContext: JsonDeserializationContext
        ): Date? {
            val weakContext = ApiClient.weakContext
            val context = weakContext.get()!!
            val dateFormat: DateFormat = SimpleDateFormat(context.getString(R.string.server_datetime_format), Locale.getDefault())
            try {
                return dateFormat.parse(json.k())
            } catch (e: Exception) {
            }
            return null
        }

        /**
         * Callers receive the response body, not the Retrofit Response.
         */
        private fun deliverResponse(onSuccess: zc.b_2<Any?>?, response: retrofit2.Response<*>) {
            onSuccess?.call(response.body())
        }

        private fun removeAndNotifyError(
            tag: String,
            onError: zc.b_2<Any?>?,
            e: Throwable
        ) {
            // The entry is unsubscribed and removed before the caller's onError runs, so that
            // callback may start a new request with the same tag.
            ApiClient.pendingRequests.remove(tag)?.unsubscribe()
            onError?.call(e)
        }

        private fun onDeleteSuccess(childId: Int, onSuccess: zc.b_2<Any?>?, result: Void?) {
            DataQueries.queries.countById(childId)
            onSuccess?.call(result)
        }

        private fun removeAndComplete(tag: String, onComplete: zc.a_2?) {
            ApiClient.pendingRequests.remove(tag)?.unsubscribe()
            onComplete?.call()
        }

        private fun notifyError(onError: zc.b_2<Any?>, e: Throwable) {
            onError.call(IllegalStateException())
        }

        private fun subscribeRequest(
            tag: String,
            single: Single<*>?,
            onSuccess: zc.b_2<Any?>?,
            onError: zc.b_2<Any?>?,
            onComplete: zc.a_2?
        ) {
            // When a builder method returns null instead of a request, only onError is called, and
            // nothing is stored under the tag.
            if (single == null) {
                onError?.call(RuntimeException("Apis is null."))
                return
            }
            // a request with the same tag is still running
            if (ApiClient.pendingRequests[tag] != null) return
            val successHandler = zc.b_2<Any?> { deliverResponse(onSuccess, it as retrofit2.Response<*>) }
            val errorHandler = zc.b_2<Any?> { removeAndNotifyError(tag, onError, it as Throwable) }
            val completeHandler = zc.a_2 { removeAndComplete(tag, onComplete) }
            @Suppress("UNCHECKED_CAST")
            val subscription = (single as Single<Any?>).h(fd.a_2.b())
                .c(xc.a_2.b())
                .b { notifyError(errorHandler, it) }
                .d { logErrorAndReturnNull(it) }
                .f { handleResponse(errorHandler, successHandler, completeHandler, it as retrofit2.Response<*>?) }
            // The subscription is stored after the chain is built, so removeAndNotifyError and
            // removeAndComplete can unsubscribe it later by tag.
            pendingRequests[tag] = subscription
        }

        fun deleteAttendanceChild(
            childId: Int,
            onSuccess: zc.b_2<Any?>?,
            onError: zc.b_2<Any?>?,
            onComplete: zc.a_2?
        ) {
            val child = DataQueries.queries.findFilteredRows(AttendanceChildTable.instance.idColumn, "=", childId)


            // When no attendance row matches, the request is still sent, with attendance id 0.
            var singleSignout = ApiClient.api.deleteAttendance(child?.attendance?.attendanceId?.toInt() ?: 0, ChildCareApp.shared.storage.deviceToken, ChildCareApp.shared.storage.secureToken, ChildCareApp.shared.storage.os, child?.child?.token ?: "")
            subscribeRequest("delete_Attendance_Child", singleSignout, zc.b_2<Any?> { onDeleteSuccess(childId, onSuccess, it as Void?) }, onError, onComplete)
        }

        fun deleteDraft(
            child: ChildRecord,
            dateStr: String,
            onSuccess: zc.b_2<Any?>?,
            onError: zc.b_2<Any?>?,
            onComplete: zc.a_2?
        ) {
            val id = child.childId
            val token = child.token ?: ""

            subscribeRequest("delete_draft", ApiClient.V2api.deleteDraft(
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

        fun getVersion(onSuccess: zc.b_2<Any?>?, onError: zc.b_2<Any?>?) {
            subscribeRequest("version", ApiClient.api.getVersion(ChildCareApp.shared.storage.deviceToken, ChildCareApp.shared.storage.secureToken, ChildCareApp.shared.storage.os, "146"), onSuccess, onError, null)
        }

        fun getAttendanceDescend(
            childId: Long,
            dateStr: String,
            onSuccess: zc.b_2<Any?>?,
            onError: zc.b_2<Any?>?,
            onComplete: zc.a_2?
        ) {
            // first throws NoSuchElementException when no stored child has this id, and token!!
            // throws when its token is null. Either one fails before any request is sent.
            val child = DataQueries.queries.findAllSorted().first { it.childId == childId }

            subscribeRequest("attendance_descend_lst$childId", ApiClient.api.getAttendanceDescendList(dateStr, ChildCareApp.shared.storage.deviceToken, ChildCareApp.shared.storage.secureToken, ChildCareApp.shared.storage.os, childId.toString(), child.token!!), onSuccess, onError, onComplete)
        }

        fun getAttendanceCategory(onSuccess: zc.b_2<Any?>?, onError: zc.b_2<Any?>?) {
            subscribeRequest("attendance_category", ApiClient.api.getAttendanceCategory(ChildCareApp.shared.storage.deviceToken, ChildCareApp.shared.storage.secureToken, ChildCareApp.shared.storage.os), onSuccess, onError, null)
        }

        fun getAttendanceList(
            offset: String,
            limit: String,
            onSuccess: zc.b_2<Any?>?,
            onError: zc.b_2<Any?>?,
            onComplete: zc.a_2?
        ) {
            // Only children that pass the attendance_message filter are sent. If none pass, both
            // lists are empty strings.
            val childList = DataQueries.queries.findAllSorted().let { FunctionItem.filterChildren(it, FunctionItem.Key.attendance_message, FunctionItem.Level2.Graduate) }

            // Ids and tokens are joined in the same order, so they pair by position. For children
            // 3 and 7 with tokens tA and tB, this sends "3,7" and "tA,tB". Any child with a null
            // token throws here before a request is made.
            subscribeRequest("attendance_list", ApiClient.api.getAttendanceList(ChildCareApp.shared.storage.deviceToken, ChildCareApp.shared.storage.secureToken, ChildCareApp.shared.storage.os, childList.joinToString(",") { it.childId.toString() }, childList.joinToString(",") { it.token!! }, offset, limit), onSuccess, onError, onComplete)
        }

        fun getBadge(onSuccess: zc.b_2<Any?>?, onError: zc.b_2<Any?>?, onComplete: zc.a_2?) {
            val list2 = DataQueries.queries.findAllSorted()

            // Unlike the list calls, the badge request covers every stored child, with no function
            // filter.
            subscribeRequest("badge", ApiClient.api.getBadge(ChildCareApp.shared.storage.deviceToken, ChildCareApp.shared.storage.secureToken, ChildCareApp.shared.storage.os, list2.joinToString(",") { it.childId.toString() }, list2.joinToString(",") { it.token!! }), onSuccess, onError, onComplete)
        }

        fun getChild(
            childId: String,
            token: String,
            onSuccess: zc.b_2<Any?>?,
            onError: zc.b_2<Any?>?,
            onComplete: zc.a_2?
        ) {
            subscribeRequest("child", ApiClient.api.getChild(ChildCareApp.shared.storage.deviceToken, ChildCareApp.shared.storage.secureToken, ChildCareApp.shared.storage.os, childId, token), onSuccess, onError, onComplete)
        }

        fun getContact(date: String, onSuccess: zc.b_2<Any?>?, onError: zc.b_2<Any?>?, onComplete: zc.a_2?) {
            val list2 = DataQueries.queries.findAllSorted().let { FunctionItem.filterChildren(it, FunctionItem.Key.contact_view, FunctionItem.Level2.Graduate) }

            subscribeRequest("contact_get", ApiClient.V2api.getContact(ChildCareApp.shared.storage.deviceToken, ChildCareApp.shared.storage.secureToken, ChildCareApp.shared.storage.os, list2.joinToString(",") { it.childId.toString() }, list2.joinToString(",") { it.token!! }, date), onSuccess, onError, onComplete)
        }

        fun uploadContactCustomItemImage(
            id: Long,
            displayOrder: Long,
            targetDate: Date,
            child: ChildRecord,
            onSuccess: zc.b_2<Any?>?,
            onError: zc.b_2<Any?>?,
            onComplete: zc.a_2?
        ) {
            var id2 = id
            var displayOrder1 = displayOrder
            // The date is formatted as eight digits, year then month then day, using the default
            // locale.
            var dateStr = SimpleDateFormat("yyyyMMdd").format(targetDate)

            subscribeRequest("contact_custom_item_image", ApiClient.V2fileApi.getContactCustomItemImage(id2, displayOrder1, dateStr!!, ChildCareApp.shared.storage.deviceToken, ChildCareApp.shared.storage.secureToken, ChildCareApp.shared.storage.os, child.childId.toString(), child.token!!), onSuccess, onError, onComplete)
        }

        fun buildContactCustomItemImage(
            id: Long,
            displayOrder: Long,
            targetDate: Date,
            child: ChildRecord
        ): Single<*> {
            // This returns the request without subscribing it, so it skips the tag check and the
            // pending map. The caller must subscribe to it and manage its lifetime.
            var id2 = id
            var displayOrder1 = displayOrder
            var dateStr = SimpleDateFormat("yyyyMMdd").format(targetDate)
            return ApiClient.V2fileApi.getContactCustomItemImage(id2, displayOrder1, dateStr!!, ChildCareApp.shared.storage.deviceToken, ChildCareApp.shared.storage.secureToken, ChildCareApp.shared.storage.os, child.childId.toString(), child.token!!)
        }

        fun getContactImage(id: Long, childId: Long, onSuccess: zc.b_2<Any?>?, onError: zc.b_2<Any?>?, onComplete: zc.a_2?) {
            val child = FunctionItem.filterChildren(DataQueries.queries.findAllSorted(), FunctionItem.Key.contact_view, FunctionItem.Level2.Graduate).first { it.childId == childId }

            subscribeRequest("contact_image", ApiClient.V2fileApi.getContactImage(id, ChildCareApp.shared.storage.deviceToken, ChildCareApp.shared.storage.secureToken, ChildCareApp.shared.storage.os, childId.toString(), child.token!!), onSuccess, onError, onComplete)
        }

        fun getFunction(childId: String, token: String, onSuccess: zc.b_2<Any?>?, onError: zc.b_2<Any?>?) {
            subscribeRequest("function", ApiClient.api.getFunction(ChildCareApp.shared.storage.deviceToken, ChildCareApp.shared.storage.secureToken, ChildCareApp.shared.storage.os, childId, token), onSuccess, onError, null)
        }

        fun getAttachment(fileId: Long, typeId: Long, onSuccess: zc.b_2<Any?>?, onError: zc.b_2<Any?>?, onComplete: zc.a_2?) {
            val list2 = DataQueries.queries.findAllSorted()

            subscribeRequest("attachment", ApiClient.fileApi.getAttachment(fileId, typeId, ChildCareApp.shared.storage.deviceToken, ChildCareApp.shared.storage.secureToken, ChildCareApp.shared.storage.os, list2.joinToString(",") { it.childId.toString() }, list2.joinToString(",") { it.token!! }), onSuccess, onError, onComplete)
        }

        /**
         * This builds the same request as getAttachment but returns it unsubscribed, so tag
         * deduplication does not apply.
         */
        fun fetchAttachment(fileId: Long, typeId: Long): Single<*> {
            val list2 = DataQueries.queries.findAllSorted()

            val s1 = list2.joinToString(",") { it.childId.toString() }
            val s2 = list2.joinToString(",") { it.token!! }
            return ApiClient.fileApi.getAttachment(fileId, typeId, ChildCareApp.shared.storage.deviceToken, ChildCareApp.shared.storage.secureToken, ChildCareApp.shared.storage.os, s1, s2)
        }

        fun getMessageCategory(onSuccess: zc.b_2<Any?>?, onError: zc.b_2<Any?>?) {
            subscribeRequest("message_category", ApiClient.api.getMessageCategory(ChildCareApp.shared.storage.deviceToken, ChildCareApp.shared.storage.secureToken, ChildCareApp.shared.storage.os), onSuccess, onError, null)
        }

        fun getMessageDetail(messageId: Long, onSuccess: zc.b_2<Any?>?, onError: zc.b_2<Any?>?, onComplete: zc.a_2?) {
            val list2 = DataQueries.queries.findAllSorted()

            subscribeRequest("message_detail", ApiClient.api.getMessageDetail(messageId, ChildCareApp.shared.storage.deviceToken, ChildCareApp.shared.storage.secureToken, ChildCareApp.shared.storage.os, list2.joinToString(",") { it.childId.toString() }, list2.joinToString(",") { it.token!! }), onSuccess, onError, onComplete)
        }

        fun getMessageList(
            category: String,
            offset: String,
            limit: String,
            onSuccess: zc.b_2<Any?>?,
            onError: zc.b_2<Any?>?,
            onComplete: zc.a_2?
        ) {

            val list2 = DataQueries.queries.findAllSorted().let { FunctionItem.filterChildren(it, FunctionItem.Key.nursery_message, FunctionItem.Level2.Graduate) }

            subscribeRequest("message_list", ApiClient.api.getMessageList(ChildCareApp.shared.storage.deviceToken, ChildCareApp.shared.storage.secureToken, ChildCareApp.shared.storage.os, list2.joinToString(",") { it.childId.toString() }, list2.joinToString(",") { it.token!! }, category, offset, limit), onSuccess, onError, onComplete)
        }

        fun getPaymentDetail(
            childId: Long,
            dateStr: String,
            onSuccess: zc.b_2<Any?>?,
            onError: zc.b_2<Any?>?,
            onComplete: zc.a_2?
        ) {
            val child = DataQueries.queries.findAllSorted().first { it.childId == childId }

            // The child id is part of the tag, so requests for different children can run at the
            // same time, but a repeat for the same child is dropped.
            subscribeRequest("payment_detail$childId", ApiClient.api.getPaymentDetail(dateStr, ChildCareApp.shared.storage.deviceToken, ChildCareApp.shared.storage.secureToken, ChildCareApp.shared.storage.os, childId.toString(), child.token!!), onSuccess, onError, onComplete)
        }

        fun getPaymentList(childId: Long, onSuccess: zc.b_2<Any?>?, onError: zc.b_2<Any?>?, onComplete: zc.a_2?) {
            val child = DataQueries.queries.findAllSorted().first { it.childId == childId }

            subscribeRequest("payment_list$childId", ApiClient.api.getPaymentList(ChildCareApp.shared.storage.deviceToken, ChildCareApp.shared.storage.secureToken, ChildCareApp.shared.storage.os, childId.toString(), child.token!!), onSuccess, onError, onComplete)
        }

        fun init(context: Context) {
            // Only a weak reference is kept, so this client never holds the Context alive itself.
            ApiClient.weakContext = WeakReference<Context>(context)
            NotificationState.helper.setup(ApiClient.TAG, R.string.app_name)
            ApiClient.initClients("https://api.service.example/api/v1/", "https://v2.service.example/api/app/")
        }

        /**
         * Four services are built on the same OkHttpClient, so they share its timeouts and auth
         * header. The retrofit field is reassigned before each create, which binds each service to
         * the builder just above it.
         */
        fun initClients(satusIp: String, V2Ip: String) {
            try {
                // The v1 JSON service maps snake_case JSON names to camelCase fields, for example
                // child_id to childId. Date fields go through parseServerDate.
                ApiClient.retrofit = Retrofit.Builder().baseUrl(satusIp).client(ApiClient.okHttpClient)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(GsonBuilder()
                        .f(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                        .d(Date::class.java, JsonDeserializer<Date?> { json, typeOfT, context -> ApiClient.parseServerDate(json, typeOfT, context) }).b()))
                    .build()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            ApiClient.api = ApiClient.retrofit.create(ChildcareService::class.java)

            try {
                // The file services use BytesConverterFactory, so attachment and image responses
                // come back as raw bytes instead of Gson objects.
                ApiClient.retrofit = Retrofit.Builder().baseUrl(satusIp).client(ApiClient.okHttpClient)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(BytesConverterFactory.create())
                    .build()
            } catch (e2: Exception) {
                e2.printStackTrace()
            }

            ApiClient.fileApi = ApiClient.retrofit.create(ChildcareService::class.java)

            try {
                // The v2 JSON service uses the same field naming, with parseServerDateLenient for
                // dates.
                ApiClient.retrofit = Retrofit.Builder().baseUrl(V2Ip).client(ApiClient.okHttpClient)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(GsonBuilder()
                        .f(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                        .d(Date::class.java, JsonDeserializer<Date?> { json, typeOfT, context -> ApiClient.parseServerDateLenient(json, typeOfT, context) }).b()))
                    .build()
            } catch (e3: Exception) {
                e3.printStackTrace()
            }

            ApiClient.V2api = ApiClient.retrofit.create(ChildcareService::class.java)

            try {
                ApiClient.retrofit = Retrofit.Builder().baseUrl(V2Ip).client(ApiClient.okHttpClient)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(BytesConverterFactory.create())
                    .build()
            } catch (e4: Exception) {
                e4.printStackTrace()
            }

            ApiClient.V2fileApi = ApiClient.retrofit.create(ChildcareService::class.java)
        }

        fun updateInstanceId(body: DeviceBody, onSuccess: zc.b_2<Any?>?, onError: zc.b_2<Any?>?, onComplete: zc.a_2?) {
            val list2 = DataQueries.queries.findAllSorted()
            // The device and secure tokens come from the body argument, not from stored values, so
            // they can be sent before storage is filled.
            subscribeRequest("instanceid_update", ApiClient.api.updateInstanceId(body.deviceToken, body.secureToken, body.os, body.instanceId, list2.joinToString(",") { it.childId.toString() }, list2.joinToString(",") { it.token!! }), onSuccess, onError, onComplete)
        }

        fun submitContact(childId: Long, date: String,
            onSuccess: zc.b_2<Any?>?,
            onError: zc.b_2<Any?>?,
            onComplete: zc.a_2?
        ) {
            // If the child is not among the contact_view children, this returns without calling
            // any callback.
            val child = FunctionItem.filterChildren(DataQueries.queries.findAllSorted(), FunctionItem.Key.contact_view, FunctionItem.Level2.Graduate).firstOrNull { it.childId == childId } ?: return
            val token = child.token
            // A null token passes a null Single, and subscribeRequest reports that to onError as a
            // RuntimeException.
            subscribeRequest("contact_submit",
                if (token != null) ApiClient.V2api.submitContact(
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

        fun registerDevice(body: DeviceBody, onSuccess: zc.b_2<Any?>?, onError: zc.b_2<Any?>?, onComplete: zc.a_2?) {
            // This is built from the body argument and includes no child ids or tokens.
            subscribeRequest("register_device", ApiClient.api.registerDevice(body.deviceToken, body.secureToken, body.os, body.instanceId), onSuccess, onError, onComplete)
        }

        fun sendAttendanceMessage(
            body: AttendanceMessageBody,
            onSuccess: zc.b_2<Any?>?,
            onError: zc.b_2<Any?>?,
            onComplete: zc.a_2?
        ) {
            subscribeRequest("send_attendance_message", ApiClient.api.sendAttendanceMessage(body.deviceToken, body.secureToken, body.os, body.childId, body.token, body.classId, body.reasonId, body.freeComment, body.attendanceDateFrom, body.attendanceDateTo), onSuccess, onError, onComplete)
        }

        fun signIn(body: SignInBody, onSuccess: zc.b_2<Any?>?, onError: zc.b_2<Any?>?, onComplete: zc.a_2?) {
            subscribeRequest("sign_in", ApiClient.api.signIn(body.deviceToken, body.secureToken, body.os, body.accessCode, body.password), onSuccess, onError, onComplete)
        }

        fun signOut(body: SignOutBody, onSuccess: zc.b_2<Any?>?, onError: zc.b_2<Any?>?, onComplete: zc.a_2?) {
            subscribeRequest("sign_out", ApiClient.api.signOut(body.deviceToken, body.secureToken, body.os, body.token), onSuccess, onError, onComplete)
        }

        fun submitContactForm(model: ContactSendBody, onSuccess: zc.b_2<Any?>?, onError: zc.b_2<Any?>?, onComplete: zc.a_2?) {
            // This shares the "contact_submit" tag with submitContact, so while either one is
            // pending, a call to the other is dropped.
            subscribeRequest("contact_submit", ApiClient.V2api.sendContact(model), onSuccess, onError, onComplete)
        }

        fun submitPayment(
            childId: Long,
            taxCode: Int,
            taxMethod: Int,
            customerId: String,
            onSuccess: zc.b_2<Any?>?,
            onError: zc.b_2<Any?>?,
            onComplete: zc.a_2?
        ) {
            val child = DataQueries.queries.findAllSorted().first { it.childId == childId }

            subscribeRequest("payment_submit$childId", ApiClient.api.submitPayment(ChildCareApp.shared.storage.deviceToken, ChildCareApp.shared.storage.secureToken, ChildCareApp.shared.storage.os, childId.toString(), child.token!!, taxCode, taxMethod, customerId), onSuccess, onError, onComplete)
        }

        fun createPaymentCard(
            childId: Long,
            cardToken: String,
            cardType: String?,
            onSuccess: zc.b_2<Any?>?,
            onError: zc.b_2<Any?>?,
            onComplete: zc.a_2?
        ) {
            val child = DataQueries.queries.findAllSorted().first { it.childId == childId }

            subscribeRequest("payment_card_create$childId", ApiClient.api.createPaymentCard(ChildCareApp.shared.storage.deviceToken, ChildCareApp.shared.storage.secureToken, ChildCareApp.shared.storage.os, childId.toString(), child.token!!, cardToken, cardType), onSuccess, onError, onComplete)
        }

        private lateinit var api: ChildcareService
        private lateinit var fileApi: ChildcareService
        /**
         * A read may wait up to 180 seconds, and a connect up to 30 seconds. Every request from
         * every service passes through AuthInterceptor.
         */
        private val okHttpClient: OkHttpClient = OkHttpClient.Builder().readTimeout(180, TimeUnit.SECONDS).connectTimeout(30, TimeUnit.SECONDS).addInterceptor(AuthInterceptor()).build()
        /**
         * Keys are request tags, and values are the live subscriptions from subscribeRequest.
         */
        private val pendingRequests = HashMap<String, rx.i_2>()
        private lateinit var retrofit: Retrofit
        private lateinit var V2api: ChildcareService
        private lateinit var V2fileApi: ChildcareService
        private lateinit var weakContext: WeakReference<Context>
        private val TAG = ApiClient::class.java
    }

    private class AuthInterceptor : Interceptor {
        /**
         * Credentials.basic produces "Basic " followed by the Base64 of user:password. It is
         * computed once per interceptor instance.
         */
        private val authHeader = Credentials.basic("API_USER", "API_PASSWORD")

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            // header() replaces any Authorization header already on the request instead of adding
            // a second one.
            return chain.proceed(chain.request().newBuilder().header("Authorization", authHeader).build())
        }
    }

}
