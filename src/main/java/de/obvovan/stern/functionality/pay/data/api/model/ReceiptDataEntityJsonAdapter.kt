/*
 * Moshi adapter for ReceiptDataEntity, using the same pattern as the purchase adapter but with
 * four required keys. Reading walks the object's keys and matches each one against the options
 * table. Three string fields share one String adapter, and subscription uses a primitive Boolean
 * adapter. Each value is kept in a nullable local until all four are checked. Writing emits
 * productId, subscription, purchaseToken and orderId in that order.
 */
package de.obvovan.stern.functionality.pay.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ReceiptDataEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReceiptDataEntity>() {
    /**
     * Index order must match the when branches: 0 productId, 1 subscription, 2 purchaseToken, 3
     * orderId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("productId", "subscription",
            "purchaseToken", "orderId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "productId")

    /**
     * The primitive boolean type is used, so the JSON value must be true or false. A null is
     * caught below as unexpectedNull.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "subscription")

    public override fun fromJson(reader: JsonReader): ReceiptDataEntity {
        // All four locals start null to mark a key not yet seen.
        var productId: String? = null
        var subscription: Boolean? = null
        var purchaseToken: String? = null
        var orderId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> productId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("productId", "productId", reader)

                // An explicit null for subscription throws instead of defaulting to false.
                1 -> subscription = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("subscription", "subscription", reader)

                2 -> purchaseToken = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("purchaseToken", "purchaseToken", reader)

                3 -> orderId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("orderId", "orderId", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unknown key is skipped together with its value, so extra fields from the
                    // server are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All four fields are required. An object missing orderId, for example, throws
        // missingProperty even if the other three are present.
        return ReceiptDataEntity(
            productId = productId ?: throw Util.missingProperty("productId", "productId",
                    reader),
            subscription = subscription ?: throw Util.missingProperty("subscription",
                    "subscription", reader),
            purchaseToken = purchaseToken ?: throw Util.missingProperty("purchaseToken",
                    "purchaseToken", reader),
            orderId = orderId ?: throw Util.missingProperty("orderId", "orderId", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ReceiptDataEntity?) {
        // A null item is rejected. A nullable value needs nullSafe() to be written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The output contains exactly the four known keys, so unknown keys skipped on reading are
        // not written back.
        writer.beginObject()
        writer.name("productId")
        stringAdapter.toJson(writer, value_.productId)
        writer.name("subscription")
        booleanAdapter.toJson(writer, value_.subscription)
        writer.name("purchaseToken")
        stringAdapter.toJson(writer, value_.purchaseToken)
        writer.name("orderId")
        stringAdapter.toJson(writer, value_.orderId)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(ReceiptDataEntity)"
}
