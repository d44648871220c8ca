/*
 * Parses and writes ApiSubNavigation JSON, handing type to a string adapter and links to a list
 * adapter from Moshi. While reading, fromJson clears a bit in a mask if the links key appears. If
 * it appeared, the primary constructor is called. Otherwise a reflected synthetic constructor
 * supplies the default empty list. toJson writes both keys, nulls included.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

internal class ApiSubNavigationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiSubNavigation>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type",
      "links")

  private val typeAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val linksAdapter: JsonAdapter<List<ApiSubNavigationLinks>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiSubNavigationLinks::class.java),
      emptySet(), "links")

  @Volatile
  private var constructorRef: Constructor<ApiSubNavigation>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ApiSubNavigation").append(')') }

  override fun fromJson(reader: JsonReader): ApiSubNavigation {
    var type: String? = null
    var links: List<ApiSubNavigationLinks>? = null
    reader.beginObject()
    // A set bit means the defaulted parameter at that position is still missing, and bit 1 stands
    // for links.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> type = this.typeAdapter.fromJson(reader)
        1 -> {
          links = this.linksAdapter.fromJson(reader)
          // Clearing bit 1 marks links as supplied even when its JSON value was null, so an
          // explicit null is kept and not replaced by the default.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, -1 with bit 1 cleared gives 0xfffffffd, which means every defaulted parameter
    // was supplied and the primary constructor can be used.
    if (mask0 == 0xfffffffd.toInt()) {
      return ApiSubNavigation(
          type = type,
          links = links
      )
    } else {
      // The synthetic constructor takes the mask and a marker argument, and each set bit makes it
      // use that parameter's default, here emptyList for links.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: ApiSubNavigation::class.java.getDeclaredConstructor(String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          type,
          links,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ApiSubNavigation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    this.typeAdapter.toJson(writer, value_.type)
    writer.name("links")
    this.linksAdapter.toJson(writer, value_.links)
    writer.endObject()
  }
}
