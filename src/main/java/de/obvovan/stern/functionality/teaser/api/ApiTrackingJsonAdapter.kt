/*
 * Converts ApiTracking to and from a JSON object of eight optional fields. Four adapters are
 * obtained from Moshi at construction and shared by field type: strings, a boxed Int, lists of
 * string lists, and string lists. fromJson walks the object's names, routes each matched index to
 * its adapter, skips all other names, and then builds the value with null for anything absent.
 * toJson writes all eight names in declaration order.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ApiTrackingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiTracking>() {
  /**
   * Indices 0 to 7 of these names are the branch numbers in fromJson, so the two must change
   * together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("staticTitle", "numAuthors", "firstPublicationDate",
      "documentType", "hiddenSources", "sources", "technicalTags", "keywords")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "staticTitle")

  /**
   * javaObjectType asks for java.lang.Integer rather than the primitive int, so the adapter can
   * read and write null for numAuthors.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "numAuthors")

  /**
   * Built as a nested parameterized type so that Moshi resolves the inner element type. It serves
   * both hiddenSources and sources, for example [["a","b"],["c"]].
   */
  private val listOfListOfStringAdapter: JsonAdapter<List<List<String>>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java, String::class.java)), emptySet(),
      "hiddenSources")

  private val listOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "technicalTags")

  public override fun fromJson(reader: JsonReader): ApiTracking {
    var staticTitle: String? = null
    var numAuthors: Int? = null
    var firstPublicationDate: String? = null
    var documentType: String? = null
    var hiddenSources: List<List<String>>? = null
    var sources: List<List<String>>? = null
    var technicalTags: List<String>? = null
    var keywords: List<String>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A name that appears twice keeps its last value. An unknown name is skipped together with
      // its whole value, including any nested arrays or objects.
      when (reader.selectName(options)) {
        0 -> staticTitle = stringAdapter.fromJson(reader)
        1 -> numAuthors = intAdapter.fromJson(reader)
        2 -> firstPublicationDate = stringAdapter.fromJson(reader)
        3 -> documentType = stringAdapter.fromJson(reader)
        4 -> hiddenSources = listOfListOfStringAdapter.fromJson(reader)
        5 -> sources = listOfListOfStringAdapter.fromJson(reader)
        6 -> technicalTags = listOfStringAdapter.fromJson(reader)
        7 -> keywords = listOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No field is required, so an empty object {} yields an ApiTracking with all eight fields
    // null.
    return ApiTracking(
        staticTitle = staticTitle,
        numAuthors = numAuthors,
        firstPublicationDate = firstPublicationDate,
        documentType = documentType,
        hiddenSources = hiddenSources,
        sources = sources,
        technicalTags = technicalTags,
        keywords = keywords
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiTracking?) {
    // The tracking object itself must be non-null, although each of its fields may be null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("staticTitle")
    stringAdapter.toJson(writer, value_.staticTitle)
    writer.name("numAuthors")
    intAdapter.toJson(writer, value_.numAuthors)
    writer.name("firstPublicationDate")
    stringAdapter.toJson(writer, value_.firstPublicationDate)
    writer.name("documentType")
    stringAdapter.toJson(writer, value_.documentType)
    writer.name("hiddenSources")
    listOfListOfStringAdapter.toJson(writer, value_.hiddenSources)
    writer.name("sources")
    listOfListOfStringAdapter.toJson(writer, value_.sources)
    writer.name("technicalTags")
    listOfStringAdapter.toJson(writer, value_.technicalTags)
    writer.name("keywords")
    listOfStringAdapter.toJson(writer, value_.keywords)
    writer.endObject()
  }

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ApiTracking").append(')') }
}
