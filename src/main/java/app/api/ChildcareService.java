/*
 * Declares the backend's HTTP endpoints as Retrofit methods, each returning an RxJava Single of a
 * Response so callers see status code and headers as well as the body. Every method except
 * submitContact sends the device_token, secure_token and os triple. Most child-scoped calls add
 * child_id and token, as query parameters on GET and some POST calls and as form fields on
 * @FormUrlEncoded POSTs. Retrofit omits null @Query and @Field values instead of sending them
 * empty. Methods typed byte[] need a byte-array converter, such as BytesConverterFactory's,
 * registered on the Retrofit instance.
 */
package app.api;

import api.ChildInfo;
import jp.melnezo.app.common.network.body.ContactSendBody;

import model.AppVersionResponse;
import model.AttendanceClassResponse;
import model.AttendanceMessageListResponse;
import model.AttendanceRecordResponse;
import model.BillingListResponse;
import model.ChargeResponse;
import model.ChildResponse;
import model.CustomerCreateResponse;
import model.DayRecord;
import model.DeliveryClassResponse;
import model.DeliveryMessageResponse;
import model.DeviceRegisterResponse;
import model.FunctionListEvent;
import model.FunctionResponse;
import model.InstanceIdUpdateResponse;
import model.MessageListResponse;
import model.PaymentSummary;
import model.SignOutResponse;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

import rx.Single;

/**
 * APIコールのインターフェイス定義
 */
public interface ChildcareService {

    /**
     * Credentials go as form fields. Because the result is wrapped in Response, a non-2xx reply
     * arrives as a normal value with no ChildInfo body and the server's content in errorBody. Only
     * I/O failures reach onError.
     */
    @FormUrlEncoded
    @POST("child/signin")
    Single<Response<ChildInfo>> signIn(
        @Field("device_token") String deviceToken, @Field("secure_token") String secureToken, @Field("os") String os, @Field("access_code") String accessCode, @Field("password") String password
    );

    /**
     * Ends the session named by the token field, which is the same value the child-scoped calls
     * send as token.
     */
    @FormUrlEncoded
    @POST("child/signout")
    Single<Response<SignOutResponse>> signOut(@Field("device_token") String deviceToken, @Field("secure_token") String secureToken, @Field("os") String os, @Field("token") String token);

    @GET("unread")
    @Streaming
    Single<Response<FunctionListEvent>> getUnread(@Query("device_token") String deviceToken, @Query("secure_token") String secureToken, @Query("os") String os, @Query("child_id") String childId, @Query("token") String token);

    /**
     * Uses the same five query parameters as getChild and getUnread, differing only in path.
     */
    @GET("function")
    Single<Response<FunctionResponse>> getFunctions(@Query("device_token") String deviceToken, @Query("secure_token") String secureToken, @Query("os") String os, @Query("child_id") String childId, @Query("token") String token);

    /**
     * Needs no child or session token, only the device triple plus real_version.
     */
    @GET("app/version")
    Single<Response<AppVersionResponse>> getAppVersion(@Query("device_token") String deviceToken, @Query("secure_token") String secureToken, @Query("os") String os, @Query("real_version") String realVersion);

    @GET("child")
    Single<Response<ChildResponse>> getChild(@Query("device_token") String deviceToken, @Query("secure_token") String secureToken, @Query("os") String os, @Query("child_id") String childId, @Query("token") String token);

    /**
     * Streamed like getUnread, so the body is read directly from the connection rather than
     * preloaded.
     */
    @GET("billing/list")
    @Streaming
    Single<Response<BillingListResponse>> getBillingList(@Query("device_token") String deviceToken, @Query("secure_token") String secureToken, @Query("os") String os, @Query("child_id") String childId, @Query("token") String token);

    /**
     * year_month is passed through as given, so callers decide its format. It comes first here, so
     * argument order differs from getBillingList.
     */
    @GET("billing/detail")
    @Streaming
    Single<Response<PaymentSummary>> getBillingDetail(@Query("year_month") String yearMonth, @Query("device_token") String deviceToken, @Query("secure_token") String secureToken, @Query("os") String os, @Query("child_id") String childId, @Query("token") String token);

