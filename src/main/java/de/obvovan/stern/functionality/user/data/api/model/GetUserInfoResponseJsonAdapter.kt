/*
 * Reads and writes GetUserInfoResponse as a JSON object. Each key is matched against an index
 * table, and its value is decoded by one of three delegate adapters created once from the Moshi
 * instance. The values are gathered in locals until the object closes, and then the data class is
 * built. Only hashedUserId is enforced: a JSON null for it, or its absence, throws, while any
 * other field may be missing and stays null.
 */
package de.obvovan.stern.functionality.user.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class GetUserInfoResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetUserInfoResponse>() {
    /**
     * The order here fixes the branch numbers in fromJson, from 0 for userName to 8 for
     * trackingStatus, so reordering or inserting a name means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userName", "hasSubscription",
        "hasAccount", "disableTracking", "sessionStatus", "categories", "type", "hashedUserId",
        "trackingStatus")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "userName")

    /**
     * Boolean::class.javaObjectType requests the boxed Boolean, so a JSON null decodes to null
     * instead of failing as it would for a primitive.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
        "hasSubscription")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "hashedUserId")

    override fun fromJson(reader: JsonReader): GetUserInfoResponse {
        var userName: String? = null
        var hasSubscription: Boolean? = null
        var hasAccount: Boolean? = null
        var disableTracking: Boolean? = null
        var sessionStatus: String? = null
        var categories: String? = null
        var type: String? = null
        // This stays nullable during the loop so that an absent key can be told apart and reported
        // after the object ends.
        var hashedUserId: String? = null
        var trackingStatus: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of a matched name, or -1 for any other key; a repeated
            // key simply overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> userName = nullableStringAdapter.fromJson(reader)
                1 -> hasSubscription = booleanAdapter.fromJson(reader)
                2 -> hasAccount = booleanAdapter.fromJson(reader)
                3 -> disableTracking = booleanAdapter.fromJson(reader)
                4 -> sessionStatus = nullableStringAdapter.fromJson(reader)
                5 -> categories = nullableStringAdapter.fromJson(reader)
                6 -> type = nullableStringAdapter.fromJson(reader)
                7 -> hashedUserId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("hashedUserId", "hashedUserId", reader)
                8 -> trackingStatus = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent hashedUserId is reported here through missingProperty, while an explicit JSON
        // null was already rejected in the loop through unexpectedNull.
        return GetUserInfoResponse(
            userName = userName,
            hasSubscription = hasSubscription,
            hasAccount = hasAccount,
            disableTracking = disableTracking,
            sessionStatus = sessionStatus,
            categories = categories,
            type = type,
            hashedUserId = hashedUserId ?: throw Util.missingProperty("hashedUserId", "hashedUserId",
                reader),
            trackingStatus = trackingStatus,
        )
    }

    override fun toJson(writer: JsonWriter, value: GetUserInfoResponse?) {
        // A top-level null is refused; nullable values must go through nullSafe(), which handles
        // null before this is called.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Names are written in the data class order; whether null optional values appear as JSON
        // nulls depends on the writer's serializeNulls setting.
        writer.name("userName")
        nullableStringAdapter.toJson(writer, value.userName)
        writer.name("hasSubscription")
        booleanAdapter.toJson(writer, value.hasSubscription)
        writer.name("hasAccount")
        booleanAdapter.toJson(writer, value.hasAccount)
        writer.name("disableTracking")
        booleanAdapter.toJson(writer, value.disableTracking)
        writer.name("sessionStatus")
        nullableStringAdapter.toJson(writer, value.sessionStatus)
        writer.name("categories")
        nullableStringAdapter.toJson(writer, value.categories)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("hashedUserId")
        stringAdapter.toJson(writer, value.hashedUserId)
        writer.name("trackingStatus")
        nullableStringAdapter.toJson(writer, value.trackingStatus)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("GetUserInfoResponse").append(')')
    }
}
