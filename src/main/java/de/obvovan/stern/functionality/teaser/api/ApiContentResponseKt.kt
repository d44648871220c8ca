/*
 * Builds the Moshi factory that reads a JSON object as one ApiContent subtype, chosen by the
 * string in its "type" field, so a Moshi instance with this factory added can decode a mixed list
 * of content blocks. Each withSubtype call maps one label to one class, and that class's own
 * adapter then reads the whole object, "type" included. A label that matches no entry goes to the
 * fallback adapter, which keeps only the label in ApiContent.Undefined instead of failing the
 * whole list.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

/**
 * Labels are compared exactly, case included, so "appMenuTopNavigation" matches only in that
 * camel-case spelling. Registering a label that is already present makes withSubtype throw when
 * this value is first initialized.
 */
val contentFactory: PolymorphicJsonAdapterFactory<ApiContent> = PolymorphicJsonAdapterFactory.of(ApiContent::class.java, "type")
  .withSubtype(ApiContent.ApiGroup::class.java, "group")
  .withSubtype(ApiContent.ApiTeaser::class.java, "teaser")
  .withSubtype(ApiContent.ApiImageElement::class.java, "image-element")
  .withSubtype(ApiContent.ApiSubHeadlineElement::class.java, "subheadline-element")
  .withSubtype(ApiContent.ApiTextElement::class.java, "text-element")
  .withSubtype(ApiContent.ApiExternalHtmlElement::class.java, "external-html-element")
  .withSubtype(ApiContent.ApiIFrameElement::class.java, "iframe-element")
  .withSubtype(ApiContent.ApiWidgetElement::class.java, "widget-element")
  .withSubtype(ApiContent.ApiShortTextBox::class.java, "short-text-box")
  .withSubtype(ApiContent.ApiPlaceholderElement::class.java, "placeholder")
  .withSubtype(ApiContent.ApiAppOriginalSource::class.java, "app-original-source")
  .withSubtype(ApiContent.ApiAppShortCode::class.java, "app-shortcode")
  .withSubtype(ApiContent.ApiPaidBarrier::class.java, "paid-barrier")
  .withSubtype(ApiContent.ApiMenuTopNavigation::class.java, "appMenuTopNavigation")
  .withSubtype(ApiContent.ApiAppOutBrain::class.java, "app-outbrain")
  .withSubtype(ApiContent.ApiLinks::class.java, "links")
  .withSubtype(ApiContent.ApiAdTagContainer::class.java, "ad-tag-container")
  .withSubtype(ApiContent.ApiVideoElement::class.java, "video")
  .withSubtype(ApiContent.ApiAudioElement::class.java, "audio")
  .withSubtype(ApiContent.ApiListElement::class.java, "list-element")
  .withSubtype(ApiContent.ApiAppSocialMedia::class.java, "app-social-media")
  .withFallbackJsonAdapter(object : JsonAdapter<Any>() {
    // Reads the whole object but keeps only "type", skipping every other value, so the reader ends
    // just past this object and the enclosing array can go on. If "type" appears twice, the last
    // one wins; if it is absent, the initial value is kept. A "type" whose value is an object,
    // array or null makes nextString throw.
    override fun fromJson(reader: JsonReader): ApiContent.Undefined {
      reader.beginObject()
      var type = ""
      while (reader.hasNext()) {
        when (reader.nextName()) {
          "type" -> type = reader.nextString()
          else -> reader.skipValue()
        }
      }
      reader.endObject()
      return ApiContent.Undefined(type)
    }

    // The body is empty, so an Undefined read through the fallback is never written back out as
    // JSON.
    override fun toJson(writer: JsonWriter, value: Any?) {
      // do not serialize
    }
  })
