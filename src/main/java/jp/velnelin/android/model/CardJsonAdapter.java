/*
 * Maps a 23-key JSON object to and from a Card through Moshi, delegating each value to an adapter
 * resolved once in the constructor. fromJson matches each key against the options table by index
 * and collects values in local holders. After the object closes, it checks that every required
 * field was seen, then calls the Card constructor with the arguments in table order. toJson walks
 * the same keys in the same order, so the table, the switch cases, the constructor arguments and
 * the write sequence must all be kept aligned when a field is added or moved. Some keys are
 * optional (null or absent is accepted); the rest must be present and non-null.
 */
package jp.velnelin.android.model;

import android.os.Bundle;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Date;

import runtime.Intrinsics;

import util.DelayUtils;

public final class CardJsonAdapter extends JsonAdapter<Card> {
    /**
     * The 23 names here map to case numbers 0 to 22 in fromJson: 0 is id, 4 is exp_month, 15 is
     * address_zip_check, 21 is three_d_secure_status and 22 is object.
     */
    private final JsonReader.Options options;
    private final JsonAdapter<String> stringAdapter;
    /**
     * This adapter is resolved for String.class exactly like stringAdapter. The
     * required-versus-optional difference for string fields comes only from the null checks
     * fromJson applies after reading, not from the adapter itself.
     */
    private final JsonAdapter<String> nullableStringAdapter;
    private final JsonAdapter<CardBrand> cardBrandAdapter;
    private final JsonAdapter<Integer> intAdapter;
    private final JsonAdapter<Boolean> booleanAdapter;
    private final JsonAdapter<Date> dateAdapter;
    private final JsonAdapter<Bundle> bundleAdapter;
    private final JsonAdapter<ThreeDSecureStatus> nullableThreeDSecureStatusAdapter;