    /**
     * A POST whose parameters all travel in the query string with no body. The Void result means
     * Retrofit discards any response content.
     */
    @POST("contact/read")
    Single<Response<Void>> readContact(@Query("date") String date, @Query("device_token") String deviceToken, @Query("secure_token") String secureToken, @Query("os") String os, @Query("child_id") long childId, @Query("token") String token);

    /**
     * Shaped like readContact, including a long child_id, while most other calls take child_id as
     * a String.
     */
    @POST("contact/delete")
    Single<Response<Void>> deleteContact(@Query("date") String date, @Query("device_token") String deviceToken, @Query("secure_token") String secureToken, @Query("os") String os, @Query("child_id") long childId, @Query("token") String token);

    /**
     * Here date is the last parameter but the first in readContact and deleteContact. Arguments
     * are positional, so swapping them compiles and sends wrong values.
     */
    @GET("contact/get")
    Single<Response<DayRecord>> getContact(@Query("device_token") String deviceToken, @Query("secure_token") String secureToken, @Query("os") String os, @Query("child_id") String childId, @Query("token") String token, @Query("date") String date);

    /**
     * Returns the raw image bytes for image_id through the byte-array converter.
     */
    @GET("contact/image")
    Single<Response<byte[]>> getContactImage(@Query("image_id") long imageId, @Query("device_token") String deviceToken, @Query("secure_token") String secureToken, @Query("os") String os, @Query("child_id") String childId, @Query("token") String token);

    /**
     * Selects an image by display order, category and target date together, not by a single image
     * id.
     */
    @GET("contact/customimage")
    Single<Response<byte[]>> getCustomContactImage(@Query("display_order_id") long displayOrderId, @Query("category_id") long categoryId, @Query("target_date") String targetDate, @Query("device_token") String deviceToken, @Query("secure_token") String secureToken, @Query("os") String os, @Query("child_id") String childId, @Query("token") String token);

    /**
     * The only endpoint with a JSON body: no query or form parameters are added, so the request is
     * just the serialized ContactSendBody under an explicit Content-Type.
     */
    @Headers({"Content-Type: application/json"})
    @POST("contact/submit")
    Single<Response<Void>> submitContact(@Body ContactSendBody body);

    /**
     * Streamed monthly record keyed by year_month, with arguments in the same order as
     * getBillingDetail.
     */
    @GET("attendance/record")
    @Streaming
    Single<Response<AttendanceRecordResponse>> getAttendanceRecord(@Query("year_month") String yearMonth, @Query("device_token") String deviceToken, @Query("secure_token") String secureToken, @Query("os") String os, @Query("child_id") String childId, @Query("token") String token);

    /**
     * offset and limit page the list and are sent as strings. A null value is left out of the
     * query.
     */
    @GET("attendance/message")
    Single<Response<AttendanceMessageListResponse>> getAttendanceMessages(@Query("device_token") String deviceToken, @Query("secure_token") String secureToken, @Query("os") String os, @Query("child_id") String childId, @Query("token") String token, @Query("offset") String offset, @Query("limit") String limit);

    /**
     * id is substituted into the URL path, which Retrofit URL-encodes. Unlike most message calls,
     * no child_id is sent.
     */
    @POST("attendance/message/delete/{id}")
    Single<Response<Void>> deleteAttendanceMessage(@Path("id") int id, @Query("device_token") String deviceToken,
                                                   @Query("secure_token") String secureToken, @Query("os") String os, @Query("token") String token);

