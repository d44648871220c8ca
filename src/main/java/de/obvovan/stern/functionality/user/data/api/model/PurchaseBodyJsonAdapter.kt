/*
 * Converts PurchaseBody to and from a JSON object with three required keys. Names are matched by
 * index in the options table, and values are decoded by a String adapter and a
 * List<ReceiptDataBody> adapter. The body is built once the object ends. A key that is absent or
 * explicitly null throws, and unknown keys are skipped.
 */
package de.obvovan.stern.functionality.user.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class PurchaseBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PurchaseBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("packageName", "receiptData",
        "applicationUsername")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "packageName")

    /**
     * Types.newParameterizedType keeps the element type, so Moshi can choose the ReceiptDataBody
     * adapter for each list entry.
     */
    private val receiptDataListAdapter: JsonAdapter<List<ReceiptDataBody>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ReceiptDataBody::class.java),
            emptySet(), "receiptData")

    override fun fromJson(reader: JsonReader): PurchaseBody {
        var packageName: String? = null
        var receiptData: List<ReceiptDataBody>? = null
        var applicationUsername: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws unexpectedNull at once and names the key; stringAdapter
                // is shared by packageName and applicationUsername.
                0 -> packageName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("packageName", "packageName", reader)
                1 -> receiptData = receiptDataListAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("receiptData", "receiptData", reader)
                2 -> applicationUsername = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("applicationUsername", "applicationUsername", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in argument order, so when several keys are missing, only packageName is
        // reported.
        return PurchaseBody(
            packageName = packageName ?: throw Util.missingProperty("packageName", "packageName",
                reader),
            receiptData = receiptData ?: throw Util.missingProperty("receiptData", "receiptData",
                reader),
            applicationUsername = applicationUsername ?: throw
                Util.missingProperty("applicationUsername", "applicationUsername", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: PurchaseBody?) {
        // Keys are written as packageName, receiptData, applicationUsername; a null top-level
        // value must be wrapped with nullSafe() first.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("packageName")
        stringAdapter.toJson(writer, value.packageName)
        writer.name("receiptData")
        receiptDataListAdapter.toJson(writer, value.receiptData)
        writer.name("applicationUsername")
        stringAdapter.toJson(writer, value.applicationUsername)
        writer.endObject()
    }

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("PurchaseBody").append(')')
    }
}
