/*
 * Converts ApiBasePlan to and from JSON while keeping the Kotlin defaults of priority,
 * productWithIntroduction and productDescription. fromJson records in the bit mask mask0 which
 * optional keys were read. When all three are present it calls the ordinary constructor. Otherwise
 * it calls, through reflection, the constructor that takes the mask and fills in defaults for the
 * bits still set. That constructor is looked up on first need and cached in constructorRef, and id
 * must be present and non-null on both paths.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiBasePlanJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiBasePlan>() {
  /**
   * Volatile lets a constructor cached by one thread be seen by others. Two threads may both do
   * the lookup, which only repeats the same work.
   */
  @Volatile
  private var constructorRef: Constructor<ApiBasePlan>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("id", "priority",
      "productWithIntroduction", "productDescription")

  
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "priority")

  
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "productWithIntroduction")

  
  override fun fromJson(reader: JsonReader): ApiBasePlan {
    var id: String? = null
    // Starts at 0, so the cast to Int and the primitive constructor argument never see null. When
    // the key is absent, its set mask bit still makes the constructor use its own default.
    var priority: Int? = 0
    var productWithIntroduction: String? = null
    var productDescription: String? = null
    // Bits stay set for parameters that were not read and must take their defaults
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("id", "id", reader)
        1 -> {
          priority = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("priority", "priority", reader)
          // Clears bit 1, the position of priority among the constructor parameters, to mark it as
          // supplied.
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          productWithIntroduction = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          productDescription = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -15 is -1 with bits 1, 2 and 3 cleared (-1 - 2 - 4 - 8). For example, reading only id and
    // priority leaves mask0 at -3, so the reflective path runs.
    if (mask0 == -15) {
      // All optional parameters were read, so the primary constructor can be used
      return ApiBasePlan(id ?: throw Util.missingProperty("id", "id", reader),
          priority as Int, productWithIntroduction, productDescription)
    }
    // Use the synthetic defaults constructor so missing parameters take their default values
    var localConstructor = constructorRef
    if (localConstructor == null) {
      // The parameters are the four fields, then the int mask, then the marker type; null is
      // passed for the marker argument below.
      localConstructor = ApiBasePlan::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    // The id check comes only after the whole object is read, so a missing id is reported even if
    // other keys followed it.
    return localConstructor!!.newInstance(id ?: throw Util.missingProperty("id", "id", reader),
        priority, productWithIntroduction, productDescription, mask0, null)
  }

  
  override fun toJson(writer: JsonWriter, value_: ApiBasePlan?) {
    if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("priority")
    intAdapter.toJson(writer, value_.priority)
    writer.name("productWithIntroduction")
    nullableStringAdapter.toJson(writer, value_.productWithIntroduction)
    writer.name("productDescription")
    nullableStringAdapter.toJson(writer, value_.productDescription)
    writer.endObject()
  }

  
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ApiBasePlan").append(')') }
}