    public CardJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options of = JsonReader.Options.of("id", "name", "last4", "brand", "exp_month", "exp_year", "fingerprint", "livemode", "created", "address_state", "address_city", "address_line1", "address_line2", "country", "address_zip", "address_zip_check", "email", "phone", "customer", "cvc_check", "metadata", "three_d_secure_status", "object");
        Intrinsics.checkNotNullExpressionValue(of, "of(...)");
        this.options = of;
        // One String adapter is shared by every required string field; "id" only labels it for
        // Moshi's error messages.
        JsonAdapter<String> adapter = moshi.adapter(
            String.class,
            DelayUtils.emptySet(),
            "id"
        );
        Intrinsics.checkNotNullExpressionValue(adapter, "adapter(...)");
        this.stringAdapter = adapter;
        JsonAdapter<String> adapter2 = moshi.adapter(
            String.class,
            DelayUtils.emptySet(),
            "name"
        );
        Intrinsics.checkNotNullExpressionValue(adapter2, "adapter(...)");
        this.nullableStringAdapter = adapter2;
        JsonAdapter<CardBrand> adapter3 = moshi.adapter(
            CardBrand.class,
            DelayUtils.emptySet(),
            "brand"
        );
        Intrinsics.checkNotNullExpressionValue(adapter3, "adapter(...)");
        this.cardBrandAdapter = adapter3;
        // This single int adapter reads and writes both exp_month and exp_year.
        JsonAdapter<Integer> adapter4 = moshi.adapter(
            Integer.TYPE,
            DelayUtils.emptySet(),
            "expirationMonth"
        );
        Intrinsics.checkNotNullExpressionValue(adapter4, "adapter(...)");
        this.intAdapter = adapter4;
        JsonAdapter<Boolean> adapter5 = moshi.adapter(
            Boolean.TYPE,
            DelayUtils.emptySet(),
            "livemode"
        );
        Intrinsics.checkNotNullExpressionValue(adapter5, "adapter(...)");
        this.booleanAdapter = adapter5;
        // How dates are encoded depends entirely on whichever Date adapter the supplied Moshi
        // instance has registered; this class does no unit conversion of its own.
        JsonAdapter<Date> adapter6 = moshi.adapter(
            Date.class,
            DelayUtils.emptySet(),
            "created"
        );
        Intrinsics.checkNotNullExpressionValue(adapter6, "adapter(...)");
        this.dateAdapter = adapter6;
        // Bundle is not a built-in Moshi type, so the Moshi passed in must be able to supply an
        // adapter for it, or this lookup fails when the adapter is constructed.
        JsonAdapter<Bundle> adapter7 = moshi.adapter(
            Bundle.class,
            DelayUtils.emptySet(),
            "metadata"
        );
        Intrinsics.checkNotNullExpressionValue(adapter7, "adapter(...)");
        this.bundleAdapter = adapter7;
        JsonAdapter<ThreeDSecureStatus> adapter8 = moshi.adapter(
            ThreeDSecureStatus.class,
            DelayUtils.emptySet(),
            "threeDSecureStatus"
        );
        Intrinsics.checkNotNullExpressionValue(adapter8, "adapter(...)");
        this.nullableThreeDSecureStatusAdapter = adapter8;
    }

    /**
     * Every holder starts as null, meaning "not seen yet". The expiration and livemode values are
     * boxed so that a missing key can be told apart from 0 or false.
     */
    @Override
    public Card fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        Integer expirationMonth = null;
        Boolean livemode = null;
        Date created = null;
        String id = null;
        String name = null;
        String last4 = null;
        CardBrand brand = null;
        Integer expirationYear = null;
        String fingerprint = null;
        String addressState = null;
        String addressCity = null;
        String addressLine1 = null;
        String addressLine2 = null;
        String country = null;
        String addressZip = null;
        String addressZipCheck = null;
        String email = null;
        String phone = null;
        String customer = null;
        String cvcCheck = null;
        Bundle metadata = null;
        ThreeDSecureStatus threeDSecureStatus = null;
        String object_ = null;
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                // selectName returns -1 for a key not in the table without consuming the name, so
                // the name and its whole value are both skipped. This lets unknown keys, including
                // nested objects, pass without error.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    id = this.stringAdapter.fromJson(reader);
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader);
                    }
                    break;
                case 1:
                    // For optional fields, a JSON null and an absent key both leave the holder
                    // null and raise no error; the Card constructor receives that null.
                    name = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 2:
                    last4 = this.stringAdapter.fromJson(reader);
                    if (last4 == null) {
                        throw Util.unexpectedNull("last4", "last4", reader);
                    }
                    break;
                case 3:
                    brand = this.cardBrandAdapter.fromJson(reader);
                    if (brand == null) {
                        throw Util.unexpectedNull("brand", "brand", reader);
                    }
                    break;
                case 4:
                    expirationMonth = this.intAdapter.fromJson(reader);
                    if (expirationMonth == null) {
                        throw Util.unexpectedNull("expirationMonth", "exp_month", reader);
                    }
                    break;
                case 5:
                    expirationYear = this.intAdapter.fromJson(reader);
                    if (expirationYear == null) {
                        throw Util.unexpectedNull("expirationYear", "exp_year", reader);
                    }
                    break;
                case 6:
                    fingerprint = this.stringAdapter.fromJson(reader);
                    if (fingerprint == null) {
                        throw Util.unexpectedNull("fingerprint", "fingerprint", reader);
                    }
                    break;
                case 7:
                    livemode = this.booleanAdapter.fromJson(reader);
                    if (livemode == null) {
                        throw Util.unexpectedNull("livemode", "livemode", reader);
                    }
                    break;
                case 8:
                    created = this.dateAdapter.fromJson(reader);
                    if (created == null) {
                        throw Util.unexpectedNull("created", "created", reader);
                    }
                    break;
                case 9:
                    addressState = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 10:
                    addressCity = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 11:
                    addressLine1 = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 12:
                    addressLine2 = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 13:
                    country = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 14:
                    addressZip = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 15:
                    // Unlike the other address_ keys, address_zip_check (and cvc_check below) must
                    // be a non-null string. A JSON null here fails immediately with the JSON key
                    // named in the error.
                    addressZipCheck = this.stringAdapter.fromJson(reader);
                    if (addressZipCheck == null) {
                        throw Util.unexpectedNull("addressZipCheck", "address_zip_check", reader);
                    }
                    break;
                case 16:
                    email = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 17:
                    phone = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 18:
                    customer = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 19:
                    cvcCheck = this.stringAdapter.fromJson(reader);
                    if (cvcCheck == null) {
                        throw Util.unexpectedNull("cvcCheck", "cvc_check", reader);
                    }
                    break;
                case 20:
                    // metadata is required, so an explicit null is rejected even though an empty
                    // object would be accepted by whatever the Bundle adapter does with it.
                    metadata = this.bundleAdapter.fromJson(reader);
                    if (metadata == null) {
                        throw Util.unexpectedNull("metadata", "metadata", reader);
                    }
                    break;
                case 21:
                    // three_d_secure_status may be null or missing; either way the Card gets a
                    // null status.
                    threeDSecureStatus = this.nullableThreeDSecureStatusAdapter.fromJson(reader);
                    break;
                case 22:
                    object_ = this.stringAdapter.fromJson(reader);
                    if (object_ == null) {
                        throw Util.unexpectedNull("object_", "object", reader);
                    }
                    break;
                default:
                    break;
            }
        }
        // Required fields are checked in declaration order after the object closes, and the first
        // gap found is the one reported. For example, {"id":"x"} fails on last4, not on object.
        reader.endObject();
        if (id == null) {
            throw Util.missingProperty("id", "id", reader);
        }
        if (last4 == null) {
            throw Util.missingProperty("last4", "last4", reader);
        }
        if (brand == null) {
            throw Util.missingProperty("brand", "brand", reader);
        }
        if (expirationMonth == null) {
            throw Util.missingProperty("expirationMonth", "exp_month", reader);
        }
        // Each boxed value is unboxed only after its own null check, so the primitive constructor
        // arguments never receive a null.
        int intValue = expirationMonth.intValue();
        if (expirationYear == null) {
            throw Util.missingProperty("expirationYear", "exp_year", reader);
        }
        int intValue2 = expirationYear.intValue();
        if (fingerprint == null) {
            throw Util.missingProperty("fingerprint", "fingerprint", reader);
        }
        if (livemode == null) {
            throw Util.missingProperty("livemode", "livemode", reader);
        }
        boolean booleanValue = livemode.booleanValue();
        if (created == null) {
            throw Util.missingProperty("created", "created", reader);
        }
        if (addressZipCheck == null) {
            throw Util.missingProperty("addressZipCheck", "address_zip_check", reader);
        }
        if (cvcCheck == null) {
            throw Util.missingProperty("cvcCheck", "cvc_check", reader);
        }
        if (metadata == null) {
            throw Util.missingProperty("metadata", "metadata", reader);
        }
        // The 23 arguments follow the options table order exactly, with exp_month, exp_year and
        // livemode passed as primitives. object_ is checked last, so a payload lacking only
        // "object" still gets through every other check before failing here.
        if (object_ != null) {
            return new Card(id, name, last4, brand, intValue, intValue2, fingerprint, booleanValue, created, addressState, addressCity, addressLine1, addressLine2, country, addressZip, addressZipCheck, email, phone, customer, cvcCheck, metadata, threeDSecureStatus, object_);
        }
        throw Util.missingProperty("object_", "object", reader);
    }

    /**
     * Always emits all 23 keys in table order, including optional ones whose values are null.
     * Which Card accessor feeds each key is fixed only by the pairings below, so swapping an
     * accessor call silently moves data to the wrong key.
     */
    @Override
    public void toJson(JsonWriter writer, Card value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (value == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("id");
        this.stringAdapter.toJson(writer, value.z());
        writer.name("name");
        this.nullableStringAdapter.toJson(writer, value.D());
        writer.name("last4");
        this.stringAdapter.toJson(writer, value.A());
        writer.name("brand");
        this.cardBrandAdapter.toJson(writer, value.m());
        writer.name("exp_month");
        // The primitive expiration values are boxed before being handed to the int adapter, which
        // works on Integer.
        this.intAdapter.toJson(writer, Integer.valueOf(value.w()));
        writer.name("exp_year");
        this.intAdapter.toJson(writer, Integer.valueOf(value.x()));
        writer.name("fingerprint");
        this.stringAdapter.toJson(writer, value.y());
        writer.name("livemode");
        // livemode is likewise boxed for the Boolean adapter.
        this.booleanAdapter.toJson(writer, Boolean.valueOf(value.B()));
        writer.name("created");
        this.dateAdapter.toJson(writer, value.o());
        writer.name("address_state");
        this.nullableStringAdapter.toJson(writer, value.f());
        writer.name("address_city");
        this.nullableStringAdapter.toJson(writer, value.a());
        writer.name("address_line1");
        this.nullableStringAdapter.toJson(writer, value.b());
        writer.name("address_line2");
        this.nullableStringAdapter.toJson(writer, value.c());
        writer.name("country");
        this.nullableStringAdapter.toJson(writer, value.n());
        writer.name("address_zip");
        this.nullableStringAdapter.toJson(writer, value.g());
        writer.name("address_zip_check");
        this.stringAdapter.toJson(writer, value.h());
        writer.name("email");
        this.nullableStringAdapter.toJson(writer, value.t());
        writer.name("phone");
        this.nullableStringAdapter.toJson(writer, value.F());
        writer.name("customer");
        this.nullableStringAdapter.toJson(writer, value.p());
        writer.name("cvc_check");
        this.stringAdapter.toJson(writer, value.r());
        writer.name("metadata");
        this.bundleAdapter.toJson(writer, value.C());
        writer.name("three_d_secure_status");
        this.nullableThreeDSecureStatusAdapter.toJson(writer, value.G());
        writer.name("object");
        this.stringAdapter.toJson(writer, value.E());
        writer.endObject();
    }

    /**
     * The capacity 26 is the exact final length: 21 characters for "GeneratedJsonAdapter(", 4 for
     * "Card" and 1 for the closing parenthesis.
     */
    public String toString() {
        String string = new StringBuilder(26).append("GeneratedJsonAdapter(").append("Card").append(')').toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }
}
