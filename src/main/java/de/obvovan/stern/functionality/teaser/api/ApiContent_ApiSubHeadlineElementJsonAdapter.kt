/*
 * Converts ApiContent.ApiSubHeadlineElement to and from JSON with Moshi, using a non-null string
 * adapter for type and a nullable one for viewType, headline and id. fromJson reads the keys in
 * any order, skips unknown ones, and records in a bit mask whether type appeared. That record
 * decides between the direct constructor and a reflectively found defaults constructor cached in
 * constructorRef. toJson writes the four keys in a fixed order and refuses a null value.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiContent_ApiSubHeadlineElementJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiContent.ApiSubHeadlineElement>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "viewType", "headline",
      "id")

  private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "viewType")

  @Volatile
  private var constructorRef: Constructor<ApiContent.ApiSubHeadlineElement>? = null

  override fun fromJson(reader: JsonReader): ApiContent.ApiSubHeadlineElement {
    var type: String? = null
    var viewType: String? = null
    var headline: String? = null
    var id: String? = null
    // Bit 0 stands for type, the only tracked parameter, and -1 means every default applies.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> viewType = stringAdapter.fromJson(reader)
        2 -> headline = stringAdapter.fromJson(reader)
        3 -> id = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"headline":"x"} leaves mask0 at -1 and takes the reflective branch, where
    // type's default replaces the null. When a type key is present, mask0 becomes 0xfffffffe and
    // the direct call runs.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ApiContent.ApiSubHeadlineElement(
          type = type as String,
          viewType = viewType,
          headline = headline,
          id = id
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<ApiContent.ApiSubHeadlineElement> = this.constructorRef ?:
          ApiContent.ApiSubHeadlineElement::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The last argument is null, filling the DEFAULT_CONSTRUCTOR_MARKER parameter that the
      // lookup above declared.
      return localConstructor.newInstance(
          type,
          viewType,
          headline,
          id,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ApiContent.ApiSubHeadlineElement?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("viewType")
    stringAdapter.toJson(writer, value_.viewType)
    writer.name("headline")
    stringAdapter.toJson(writer, value_.headline)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }

  /**
   * 54 is the exact length of the result: 21 for the prefix, 32 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("ApiContent.ApiSubHeadlineElement").append(')')
    }
}