    /**
     * All ten values go as form fields. Date and reason formats come from the caller.
     */
    @FormUrlEncoded
    @POST("attendance/message/regist")
    Single<Response<Void>> registerAttendanceMessage(@Field("device_token") String deviceToken, @Field("secure_token") String secureToken, @Field("os") String os, @Field("child_id") String childId, @Field("token") String token, @Field("class_id") String classId, @Field("reason_id") String reasonId, @Field("free_comment") String freeComment, @Field("attendance_date_from") String attendanceDateFrom, @Field("attendance_date_to") String attendanceDateTo
    );

    /**
     * Class lists need only the device triple, with no child or session token.
     */
    @GET("attendance/message/class")
    Single<Response<AttendanceClassResponse>> getAttendanceMessageClasses(@Query("device_token") String deviceToken, @Query("secure_token") String secureToken, @Query("os") String os);

    /**
     * Filters delivery messages by class_id and pages them with offset and limit.
     */
    @GET("nursery/delivery-message")
    Single<Response<MessageListResponse>> getDeliveryMessages(@Query("device_token") String deviceToken, @Query("secure_token") String secureToken, @Query("os") String os, @Query("child_id") String childId, @Query("token") String token, @Query("class_id") String classId, @Query("offset") String offset, @Query("limit") String limit);

    /**
     * Both path segments are filled from the arguments, and the attachment comes back as raw
     * bytes.
     */
    @GET("nursery/delivery-message/{id}/attachment/{file_id}")
    Single<Response<byte[]>> getDeliveryMessageAttachment(@Path("id") long id, @Path("file_id") long fileId, @Query("device_token") String deviceToken, @Query("secure_token") String secureToken, @Query("os") String os, @Query("child_id") String childId, @Query("token") String token);

    /**
     * Fetches a single delivery message by the path id used in getDeliveryMessageAttachment.
     */
    @GET("nursery/delivery-message/{id}")
    Single<Response<DeliveryMessageResponse>> getDeliveryMessage(@Path("id") long id, @Query("device_token") String deviceToken, @Query("secure_token") String secureToken, @Query("os") String os, @Query("child_id") String childId, @Query("token") String token);

    /**
     * Like getAttendanceMessageClasses, needs only the device triple.
     */
    @GET("nursery/delivery-message/class")
    Single<Response<DeliveryClassResponse>> getDeliveryMessageClasses(@Query("device_token") String deviceToken, @Query("secure_token") String secureToken, @Query("os") String os);

    /**
     * A GET that changes server state, with the new instance id carried in the query string.
     */
    @GET("device/instanceid/update")
    Single<Response<InstanceIdUpdateResponse>> updateInstanceId(@Query("device_token") String deviceToken, @Query("secure_token") String secureToken, @Query("os") String os, @Query("new_instance_id") String newInstanceId, @Query("child_id") String childId, @Query("token") String token);

    /**
     * DeviceApiDefaults.registerDevice wraps this call to fill appVersion when a default is
     * requested.
     */
    @FormUrlEncoded
    @POST("device/regist")
    Single<Response<DeviceRegisterResponse>> registerDevice(@Field("device_token") String deviceToken, @Field("secure_token") String secureToken, @Field("os") String os, @Field("instance_id") String instanceId, @Field("app_version") String appVersion);

    /**
     * year_month and amount are ints, written into the form as decimal text.
     */
    @FormUrlEncoded
    @POST("invoice/charge/exec")
    Single<Response<ChargeResponse>> executeInvoiceCharge(@Field("device_token") String deviceToken, @Field("secure_token") String secureToken, @Field("os") String os, @Field("child_id") String childId, @Field("token") String token, @Field("year_month") int yearMonth, @Field("amount") int amount, @Field("customer_id") String customerId);

    /**
     * Sends card_token and customer_id as form fields alongside the child and session values.
     */
    @FormUrlEncoded
    @POST("invoice/customer/create")
    Single<Response<CustomerCreateResponse>> createInvoiceCustomer(@Field("device_token") String deviceToken, @Field("secure_token") String secureToken, @Field("os") String os, @Field("child_id") String childId, @Field("token") String token, @Field("card_token") String cardToken, @Field("customer_id") String customerId);
}
