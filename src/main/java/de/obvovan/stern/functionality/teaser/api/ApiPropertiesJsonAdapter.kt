/*
 * Converts ApiProperties to and from a JSON object with twelve named properties. fromJson reads
 * keys in any order, matches each one by index against the options table, and hands the value to
 * one of three shared adapters: nullable String, primitive Boolean, or a list of
 * ApiSettingsHideOnCriteria. It also clears one bit of a mask for each key it finds. If every key
 * appeared, it calls the normal constructor. Otherwise it calls the Kotlin default-argument
 * constructor, found once by reflection and cached, so that missing properties get their declared
 * defaults. toJson always writes all twelve names in a fixed order.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ApiPropertiesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiProperties>() {
  /**
   * The position of each name is the case number in fromJson and also the mask bit that case
   * clears, so reordering this list breaks both. Names must match the JSON keys exactly, including
   * the spelling "showHighlightend".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("linkUrl", "subject", "mail",
      "type", "url", "registerHeadline", "registerUrl", "trackingEventName", "localStorage",
      "hideOn", "showHighlightend", "iconName")

  /**
   * One nullable String adapter serves all nine string properties, so a JSON null simply becomes
   * null.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "linkUrl")

  /**
   * The primitive boolean adapter is shared by localStorage and showHighlightend. fromJson still
   * checks its result and throws on null.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "localStorage")

  /**
   * The parameterized List type keeps the element type that erasure would lose, so each list
   * element is decoded as ApiSettingsHideOnCriteria.
   */
  private val hideOnAdapter: JsonAdapter<List<ApiSettingsHideOnCriteria>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiSettingsHideOnCriteria::class.java),
      emptySet(), "hideOn")

  @Volatile
  private var constructorRef: Constructor<ApiProperties>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ApiProperties").append(')') }

  override fun fromJson(reader: JsonReader): ApiProperties {
    var linkUrl: String? = null
    var subject: String? = null
    var mail: String? = null
    var type: String? = null
    var url: String? = null
    var registerHeadline: String? = null
    var registerUrl: String? = null
    var trackingEventName: String? = null
    // This false is only a placeholder. On the defaults path the parameter is ignored while its
    // mask bit stays set, and on the full path the case below has replaced it.
    var localStorage: Boolean? = false
    var hideOn: List<ApiSettingsHideOnCriteria>? = null
    var showHighlightend: Boolean? = false
    var iconName: String? = null
    // Each cleared bit marks a property that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          linkUrl = stringAdapter.fromJson(reader)
          // Case n clears bit 1 shl n. For example, JSON holding only linkUrl and iconName leaves
          // mask0 at 0xFFFFF7FE.
          mask0 = mask0 and 0x0000_0001.inv()
        }
        1 -> {
          subject = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000_0002.inv()
        }
        2 -> {
          mail = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000_0004.inv()
        }
        3 -> {
          type = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000_0008.inv()
        }
        4 -> {
          url = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000_0010.inv()
        }
        5 -> {
          registerHeadline = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000_0020.inv()
        }
        6 -> {
          registerUrl = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000_0040.inv()
        }
        7 -> {
          trackingEventName = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000_0080.inv()
        }
        8 -> {
          // An explicit JSON null is rejected with a JsonDataException that names the property and
          // reader path. It does not fall back to the default.
          localStorage = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("localStorage",
              "localStorage", reader)
          mask0 = mask0 and 0x0000_0100.inv()
        }
        9 -> {
          hideOn = hideOnAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000_0200.inv()
        }
        10 -> {
          showHighlightend = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showHighlightend",
              "showHighlightend", reader)
          mask0 = mask0 and 0x0000_0400.inv()
        }
        11 -> {
          iconName = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000_0800.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including nested objects or arrays, so the next
          // hasNext sees the following key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffff000 means the low twelve bits are all cleared, so every key appeared. A repeated key
    // clears the same bit again, and its last value wins.
    if (mask0 == 0xfffff000.toInt()) {
      return ApiProperties(
        linkUrl = linkUrl,
        subject = subject,
        mail = mail,
        type = type,
        url = url,
        registerHeadline = registerHeadline,
        registerUrl = registerUrl,
        trackingEventName = trackingEventName,
        localStorage = localStorage!!,
        hideOn = hideOn,
        showHighlightend = showHighlightend!!,
        iconName = iconName
      )
    } else {
      // The signature is the twelve property types, then an Int mask, then
      // DefaultConstructorMarker. This is the shape Kotlin gives a constructor with default
      // arguments. Each set bit tells it to ignore the passed argument and use the declared
      // default instead.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ApiProperties> = this.constructorRef ?:
          ApiProperties::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
          List::class.java, Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker slot. With mask 0xFFFFF7FE, linkUrl and iconName come
      // from the JSON and the other ten properties take their defaults.
      return localConstructor.newInstance(
        linkUrl,
        subject,
        mail,
        type,
        url,
        registerHeadline,
        registerUrl,
        trackingEventName,
        localStorage,
        hideOn,
        showHighlightend,
        iconName,
        mask0,
        null
      )
    }
  }

  /**
   * Every property is passed to its adapter, even when null. Whether nulls appear in the output
   * depends on the writer's serializeNulls setting. A null root value throws unless the adapter is
   * wrapped with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: ApiProperties?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("linkUrl")
    stringAdapter.toJson(writer, value_.linkUrl)

    writer.name("subject")
    stringAdapter.toJson(writer, value_.subject)

    writer.name("mail")
    stringAdapter.toJson(writer, value_.mail)

    writer.name("type")
    stringAdapter.toJson(writer, value_.type)

    writer.name("url")
    stringAdapter.toJson(writer, value_.url)

    writer.name("registerHeadline")
    stringAdapter.toJson(writer, value_.registerHeadline)

    writer.name("registerUrl")
    stringAdapter.toJson(writer, value_.registerUrl)

    writer.name("trackingEventName")
    stringAdapter.toJson(writer, value_.trackingEventName)

    writer.name("localStorage")
    booleanAdapter.toJson(writer, value_.localStorage)

    writer.name("hideOn")
    hideOnAdapter.toJson(writer, value_.hideOn)

    writer.name("showHighlightend")
    booleanAdapter.toJson(writer, value_.showHighlightend)

    writer.name("iconName")
    stringAdapter.toJson(writer, value_.iconName)

    writer.endObject()
  }
}
