/*
 * Reads and writes UserInfoEntity as a JSON object with ten keys, and passes each value to one of
 * four adapters that Moshi supplied at construction. While reading, a bit mask records which of
 * the eight properties with defaults appeared. If all of them appeared, the primary constructor is
 * called directly. Otherwise Kotlin's default-arguments constructor is looked up by reflection,
 * cached in constructorRef and given the mask, so absent properties take their declared defaults.
 * username and loginType are required, and the three Booleans reject an explicit null, while the
 * five nullable properties accept one.
 */
package de.obvovan.stern.functionality.user.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class UserInfoEntityJsonAdapter(moshi: Moshi) : JsonAdapter<UserInfoEntity>() {

    /**
     * Indices 0 to 9 here are the branch numbers in fromJson and also the constructor parameter
     * positions that the mask bits refer to.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "username",
            "loginType",
            "hasAccount",
            "hasSubscription",
            "disableTracking",
            "sessionStatus",
            "categories",
            "type",
            "hashedUserId",
            "trackingStatus"
        )

    /**
     * This one adapter serves both required strings, username and loginType; its null results are
     * turned into errors by the caller.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "username"
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            emptySet(),
            "hasAccount"
        )

    /**
     * This one adapter is shared by sessionStatus, type, hashedUserId and trackingStatus, and an
     * explicit JSON null passes through it as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "sessionStatus"
        )

    private val nullableListOfNullableStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "categories"
        )

    /**
     * Volatile, so a constructor cached by one thread is visible to the others; it is filled in
     * lazily, the first time a default is needed.
     */
    @Volatile
    private var constructorRef: Constructor<UserInfoEntity>? = null

    override fun fromJson(reader: JsonReader): UserInfoEntity {
        reader.beginObject()
        var username: String? = null
        var loginType: String? = null
        // These starting values are not the defaults that end up used: a missing Boolean keeps its
        // mask bit set, and the constructor then applies the declared default.
        var hasAccount: Boolean? = false
        var hasSubscription: Boolean? = false
        var disableTracking: Boolean? = false
        var sessionStatus: String? = null
        var categories: List<String>? = null
        var type: String? = null
        var hashedUserId: String? = null
        var trackingStatus: String? = null

        // -1 has all 32 bits set. Each defaulted property that is read clears the bit at its
        // parameter index: bit 2 for hasAccount up to bit 9 for trackingStatus.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for a required or Boolean key throws at once, while a missing
                // key is detected only after the loop.
                0 -> username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "username",
                    "username",
                    reader
                )
                1 -> loginType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "loginType",
                    "loginType",
                    reader
                )
                2 -> {
                    hasAccount = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "hasAccount",
                        "hasAccount",
                        reader
                    )
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    hasSubscription = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "hasSubscription",
                        "hasSubscription",
                        reader
                    )
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    disableTracking = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "disableTracking",
                        "disableTracking",
                        reader
                    )
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    // An explicit null still clears the bit, so the property is set to null rather
                    // than to its default; the two are the same here.
                    sessionStatus = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    categories = nullableListOfNullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    hashedUserId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    trackingStatus = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffc03 is -1 with bits 2 to 9 cleared, so it means all eight defaulted keys were
        // present. If only hasAccount was missing, bit 2 stays set, the mask is 0xfffffc07, and
        // the else branch runs.
        if (mask == 0xfffffc03.toInt()) {
            return UserInfoEntity(
                username = username ?: throw Util.missingProperty(
                    "username",
                    "username",
                    reader
                ),
                loginType = loginType ?: throw Util.missingProperty(
                    "loginType",
                    "loginType",
                    reader
                ),
                hasAccount = hasAccount as Boolean,
                hasSubscription = hasSubscription as Boolean,
                disableTracking = disableTracking as Boolean,
                sessionStatus = sessionStatus,
                categories = categories,
                type = type,
                hashedUserId = hashedUserId,
                trackingStatus = trackingStatus
            )
        } else {
            // The parameter list is the ten property types, then the Int mask, then the marker
            // type; these must stay in step with UserInfoEntity's constructor, or the lookup fails
            // at runtime.
            val localConstructor: Constructor<UserInfoEntity> = this.constructorRef ?: UserInfoEntity::class.java.getDeclaredConstructor (
                String::class.java, String::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java, List::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // username and loginType are checked here as well, because a missing required key must
            // fail on this path too.
            return localConstructor.newInstance(
                /* username */ username ?: throw Util.missingProperty("username", "username", reader),
                /* loginType */ loginType ?: throw Util.missingProperty("loginType", "loginType", reader),
                /* hasAccount */ hasAccount,
                /* hasSubscription */ hasSubscription,
                /* disableTracking */ disableTracking,
                /* sessionStatus */ sessionStatus,
                /* categories */ categories,
                /* type */ type,
                /* hashedUserId */ hashedUserId,
                /* trackingStatus */ trackingStatus,
                /* mask */ mask,
                /* constructorMarker */ null
            )
        }
    }

    /**
     * Every key is written, nullable ones included; whether null values appear in the output
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: UserInfoEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("username")
        stringAdapter.toJson(writer, value_.username)
        writer.name("loginType")
        stringAdapter.toJson(writer, value_.loginType)
        writer.name("hasAccount")
        booleanAdapter.toJson(writer, value_.hasAccount)
        writer.name("hasSubscription")
        booleanAdapter.toJson(writer, value_.hasSubscription)
        writer.name("disableTracking")
        booleanAdapter.toJson(writer, value_.disableTracking)
        writer.name("sessionStatus")
        nullableStringAdapter.toJson(writer, value_.sessionStatus)
        writer.name("categories")
        nullableListOfNullableStringAdapter.toJson(writer, value_.categories)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("hashedUserId")
        nullableStringAdapter.toJson(writer, value_.hashedUserId)
        writer.name("trackingStatus")
        nullableStringAdapter.toJson(writer, value_.trackingStatus)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(UserInfoEntity)"
    }
}
