/*
 * Converts a two-key JSON object to and from a CardBrandsAcceptedResponse using Moshi. The
 * constructor resolves one delegate adapter per field, once. fromJson routes each key by its index
 * in the options table, and toJson writes both keys back in the same order. Both keys are
 * required: an absent or null value raises a JsonDataException rather than producing a partly
 * filled object.
 */
package jp.velnelin.android.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.List;

import runtime.Intrinsics;

import util.DelayUtils;

public final class CardBrandsAcceptedResponseJsonAdapter extends JsonAdapter<CardBrandsAcceptedResponse> {
    private final JsonReader.Options options;
    private final JsonAdapter<List<CardBrand>> listOfCardBrandAdapter;
    private final JsonAdapter<Boolean> booleanAdapter;

    public CardBrandsAcceptedResponseJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // Each name's position here is the case number fromJson switches on (0 is
        // card_types_supported, 1 is livemode), so reordering these strings means reordering the
        // cases too.
        JsonReader.Options of = JsonReader.Options.of("card_types_supported", "livemode");
        Intrinsics.checkNotNullExpressionValue(of, "of(...)");
        this.options = of;
        // The list type is built with Types so that each element is read as a CardBrand. "brands"
        // is the property name Moshi uses in its error messages.
        JsonAdapter<List<CardBrand>> adapter = moshi.adapter(
            Types.newParameterizedType(List.class, CardBrand.class),
            DelayUtils.emptySet(),
            "brands"
        );
        Intrinsics.checkNotNullExpressionValue(adapter, "adapter(...)");
        this.listOfCardBrandAdapter = adapter;
        JsonAdapter<Boolean> adapter2 = moshi.adapter(
            Boolean.TYPE,
            DelayUtils.emptySet(),
            "livemode"
        );
        Intrinsics.checkNotNullExpressionValue(adapter2, "adapter(...)");
        this.booleanAdapter = adapter2;
    }

    /**
     * A null value is rejected as soon as its key is read, but a missing key is only detected
     * after the whole object has been consumed. If a key repeats, the later value overwrites the
     * earlier one.
     */
    @Override
    public CardBrandsAcceptedResponse fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        List<CardBrand> list = null;
        Boolean bool = null;
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                case 0:
                    list = this.listOfCardBrandAdapter.fromJson(reader);
                    if (list == null) {
                        throw Util.unexpectedNull("brands", "card_types_supported", reader);
                    }
                    break;
                case 1:
                    bool = this.booleanAdapter.fromJson(reader);
                    if (bool == null) {
                        throw Util.unexpectedNull("livemode", "livemode", reader);
                    }
                    break;
                // When no name matches, selectName returns -1 and leaves the name unconsumed. Both
                // the name and its value must therefore be skipped so the next loop pass starts at
                // the following key.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                default:
                    break;
            }
        }
        reader.endObject();
        // If both keys are absent, only card_types_supported is reported, because it is checked
        // first.
        if (list == null) {
            throw Util.missingProperty("brands", "card_types_supported", reader);
        }
        if (bool != null) {
            return new CardBrandsAcceptedResponse(list, bool);
        }
        throw Util.missingProperty("livemode", "livemode", reader);
    }

    /**
     * Always writes both keys, in the order fromJson expects, using whatever value.a() and
     * value.b() return.
     */
    @Override
    public void toJson(JsonWriter writer, CardBrandsAcceptedResponse value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null response cannot be written by this adapter; callers that need it must use the
        // nullSafe wrapper named in the message.
        if (value == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("card_types_supported");
        this.listOfCardBrandAdapter.toJson(writer, value.a());
        writer.name("livemode");
        this.booleanAdapter.toJson(writer, value.b());
        writer.endObject();
    }

    /**
     * The capacity 48 is the exact final length: 21 characters for "GeneratedJsonAdapter(", 26 for
     * the class name and 1 for the closing parenthesis.
     */
    public String toString() {
        String string = new StringBuilder(48).append("GeneratedJsonAdapter(").append("CardBrandsAcceptedResponse").append(')').toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }
}
