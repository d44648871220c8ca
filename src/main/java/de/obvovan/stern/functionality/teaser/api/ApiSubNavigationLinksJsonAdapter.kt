/*
 * Parses and writes ApiSubNavigationLinks JSON, using one shared string adapter for both label and
 * link. Each key found clears its own bit in a mask. When both keys were present, the primary
 * constructor builds the object. Otherwise a cached reflected synthetic constructor applies the
 * null defaults for the missing ones.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

internal class ApiSubNavigationLinksJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiSubNavigationLinks>() {
  private val options: JsonReader.Options = JsonReader.Options.of("label",
      "link")

  /**
   * A single adapter serves both fields because both have the type String?.
   */
  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(),
      "label")

  @Volatile
  private var constructorRef: Constructor<ApiSubNavigationLinks>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ApiSubNavigationLinks").append(')') }

  override fun fromJson(reader: JsonReader): ApiSubNavigationLinks {
    var label: String? = null
    var link: String? = null
    reader.beginObject()
    // Bit 0 tracks label and bit 1 tracks link, and a set bit means that key has not appeared yet.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          label = this.stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          link = this.stringAdapter.fromJson(reader)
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
    // 0xfffffffc is -1 with bits 0 and 1 cleared, which means both keys were present. For example,
    // if only label is present the mask stays 0xfffffffd, so the synthetic constructor defaults
    // link to null.
    if (mask0 == 0xfffffffc.toInt()) {
      return ApiSubNavigationLinks(
          label = label,
          link = link
      )
    } else {
      // The constructor is looked up once, stored in constructorRef and reused on later calls.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: ApiSubNavigationLinks::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          label,
          link,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ApiSubNavigationLinks?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("label")
    this.stringAdapter.toJson(writer, value_.label)
    writer.name("link")
    this.stringAdapter.toJson(writer, value_.link)
    writer.endObject()
  }
}
