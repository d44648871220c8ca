/*
 * Reads and writes ApiProductsData JSON with Moshi. fromJson walks the object's keys, matches each
 * name against options by index and decodes its value with one of four delegate adapters. Along
 * the way it records in a bitmask which optional fields appeared. The mask then decides whether
 * the plain constructor or the Kotlin defaults constructor builds the object; the defaults
 * constructor is found by reflection once and cached. toJson writes the seven properties in the
 * same order as options.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiProductsDataJsonAdapter(moshi: Moshi) : JsonAdapter<ApiProductsData>() {
  /**
   * The index of each name here is the selectName result handled in fromJson, so this order must
   * match the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("productId", "priority", "productWithIntroduction", "productDescription", "buttonTitleWithIntroduction", "buttonTitle", "basePlans")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "productId")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "priority")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "productWithIntroduction")

  private val nullableListOfApiBasePlanAdapter: JsonAdapter<List<ApiBasePlan>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiBasePlan::class.java), emptySet(), "basePlans")

  /**
   * Volatile so that a constructor cached by one thread is seen by others; concurrent first calls
   * may each look it up, and the last store wins.
   */
  @Volatile
  private var constructorRef: Constructor<ApiProductsData>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ApiProductsData)"

  override fun fromJson(reader: JsonReader): ApiProductsData {
    reader.beginObject()
    var productId: String? = null
    var priority: Int? = null
    var productWithIntroduction: String? = null
    var productDescription: String? = null
    var buttonTitleWithIntroduction: String? = null
    var buttonTitle: String? = null
    var basePlans: List<ApiBasePlan>? = null
    // A cleared bit marks an optional parameter that was present in the JSON
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for productId fails here, while an absent key is caught after the loop.
        0 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
            "productId", reader)
        1 -> {
          priority = nullableIntAdapter.fromJson(reader)
          // Bit 1 belongs to priority, and bit 0 stays set because productId has no default. For
          // example, after reading only productId and priority the mask is 0xfffffffd.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          productWithIntroduction = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          productDescription = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          buttonTitleWithIntroduction = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          buttonTitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          basePlans = nullableListOfApiBasePlanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff81 means all six optional bits were cleared, so every field came from the JSON and
    // no defaults are needed.
    if (mask0 == 0xffffff81.toInt()) {
      if (productId == null) throw Util.missingProperty("productId", "productId", reader)

      return ApiProductsData(productId, priority, productWithIntroduction, productDescription,
          buttonTitleWithIntroduction, buttonTitle, basePlans)
    } else {
      // Otherwise the synthetic constructor takes the mask, where a set bit tells Kotlin to use
      // the declared default for that parameter, plus a null marker argument.
      val localConstructor: Constructor<ApiProductsData> = this.constructorRef ?:
      ApiProductsData::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
          String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      if (productId == null) throw Util.missingProperty("productId", "productId", reader)

      return localConstructor.newInstance(productId, priority, productWithIntroduction,
          productDescription, buttonTitleWithIntroduction, buttonTitle, basePlans, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ApiProductsData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("productId")
    stringAdapter.toJson(writer, value_.productId)
    writer.name("priority")
    // Null properties are passed to the writer as well; whether they appear in the output depends
    // on the writer's null handling.
    nullableIntAdapter.toJson(writer, value_.priority)
    writer.name("productWithIntroduction")
    nullableStringAdapter.toJson(writer, value_.productWithIntroduction)
    writer.name("productDescription")
    nullableStringAdapter.toJson(writer, value_.productDescription)
    writer.name("buttonTitleWithIntroduction")
    nullableStringAdapter.toJson(writer, value_.buttonTitleWithIntroduction)
    writer.name("buttonTitle")
    nullableStringAdapter.toJson(writer, value_.buttonTitle)
    writer.name("basePlans")
    nullableListOfApiBasePlanAdapter.toJson(writer, value_.basePlans)
    writer.endObject()
  }
}
