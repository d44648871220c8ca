/*
 * Moshi adapter that reads and writes PurchaseEntity as a JSON object with three required keys.
 * Reading matches each key against a fixed options table and sends its value to a list adapter or
 * a shared String adapter. After the object ends, a required value that never appeared raises an
 * error. Writing emits the same three keys in a fixed order. Both adapters are looked up once,
 * from the Moshi instance given at construction.
 */
package de.obvovan.stern.functionality.pay.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class PurchaseEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PurchaseEntity>() {
    /**
     * Index order matters: selectName returns 0, 1 or 2 in this order, which the when branches
     * below depend on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("receiptData",
            "applicationUserName", "packageName")

    private val receiptDataAdapter: JsonAdapter<List<ReceiptDataEntity>> = moshi.adapter(Types.newParameterizedType(List::class.java, ReceiptDataEntity::class.java), emptySet(), "receiptData")

    /**
     * A single String adapter serves both applicationUserName and packageName.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "applicationUserName")

    public override fun fromJson(reader: JsonReader): PurchaseEntity {
        // Null means "not seen yet", so a key missing from the object can be found once the loop
        // ends.
        var receiptData: List<ReceiptDataEntity>? = null
        var applicationUserName: String? = null
        var packageName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once. If a key repeats, the later value
                // overwrites the earlier one.
                0 -> receiptData = receiptDataAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("receiptData", "receiptData", reader)

                1 -> applicationUserName = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("applicationUserName", "applicationUserName", reader)

                2 -> packageName = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("packageName", "packageName", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject must come before construction so the reader has consumed the whole object.
        reader.endObject()
        // Each of the three keys is required. An absent key throws missingProperty, for example an
        // object holding only packageName.
        return PurchaseEntity(
            receiptData = receiptData ?: throw Util.missingProperty("receiptData",
                    "receiptData", reader),
            applicationUserName = applicationUserName ?: throw
                    Util.missingProperty("applicationUserName", "applicationUserName",
                    reader),
            packageName = packageName ?: throw Util.missingProperty("packageName",
                    "packageName", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: PurchaseEntity?) {
        // A null value is rejected instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in this fixed order, whatever order they were read in.
        writer.beginObject()
        writer.name("receiptData")
        receiptDataAdapter.toJson(writer, value_.receiptData)
        writer.name("applicationUserName")
        stringAdapter.toJson(writer, value_.applicationUserName)
        writer.name("packageName")
        stringAdapter.toJson(writer, value_.packageName)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(PurchaseEntity)"
}
