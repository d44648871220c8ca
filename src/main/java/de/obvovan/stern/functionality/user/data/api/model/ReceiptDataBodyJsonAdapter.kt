/*
 * Converts ReceiptDataBody to and from a JSON object with the keys productId, subscription and
 * purchaseToken, using Moshi's streaming reader and writer. When reading, each key is matched
 * against a fixed option list and its value is handed to a String or Boolean adapter that Moshi
 * supplied once, at construction. Unknown keys are skipped, and the data class is built only after
 * the object closes. All three properties are required and non-null, so an explicit JSON null or a
 * missing key raises an error instead of giving a partial object.
 */
package de.obvovan.stern.functionality.user.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ReceiptDataBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReceiptDataBody>() {
    /**
     * selectName returns the position of a key in this list, or -1 for any other key, so the order
     * here must match the branch numbers in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("productId", "subscription", "purchaseToken")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "productId"
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            emptySet(),
            "subscription"
        )

    override fun fromJson(reader: JsonReader): ReceiptDataBody {
        var productId: String? = null
        var subscription: Boolean? = null
        var purchaseToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> productId =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "productId",
                        "productId",
                        reader
                    )

                1 -> subscription =
                    booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "subscription",
                        "subscription",
                        reader
                    )

                2 -> purchaseToken =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "purchaseToken",
                        "purchaseToken",
                        reader
                    )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name and then its value must both be consumed, or the loop would read
                    // the unknown value as the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, so missingProperty fails here, after
        // the whole object has been read.
        return ReceiptDataBody(
            productId = productId ?: throw Util.missingProperty("productId", "productId", reader),
            subscription = subscription ?: throw Util.missingProperty(
                "subscription",
                "subscription",
                reader
            ),
            purchaseToken = purchaseToken ?: throw Util.missingProperty(
                "purchaseToken",
                "purchaseToken",
                reader
            )
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ReceiptDataBody?,
    ) {
        // Null input is rejected, so a nullable ReceiptDataBody must be written through
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("productId")
        stringAdapter.toJson(writer, value_.productId)
        writer.name("subscription")
        booleanAdapter.toJson(writer, value_.subscription)
        writer.name("purchaseToken")
        stringAdapter.toJson(writer, value_.purchaseToken)
        writer.endObject()
    }

    /**
     * The capacity matches the result exactly: 21 characters before the type name, 15 for
     * ReceiptDataBody and 1 for the closing parenthesis make 37.
     */
    override fun toString(): String = buildString(capacity = 37) {
        append("GeneratedJsonAdapter(").append("ReceiptDataBody").append(')')
    }
}
